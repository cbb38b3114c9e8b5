/*
 * Single-page host that requests runtime permissions, pushes its content frame below the status
 * bar and places one HeadFragment for the gallery URL, with index 0, into flContent. Back presses
 * go first to the fragment registered through setSelectedFragment, then to the fragment back
 * stack, and only then to a two-press exit check timed by lastTime.
 */
package com.draromex.qyyp;

import android.Manifest;
import android.content.res.Resources;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draromex.qyyp.base.BackHandledFragment;
import com.draromex.qyyp.base.BaseActivity;
import com.draromex.qyyp.interfac.BackHandledInterface;
import com.draromex.qyyp.ui.HeadFragment;
import com.tsy.sdk.social.PlatformConfig;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainGalleryActivity extends BaseActivity implements BackHandledInterface {

    private static final String TAG = "MainGalleryActivity";
    FrameLayout frameLayout;
    private static final int REQUEST_CODE_PERMISSION_CHOOSE_PHOTO = 1;
    /**
     * Starts at 0, so the first back press always falls into the hint branch.
     */
    private long lastTime;
    private BackHandledFragment mBackHandedFragment;
    private String url = "http://gallery.example";

    @Override
    public void initView() {
        //动态申请权限
        choosePhoto();

        frameLayout = findViewById(R.id.flContent);
        //获取状态栏高度
        Resources resources = this.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.e("状态栏高度原始", height + "");
        // The cast needs flContent's parent in activity_main_gallery to be a LinearLayout. The top
        // margin is the status bar height plus 10 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        params.setMargins(0, height + 10, 0, 0);
        frameLayout.setLayoutParams(params);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID");

        initFragment();
    }

    private void initFragment() {
        HeadFragment fragment = new HeadFragment(url, 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace clears anything already in flContent, and the transaction is not added to the
        // back stack.
        transaction.replace(R.id.flContent, fragment);
        transaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_main_gallery;
    }

    /**
     * 动态权限,使用easypermissions库
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CHOOSE_PHOTO)
    public void choosePhoto() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
        // When all permissions are already held it only logs. Otherwise EasyPermissions asks, and
        // the annotation re-runs this method once all are granted.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //已经打开权限
            Log.i(TAG, "choosePhoto　已经授权通过需要执行");
        } else {
            //没有打开相关权限、申请权限
            Log.i(TAG, "choosePhoto　请求权限");
            EasyPermissions.requestPermissions(this, "请开起存储空间权限，以正常使用上传图片功能！",
                    REQUEST_CODE_PERMISSION_CHOOSE_PHOTO, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required for the annotated re-call to fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press only when its onBackPressed returns true. Example with
        // an empty back stack: a press at time T shows the hint and stores T, and another press by
        // T+2000 ms reaches the default handling, while a later one restarts the cycle.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    Toast.makeText(getApplicationContext(), "再点击一次退出程序", Toast.LENGTH_SHORT).show();
                } else {
                    super.onBackPressed();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        // Holds the last fragment passed in. A null value makes back presses skip straight to the
        // back stack check.
        this.mBackHandedFragment = backHandledFragment;
    }
}
