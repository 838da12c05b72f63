package alnevo.software.batkhuleg.mn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alnevo.software.batkhuleg.mn.activitys.LockActivity;
import alnevo.software.batkhuleg.mn.activitys.OpeningActivity;

@RunWith(RobolectricTestRunner.class)
public class StartAndLockTest {

    /** The launcher from the manifest shows the splash, then opens the lock screen. */
    @Test
    public void launcherOpensLockScreenAfterSplash() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(OpeningActivity.class.getName(), launch.getComponent().getClassName());
        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class, launch).setup().get();

        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(opening).getNextStartedActivity();
        }
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lockScreenRefusesEmptyAndWrongCodes() {
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        EditText code = lock.findViewById(R.id.nuutskod);

        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Нууц кодоо оруулна уу!!!", dialogMessage());

        code.setText("wrong");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Нууц код буруу байна!!!", dialogMessage());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
