/*
 * Shared helpers for the Robolectric screen tests: they run the main looper, let animations
 * finish, poll for started activities, build an activity from an intent, and read the latest
 * dialog or list rows. They all act on the main looper and on the shadows' global records. They
 * are meant to be called from the test thread once the activity under test is set up.
 */
package alnevo.software.batkhuleg.mn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import alnevo.software.batkhuleg.mn.data.model.Answer;
import alnevo.software.batkhuleg.mn.data.model.Exercise;

/** Steps that the screen tests share. */
final class Screens {

    private Screens() {
    }

    static void idle() {
        // Runs every task already due on the main looper; tasks posted with a later time stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a view's scroll or slide animation run to its end, as drawing would. */
    static void settle(View view) {
        // Moving the clock ahead one second runs delayed frame callbacks. With no real drawing,
        // only repeated computeScroll calls pull the scroller to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 3; i++) {
            view.computeScroll();
        }
        idle();
    }

    /** Waits up to five seconds for the activity to start another one, as the delayed starts do. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Polls up to 100 × 50 ms, five seconds in all. The sleep lets real time pass for timers
        // that do not run on the looper, and idle then runs whatever they posted. The result is
        // null if nothing starts in time, and each intent is returned only once because
        // getNextStartedActivity removes it.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Starts the screen that the intent names, as Android would. */
    static <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Dialog dialog() {
        // Idles first, so a dialog posted by a click is already shown when the latest one is read.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        // Reads the view with id android.R.id.message, where AlertDialog places its message text.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The row of the answer with this AnswerId, general or CD-class. */
    static int rowOf(ListView answers, int answerId) {
        for (int row = 0; row < answers.getCount(); row++) {
            Object item = answers.getItemAtPosition(row);
            // Every item must be an Answer or an Exercise; any other type makes the cast throw.
            // The method returns -1 when no row matches.
            int id = item instanceof Answer ? ((Answer) item).getAnswerIndex() : ((Exercise) item).getAnswerIndex();
            if (id == answerId) {
                return row;
            }
        }
        return -1;
    }

    static int rowColor(ListView answers, int row) {
        // Binds a fresh row and reads the current text color of its tv_name view.
        return ((TextView) answers.getAdapter().getView(row, null, answers).findViewById(R.id.tv_name)).getCurrentTextColor();
    }
}
