/*
 * Checks the gallery page under Robolectric: the six runtime permissions it requests, the log line
 * once they are granted, the content frame's top margin below the status bar, its single web page
 * fragment and URL, and how back presses walk the web history before a two-press exit.
 */
package com.draromex.qyyp;

import android.Manifest;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.draromex.qyyp.ui.HeadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainGalleryActivityTest {

    private static void pressBack(MainGalleryActivity activity) {
        // Sends both halves of a press so the result does not depend on which event the activity
        // handles.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void asksPermissionsAndShowsGalleryBelowStatusBar() {
        MainGalleryActivity activity = Robolectric.setupActivity(MainGalleryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the last request so the grant below uses exactly the asked array, in the asked
        // order.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO), Arrays.asList(asked));
        // Once granted, the result re-runs choosePhoto, which now finds the permissions.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // Request code 1 with an all-zero result array, which is PERMISSION_GRANTED for every
        // entry.
        activity.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // The second log line under that tag must report that the permissions are granted.
        assertTrue(ShadowLog.getLogsForTag("MainGalleryActivity").get(1).msg.contains("已经授权"));

        Resources res = activity.getResources();
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.flContent).getLayoutParams();
        // Expected margin is the status bar height plus 10 pixels.
        assertEquals(statusBar + 10, params.topMargin);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof HeadFragment);
        assertEquals("http://gallery.example", shadowOf((WebView) fragments.get(0).getView()).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughWebHistoryThenExitsOnSecondPress() {
        MainGalleryActivity activity = Robolectric.setupActivity(MainGalleryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf((WebView) activity.getSupportFragmentManager().getFragments().get(0).getView());
        // The page and a link followed from it.
        web.pushEntryToHistory("http://gallery.example");
        web.pushEntryToHistory("http://gallery.example/photo");

        // First press: with two history entries the fragment can go back, so it calls goBack once
        // and consumes the press.
        pressBack(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // History now sits at its first entry, so the fragment declines and the activity shows its
        // exit toast instead.
        pressBack(activity);
        assertEquals("再点击一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A third press right after the toast finishes the activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }
}
