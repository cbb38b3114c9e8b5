/*
 * Checks the tabbed main page under Robolectric: the page each tab's WebView loads, how choosing a
 * tab hides the others and swaps icon, text colour, bar visibility and enabled state, how the
 * Configure flags are acted on at restart, and the two-press back exit. Fragments are always read
 * through fragments(), which idles the main looper first, because fragment transactions are
 * committed from posted work.
 */
package com.draromex.qyyp;

import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draromex.qyyp.config.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The list is in the order fragments were added, so index 0 is the first tab and later indexes
     * are tabs opened afterwards.
     */
    private static List<Fragment> fragments(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments();
    }

    private static ShadowWebView web(Fragment fragment) {
        // Casts the fragment's root view to WebView; a fragment with another root view would fail
        // here.
        return shadowOf((WebView) fragment.getView());
    }

    @Test
    public void tabsSwitchFragmentsIconsAndBar() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Resources res = activity.getResources();
        // Status bar height in pixels from the platform dimen; the first tab's URL must carry it
        // as the header query value.
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        Fragment tab0 = fragments(activity).get(0);
        assertEquals("http://copyright.example/?header=" + statusBar, web(tab0).getLastLoadedUrl());

        // Tapping the second tab adds its fragment at index 1 and hides the first.
        activity.findViewById(R.id.li2).performClick();
        Fragment tab1 = fragments(activity).get(1);
        assertEquals("http://copyright.example/propagate.html", web(tab1).getLastLoadedUrl());
        assertTrue(tab0.isHidden() && !tab1.isHidden());
        // Rows of icon view, text view, expected icon resource and expected text colour, for the
        // unselected first tab and the selected second tab.
        int[][] tabs = {{R.id.im1, R.id.te1, R.mipmap.shouyehui, R.color.unchange},
                {R.id.im2, R.id.te2, R.mipmap.zixunlan, R.color.change}};
        for (int[] tab : tabs) {
            assertEquals(tab[2], shadowOf(((ImageView) activity.findViewById(tab[0])).getDrawable()).getCreatedFromResId());
            assertEquals(res.getColor(tab[3]), ((TextView) activity.findViewById(tab[1])).getCurrentTextColor());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.main_daohang).getVisibility());
        assertFalse(activity.findViewById(R.id.li1).isEnabled());

        // Index 4 adds a third fragment, so tabs are added only when first chosen; the bar shows
        // again and the first tab's item is enabled.
        activity.changeFrag(4);
        assertEquals(3, fragments(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_daohang).getVisibility());
        assertTrue(activity.findViewById(R.id.li1).isEnabled());

        // Returning to an existing tab adds nothing; the single reload shows the page is reloaded
        // rather than rebuilt.
        activity.changeFrag(1);
        assertEquals(3, fragments(activity).size());
        assertEquals(1, web(tab1).getReloadInvocations());
    }

    @Test
    public void restartActsOnWebFlagOnce() {
        // One controller keeps one instance, so restart() runs onRestart on the same activity and
        // the same tab fragment.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowWebView tab0 = web(fragments(controller.get()).get(0));
        // Flag 1 asks for a reload of the visible tab; the restart must also reset the flag to 0
        // so the request runs once.
        Configure.webFlag = 1;
        controller.pause().stop().restart();
        assertEquals(1, tab0.getReloadInvocations());
        assertEquals(0, Configure.webFlag);

        // Any other non-zero flag loads JUMPURL into the visible tab.
        Configure.webFlag = 2;
        Configure.JUMPURL = "http://copyright.example/jump.html";
        controller.stop().restart();
        assertEquals("http://copyright.example/jump.html", tab0.getLastLoadedUrl());
        assertEquals(0, Configure.webFlag);
        // With the flag back at 0 a further restart does nothing, so the reload count stays at 1
        // from the first restart.
        controller.stop().restart();
        assertEquals(1, tab0.getReloadInvocations());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Only ACTION_DOWN is sent; the two dispatches follow each other at once, well inside the
        // two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }
}
