/*
 * Shows one of two legal documents in a WebView, chosen by the "type" extra from FlushActivity's
 * dialog, with a matching title and a title bar that closes the screen.
 */
package com.draromex.qyyp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draromex.qyyp.base.BaseActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WebInstructionsActivity extends BaseActivity {

    CommonTitleBar titlebar;
    WebView webView;
    private int type = 0; //type：0 用户协议 1隐私政策
    private String strUrl = "";

    @Override
    public void initView() {
        titlebar = findViewById(R.id.titlebar);
        webView = findViewById(R.id.webview);
        type = getIntent().getIntExtra("type", 0);
        // A missing extra reads as 0, the user agreement; any other value selects the privacy
        // policy.
        if (type == 0) {
            titlebar.getCenterTextView().setText("用户协议");
            strUrl = "http://passport.example/sync/agreement";
        } else {
            titlebar.getCenterTextView().setText("隐私政策");
            strUrl = "https://portal.example/privacy.html";
        }
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 1 from CommonTitleBar finishes the screen; other actions are
                // ignored.
                if (action == 1) {
                    finish();
                }
            }
        });
        webView.loadUrl(strUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL in the same view keeps followed links
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_web_instructions;
    }
}
