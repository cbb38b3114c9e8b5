/*
 * Hosts five web tabs behind a bottom bar. Each bar item calls changeFrag with its index 0–4,
 * which lazily builds one HeadFragment per URL in urls, keeps it in the fragments array and
 * switches by hide/show rather than removal. The current index lives in dqfrag, which changeFrag,
 * onRestart and the handler share. changeFrag also posts messages that hide the bar for tabs 1–3
 * and show it for tabs 0 and 4. On restart, the static Configure.webFlag tells the visible
 * fragment to call shuaXin or tiaoZhuan. initView must run before initData, which reads urls[0].
 */
package com.draromex.qyyp;

import android.Manifest;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draromex.qyyp.base.BaseActivity;
import com.draromex.qyyp.config.Configure;
import com.draromex.qyyp.ui.HeadFragment;
import com.tsy.sdk.social.PlatformConfig;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public ImageView getIm3() {
        return im3;
    }

    public void setIm3(ImageView im3) {
        this.im3 = im3;
    }

    public LinearLayout getMain_daohang() {
        return main_daohang;
    }

    public void setMain_daohang(LinearLayout main_daohang) {
        this.main_daohang = main_daohang;
    }

    ImageView im1, im2, im3, im4, im5;
    TextView te1, te2, te3, te4, te5;
    RelativeLayout li1, li2, li3, li4, li5;
    LinearLayout main_daohang;
    FrameLayout fragfre;
    String[] urls;
    private ImageView[] imageViews;
    private TextView[] textViews;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    int dqfrag = 0;
    HeadFragment hf1, hf2, hf3, hf4, hf5;
    /**
     * Built from hf1–hf5 while they are still null, so the array starts as five null slots, and
     * later assignments into it do not touch those fields.
     */
    HeadFragment[] fragments = {hf1, hf2, hf3, hf4, hf5};
    private static final int REQUEST_CODE_PERMISSION_CHOOSE_PHOTO = 1;

    //底部导航图标
    private final int[] change = {
            R.mipmap.shouyelan, R.mipmap.zixunlan, R.mipmap.banquan,
            R.mipmap.jiaoyilan, R.mipmap.wodelan};
    /**
     * Icon pairs indexed like the tabs: change holds the selected icon and unchange the unselected
     * one. Index 2 uses the same image in both, so the middle icon never switches.
     */
    private final int[] unchange = {
            R.mipmap.shouyehui, R.mipmap.zixunhui, R.mipmap.banquan,
            R.mipmap.jiaoyihui, R.mipmap.wodehui};

    @Override
    public void initView() {

        //获取状态栏高度
        Resources resources = this.getResources();
        // Reads the system status bar height in pixels. It sets the frame's top margin and is
        // passed to the first tab's page as the header query value. Example: a height of 63 gives
        // a 73 px margin and a URL ending in header=63.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.e("状态栏高度原始", height + "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID");
        fragfre = findViewById(R.id.fragfre);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fragfre.getLayoutParams();
        params.setMargins(0, height + 10, 0, 0);
        fragfre.setLayoutParams(params);
        urls = new String[]{"http://copyright.example/?header=" + height,
                "http://copyright.example/propagate.html", "http://copyright.example/my/addapplycopy.html",
                "http://gallery.example/", "http://copyright.example/my/home.html"};
        im1 = findViewById(R.id.im1);
        te1 = findViewById(R.id.te1);
        li1 = findViewById(R.id.li1);
        im2 = findViewById(R.id.im2);
        te2 = findViewById(R.id.te2);
        li2 = findViewById(R.id.li2);
        im3 = findViewById(R.id.im3);
        te3 = findViewById(R.id.te3);
        li3 = findViewById(R.id.li3);
        im4 = findViewById(R.id.im4);
        te4 = findViewById(R.id.te4);
        li4 = findViewById(R.id.li4);
        im5 = findViewById(R.id.im5);
        te5 = findViewById(R.id.te5);
        li5 = findViewById(R.id.li5);
        main_daohang = findViewById(R.id.main_daohang);

        // Both arrays follow tab order, so the index passed to changeFrag selects the matching
        // icon and label.
        imageViews = new ImageView[]{im1, im2, im3, im4, im5};
        textViews = new TextView[]{te1, te2, te3, te4, te5};

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.li1:
                        changeFrag(0);

                        break;
                    case R.id.li2:
                        changeFrag(1);
                        break;
                    case R.id.li3:
                        changeFrag(2);
                        break;
                    case R.id.li4:
                        changeFrag(3);
                        break;
                    case R.id.li5:
                        changeFrag(4);
                        break;
                }
            }
        };

        li1.setOnClickListener(onClickListener);
        li2.setOnClickListener(onClickListener);
        li3.setOnClickListener(onClickListener);
        li4.setOnClickListener(onClickListener);
        li5.setOnClickListener(onClickListener);

        choosePhoto();
    }

    private void show() {
        main_daohang.setVisibility(View.VISIBLE);
        im3.setVisibility(View.VISIBLE);
        li1.setEnabled(true);
        li2.setEnabled(true);
        li3.setEnabled(true);
        li4.setEnabled(true);
        li5.setEnabled(true);
    }

    /**
     * Run through handler message 2. Besides hiding the bar and the middle icon, it disables the
     * items so they ignore clicks while hidden; show, run through message 3, undoes all of this.
     */
    private void bu_show() {
        main_daohang.setVisibility(View.GONE);
        im3.setVisibility(View.GONE);
        li1.setEnabled(false);
        li2.setEnabled(false);
        li3.setEnabled(false);
        li4.setEnabled(false);
        li5.setEnabled(false);
    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Adds the first tab without hiding anything, since no other fragment exists yet.
        fragments[0] = new HeadFragment(urls[0], 0);
        transaction.add(R.id.fragfre, fragments[0]).commit();
        dqfrag = 0;

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("CHOUMEIMEI", "url" + Configure.JUMPURL + "hahaha" + Configure.webFlag);
        // Configure.webFlag is read once per restart and reset to 0 before acting, so each request
        // is handled once. A value of 1 calls shuaXin on the visible tab, and any other nonzero
        // value calls tiaoZhuan with Configure.JUMPURL.
        if (Configure.webFlag != 0) {
            if (Configure.webFlag == 1) {
                Configure.webFlag = 0;
                fragments[dqfrag].shuaXin();
            } else {
                Configure.webFlag = 0;
                fragments[dqfrag].tiaoZhuan(Configure.JUMPURL);
            }
        }

    }

    public void changeFrag(int change) {


        // The bar message is posted even when the tab does not change, and it is handled later on
        // the main thread, after this method returns. Example from tab 0, tapping li3: message 2
        // is queued, fragments[2] is built from urls[2] and added while fragments[0] is hidden,
        // im3 gets change[2], im1 gets unchange[0], dqfrag becomes 2, and then the handler hides
        // the bar.
        if (change == 1 || change == 2 || change == 3) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(3);
        }
        if (change != dqfrag) {
            Log.e("main.changeFrag", "zoule0000");
            if (fragmentManager == null) {
                fragmentManager = this.getSupportFragmentManager();
            }
            transaction = fragmentManager.beginTransaction();
            // The first visit creates and adds the fragment; later visits call shuaXin on the kept
            // instance before showing it.
            if (fragments[change] == null) {
                Log.e("main.changeFrag", "zoule1111");
                fragments[change] = new HeadFragment(urls[change], change);
                transaction.add(R.id.fragfre, fragments[change]).hide(fragments[dqfrag])
                        .commit();
            } else {
                Log.e("main.changeFrag", "zoule2222");
                fragments[change].shuaXin();
                transaction.show(fragments[change])
                        .hide(fragments[dqfrag]).commit();
            }
            imageViews[change].setImageResource(this.change[change]);
            textViews[change].setTextColor(getResources().getColor(R.color.change));
            imageViews[dqfrag].setImageResource(unchange[dqfrag]);
            textViews[dqfrag].setTextColor(getResources().getColor(R.color.unchange));

            dqfrag = change;

        }


    }

    /**
     * 动态权限,使用easypermissions库
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CHOOSE_PHOTO)
    public void choosePhoto() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
        // @AfterPermissionGranted makes EasyPermissions call this method again when the request
        // with code 1 ends with every permission granted. When all are already held, it does
        // nothing.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //已经打开权限
        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "请开起存储空间权限，以正常使用上传图片功能！",
                    REQUEST_CODE_PERMISSION_CHOOSE_PHOTO, permissions);
        }
    }

    //动态权限,使用easypermissions库,需重写以下方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions run the annotated choosePhoto and the two
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so messages run there. Message 1 selects tab 0 and calls shuaXin on every fragment
     * created so far, skipping null slots.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    changeFrag(0);
                    for (int i = 0; i < 5; i++) {
                        if (fragments[i] != null) {
                            fragments[i].shuaXin();
                        }
                    }
                    break;
                case 2:
                    bu_show();
                    break;
                case 3:
                    show();
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so it goes through the double-press check instead of the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出函数
     */
    private static Boolean isExit = false;

    private void exitBy2Click() {
        // isExit is static, so every instance shares it. A first press sets it and starts a 2000
        // ms timer that clears it, and a second press before then finishes. Example: presses at 0
        // and 1500 ms exit, while presses at 0 and 2500 ms only show the hint twice.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务


        } else {
            finish();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

}
