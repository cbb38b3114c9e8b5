/*
 * Drives the launch screen under Robolectric and checks its agreement flow: the version label, the
 * two coloured links in the dialog that each open the instructions page with a type extra,
 * refusing against agreeing, and the delayed jump to the gallery once agreement is saved. Each
 * test starts the activity through launch(), treats the first fragment of the support fragment
 * manager as the agreement dialog, and reads the next started intent to see where the screen went.
 */
package com.draromex.qyyp;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draromex.qyyp.util.AppSharePreferenceMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlushActivityTest {

    /**
     * Idles the main looper after setup so that posted work, such as showing the dialog fragment,
     * has run before a test looks for it.
     */
    private static FlushActivity launch() {
        FlushActivity activity = Robolectric.setupActivity(FlushActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Takes fragment 0 as the dialog, so it throws when no fragment is attached; it only suits
     * launches where agreement is not yet saved.
     */
    private static View dialogView(FlushActivity activity, int id) {
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        return dialog.getView().findViewById(id);
    }

    /**
     * Consumes the next started intent, so a second call sees the one after it; it throws when
     * nothing was started.
     */
    private static String started(FlushActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsVersionAndAgreementLinks() {
        FlushActivity activity = launch();
        assertEquals("当前版本：V1.0.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        Spanned text = (Spanned) ((TextView) dialogView(activity, R.id.tvContent)).getText();
        String[] titles = {"《用户协议》", "《隐私政策》"};
        for (int type = 0; type < 2; type++) {
            // getSpans with equal start and end returns the spans covering that offset, here the
            // first character of each title; type 0 is the first title and 1 the second.
            int start = text.toString().indexOf(titles[type]);
            assertEquals(activity.getColor(R.color.colorAccent),
                    text.getSpans(start, start, ForegroundColorSpan.class)[0].getForegroundColor());
            text.getSpans(start, start, ClickableSpan.class)[0].onClick(null);
            // peek leaves the intent queued so started() can consume it next, which keeps the
            // following loop pass from seeing this one.
            assertEquals(type, shadowOf(activity).peekNextStartedActivity().getIntExtra("type", -1));
            assertEquals(WebInstructionsActivity.class.getName(), started(activity));
        }
    }

    @Test
    public void refuseSavesNothingAndAgreeSavesFlag() {
        FlushActivity refused = launch();
        // If refusing saved the flag, the next launch would show no dialog and dialogView would
        // throw, so this pair also checks that refusal saves nothing.
        dialogView(refused, R.id.rvRefuse).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        FlushActivity agreed = launch();
        dialogView(agreed, R.id.tvAgree).performClick();
        // get hands back the stored Boolean, or the false default when nothing was saved.
        assertTrue((boolean) AppSharePreferenceMgr.get(agreed, "isAgreeAgreement", false));
        assertEquals(MainGalleryActivity.class.getName(), started(agreed));
        assertTrue(agreed.isFinishing());
    }

    @Test
    public void savedFlagOpensGalleryAfterDelayUnlessLeft() throws InterruptedException {
        // Taken before the flag is saved and the activities are built, so the 3000 ms lower bound
        // covers the whole launch.
        long start = System.currentTimeMillis();
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "isAgreeAgreement", true);
        // This activity runs through its full lifecycle to destroy; its delayed start must never
        // fire, which the last check waits for.
        FlushActivity left = Robolectric.buildActivity(FlushActivity.class).setup().pause().stop().destroy().get();
        FlushActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // Polls wall-clock time in 50 ms steps until the activity finishes, capped at 6000 ms so a
        // delay that never fires fails instead of hanging.
        while (!activity.isFinishing() && System.currentTimeMillis() - start < 6000) {
            Thread.sleep(50);
        }
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainGalleryActivity.class.getName(), started(activity));
        // Gives the destroyed activity's delay, scheduled at nearly the same moment, time to land
        // before checking that it started nothing.
        Thread.sleep(200);
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
