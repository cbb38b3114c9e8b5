/*
 * Checks the page that shows the agreement or privacy text: the type extra picks the title and the
 * URL, followed links load in the same WebView, and the title bar's back button finishes the
 * activity. Each type gets a fresh activity built with its own intent.
 */
package com.draromex.qyyp;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebInstructionsActivityTest {

    @Test
    public void showsPageOfTypeAndBackFinishes() {
        // Row index equals the type extra: expected title, then expected URL.
        String[][] pages = {{"用户协议", "http://passport.example/sync/agreement"},
                {"隐私政策", "https://portal.example/privacy.html"}};
        for (int type = 0; type < 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebInstructionsActivity.class);
            WebInstructionsActivity activity = Robolectric.buildActivity(WebInstructionsActivity.class,
                    intent.putExtra("type", type)).setup().get();
            CommonTitleBar titlebar = activity.findViewById(R.id.titlebar);
            WebView webView = activity.findViewById(R.id.webview);
            ShadowWebView web = shadowOf(webView);
            assertEquals(pages[type][0], titlebar.getCenterTextView().getText().toString());
            assertEquals(pages[type][1], web.getLastLoadedUrl());

            // Returning true with the URL then loaded shows links stay in this WebView rather than
            // leaving the page.
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://passport.example/a"));
            assertEquals("http://passport.example/a", web.getLastLoadedUrl());

            // CommonTitleBar adds its back button as child 0, before the centre title.
            TextView back = (TextView) ((ViewGroup) titlebar).getChildAt(0);
            assertEquals("返回", back.getText().toString());
            // The bar's listener reports the left button action, and the activity must finish in
            // answer.
            back.performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
