/*
 * Checks the app's entry path: the manifest's launcher opens the splash activity, which later
 * starts the lock screen. The lock screen answers an empty or wrong code with an error dialog and
 * stays in place.
 */
package alnevo.software.batkhuleg.mn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alnevo.software.batkhuleg.mn.activitys.LockActivity;
import alnevo.software.batkhuleg.mn.activitys.OpeningActivity;

@RunWith(RobolectricTestRunner.class)
public class StartAndLockTest {

    /** The launcher from the manifest shows the splash, then opens the lock screen. */
    @Test
    public void launcherOpensLockScreenAfterSplash() throws Exception {
        // The launch intent comes from the package manager, so the test follows the manifest's
        // launcher entry instead of naming the class itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(OpeningActivity.class.getName(), launch.getComponent().getClassName());
        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class, launch).setup().get();

        // The splash starts the lock screen after a delay, which nextStarted waits out for up to
        // five seconds.
        Intent next = Screens.nextStarted(opening);
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lockScreenRefusesEmptyAndWrongCodes() {
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        EditText code = lock.findViewById(R.id.nuutskod);

        // Sending IME_ACTION_DONE runs the editor-action listener as the keyboard's done key
        // would; the first send happens while the field is still empty.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Нууц кодоо оруулна уу!!!", Screens.dialogMessage());

        code.setText("wrong");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Нууц код буруу байна!!!", Screens.dialogMessage());
        // Neither refused code may start another activity.
        assertNull(shadowOf(lock).getNextStartedActivity());
    }
}
