/*
 * Drives the branch list screen through Robolectric, reaching it as a user would: the contact item
 * in the main screen's drawer starts it, and the test then builds the activity from the captured
 * intent. One test checks the ten list rows, then taps the third one with CALL_PHONE granted and
 * follows the confirm dialog's positive button to an ACTION_CALL intent. The other test shows that
 * without the permission a tap only requests it. Both tests rely on Screens to idle the main
 * looper and to poll for started intents.
 */
package alnevo.software.batkhuleg.mn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import alnevo.software.batkhuleg.mn.activitys.LocationsActivity;
import alnevo.software.batkhuleg.mn.activitys.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    /**
     * The drawer action starts the screen after a delay, so nextStarted polls for the intent.
     * Screens.open then builds LocationsActivity from that same intent, so the activity sees the
     * extras it would get on a device.
     */
    private LocationsActivity openFromDrawer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contact, 0);
        return Screens.open(LocationsActivity.class, Screens.nextStarted(main));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void branchesListTenRowsAndTheThirdCallsItsNumber() throws Exception {
        LocationsActivity locations = openFromDrawer();
        ListView list = locations.findViewById(R.id.listview_location);
        assertEquals(10, list.getCount());
        for (int position = 0; position < 10; position++) {
            // Each row is bound straight from the adapter with no convert view, so every check
            // reads a freshly bound row rather than one the list recycled.
            View row = list.getAdapter().getView(position, null, list);
            assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
            assertEquals("Жишээ хаяг " + (position + 1), text(row, R.id.tv_location));
            // %02d pads the one-based position to two digits: position 0 gives 99000001 and
            // position 9 gives 99000010.
            assertEquals(String.format("990000%02d", position + 1), text(row, R.id.tv_phone));
        }
        assertEquals("15- р хороолол", text(list.getAdapter().getView(2, null, list), R.id.tv_title));

        // The grant must come before the tap, because the click handler checks the permission at
        // tap time and would otherwise request it instead of showing the dialog.
        shadowOf(locations.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Position 2 is the third row, so the dialog and the call intent must carry that row's
        // title and its number, 99000003.
        list.performItemClick(null, 2, 2);
        assertEquals("99000003 руу залгах?", Screens.dialogMessage());
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        assertEquals("15- р хороолол", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = Screens.nextStarted(locations);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:99000003", call.getDataString());
    }

    @Test
    public void withoutThePermissionATapOnlyAsksForIt() throws Exception {
        LocationsActivity locations = openFromDrawer();
        // ShadowDialog keeps every dialog shown during the test, so the count is taken before the
        // tap; only an unchanged count proves the tap opened no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ListView list = locations.findViewById(R.id.listview_location);
        list.performItemClick(null, 2, 2);
        // Runs any work the click posted, so a dialog posted late would still be counted below.
        Screens.idle();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(locations).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
