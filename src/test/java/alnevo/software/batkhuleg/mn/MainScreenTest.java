/*
 * Covers the main screen: the image slider's timed advance and its wrap-around on drag, where each
 * navigation drawer item leads, and the back press closing the drawer before the activity. It also
 * covers the call text, which first requests the permission and then, once granted, offers the
 * call in a dialog. Each test builds MainActivity with Robolectric and reads started intents and
 * dialogs through Screens, which polls because several starts are delayed.
 */
package alnevo.software.batkhuleg.mn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alnevo.software.batkhuleg.mn.activitys.LocationsActivity;
import alnevo.software.batkhuleg.mn.activitys.MainActivity;
import alnevo.software.batkhuleg.mn.activitys.TestActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void sliderStepsWithTheClockAndWrapsWhenDraggedPastEitherEnd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager slider = controller.get().findViewById(R.id.slider);
        // The slider has three pages, so the expected order 1, 2, 0 shows the timer wrapping from
        // the last page back to the first.
        assertEquals(3, slider.getAdapter().getCount());
        for (int expected : new int[]{1, 2, 0}) {
            // Waits up to 200 × 50 ms, that is 10 seconds per step, for the clock to move the
            // page, and stops early once it arrives.
            for (int i = 0; i < 200 && slider.getCurrentItem() != expected; i++) {
                Thread.sleep(50);
                Screens.idle();
            }
            assertEquals(expected, slider.getCurrentItem());
        }

        // Pausing is expected to stop the timed advance, so an automatic page change cannot race
        // the drag checks below.
        controller.pause();
        Screens.idle();
        // A drag by -200 from the last page is expected to wrap to page 0, and a drag by +200 from
        // page 0 to wrap to page 2. The 20-pixel drag on the middle page must leave it on page 1.
        drag(slider, 2, -200);
        assertEquals(0, slider.getCurrentItem());
        drag(slider, 0, 200);
        assertEquals(2, slider.getCurrentItem());
        drag(slider, 1, 20);
        assertEquals(1, slider.getCurrentItem());
    }

    /** A short drag from the page, too short to turn it. */
    private static void drag(ViewPager slider, int page, float by) {
        // smoothScroll false jumps to the page without animating, so each drag starts from a
        // settled page.
        slider.setCurrentItem(page, false);
        slider.beginFakeDrag();
        slider.fakeDragBy(by);
        slider.endFakeDrag();
        // Without settling, the scroller would still be mid-flight and getCurrentItem could report
        // the page it is leaving.
        Screens.settle(slider);
    }

    @Test
    public void drawerItemsLeadWhereTheySayAndBackClosesTheDrawerFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);

        nav.getMenu().performIdentifierAction(R.id.nav_test, 0);
        Intent exam = Screens.nextStarted(main);
        assertEquals(TestActivity.class.getName(), exam.getComponent().getClassName());
        // The exam screen must receive all 20 tests through the "tests" parcelable list extra.
        assertEquals(20, exam.getParcelableArrayListExtra("tests").size());

        nav.getMenu().performIdentifierAction(R.id.nav_exercise, 0);
        // The exercise item opens a dialog rather than an activity; finding b_classes in it shows
        // the expected layout was inflated.
        assertNotNull(Screens.dialog().findViewById(R.id.b_classes));

        nav.getMenu().performIdentifierAction(R.id.nav_web, 0);
        assertEquals(Intent.ACTION_VIEW, Screens.nextStarted(main).getAction());

        nav.getMenu().performIdentifierAction(R.id.nav_contact, 0);
        assertEquals(LocationsActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Opening without animation leaves the drawer fully open at once, so the back press sees
        // an open drawer.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        Screens.settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back press must only close the drawer, so the activity must not be finishing
        // yet.
        assertFalse(main.isFinishing());

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void callTextAsksForThePermissionThenOffersTheCall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The baseline dialog count is taken before the first tap, for the same reason as in the
        // branch list test.
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();

        main.findViewById(R.id.tv_call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Discards any intent queued so far, so the final assertNull sees only what the granted
        // tap started.
        shadowOf(main).getNextStartedActivity();
        Screens.idle();
        assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.tv_call).performClick();
        // The message shows the number with a dash, while the tel URI below carries the digits
        // only.
        assertEquals("0000-0000 руу залгах?", Screens.dialogMessage());
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = Screens.nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00000000", call.getDataString());
        // The call must be the only activity started after the confirm.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
