/*
 * Splash screen that shows the app version and then gates entry on a stored agreement flag. When
 * the "isAgreeAgreement" preference reads true, initData schedules a delayed hand-off to
 * MainGalleryActivity; otherwise it shows a dialog whose agreement text carries two clickable
 * links to WebInstructionsActivity. Agreeing writes the flag and leaves for the gallery, while
 * refusing only finishes this screen, so the dialog appears again on the next launch. The timer
 * field is shared between initData and onDestroy, which cancels it.
 */
package com.draromex.qyyp;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.draromex.qyyp.base.BaseActivity;
import com.draromex.qyyp.util.APKVersionCodeUtils;
import com.draromex.qyyp.util.AppSharePreferenceMgr;
import com.draromex.qyyp.view.SegmentTextView;

import java.util.Timer;
import java.util.TimerTask;

public class FlushActivity extends BaseActivity {

    /**
     * Set only on the already-agreed path; it stays null when the dialog is shown, hence the null
     * check in onDestroy.
     */
    private Timer timer;

    @Override
    public void initView() {
        TextView tvVersion = findViewById(R.id.tvVersion);
        // Prefixes the version name read by APKVersionCodeUtils with a fixed label.
        tvVersion.setText("当前版本：V" + APKVersionCodeUtils.getVerName(this));
    }

    @Override
    public void initData() {
        // The flag is written only as true, by the Agree button in agreementDialog, so this branch
        // is the path taken once the user has agreed.
        if ((boolean) AppSharePreferenceMgr.get(this, "isAgreeAgreement", false)) {
            // Already agreed: the gallery opens after a fixed 3000 ms splash delay, and this
            // screen is then finished. Leaving the splash earlier cancels it (see onDestroy).
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    setIntentClass(MainGalleryActivity.class);
                    finish();
                }
            }, 3000);
        } else {
            agreementDialog();
        }
    }

    protected void agreementDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.pupop_agreement)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        SegmentTextView tvContent = holder.getView(R.id.tvContent);
                        // Each StringEditBean picks out one bracketed title inside the agreement
                        // text, colors it with colorAccent and attaches its ClickableSpan. The two
                        // spans differ only in the "type" extra, 0 or 1, which
                        // WebInstructionsActivity reads to choose the document.
                        tvContent.setTextOnTextView(getString(R.string.text_agreement),
                                new SegmentTextView.StringEditBean("《用户协议》", ContextCompat.getColor(FlushActivity.this, R.color.colorAccent), new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(FlushActivity.this, WebInstructionsActivity.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    }
                                }),
                                new SegmentTextView.StringEditBean("《隐私政策》", ContextCompat.getColor(FlushActivity.this, R.color.colorAccent), new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(FlushActivity.this, WebInstructionsActivity.class);
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                    }
                                }));
                        holder.setOnClickListener(R.id.tvAgree, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Stored before leaving, so the next launch of this screen skips
                                // the dialog and takes the timer path.
                                AppSharePreferenceMgr.put(FlushActivity.this, "isAgreeAgreement", true);
                                setIntentClass(MainGalleryActivity.class);
                                finish();
                            }
                        });
                        holder.setOnClickListener(R.id.rvRefuse, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // No flag is written and no other screen is started.
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                })
                .setMargin(getResources().getDimensionPixelSize(R.dimen.dp_10))
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread, and its pending jump if the splash was left before the delay.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_flush;
    }
}
