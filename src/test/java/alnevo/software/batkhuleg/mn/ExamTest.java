/*
 * Runs the exam flow under Robolectric from MainActivity's test picture into TestActivity. An exam
 * draws 20 distinct questions with a 20-minute countdown, shown on pages 0 to 19, with the result
 * on page 20. Unanswered questions count as incorrect, 18 correct is the lowest passing score, and
 * the countdown ending finishes the exam on its own. From the result, a confirmed restart starts
 * TestActivity again with 20 tests and closes the finished one.
 */
package alnevo.software.batkhuleg.mn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alnevo.software.batkhuleg.mn.activitys.MainActivity;
import alnevo.software.batkhuleg.mn.activitys.TestActivity;
import alnevo.software.batkhuleg.mn.data.DatabaseManager;
import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.mn.fragment.ExerciseFragment;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private MainActivity main;

    private TestActivity startExam() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.image_test).performClick();
        // Opens TestActivity from the Intent that MainActivity started when the picture was
        // tapped.
        return Screens.open(TestActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void examRunsFromTheMainScreenToResultReviewAndRestart() throws Exception {
        TestActivity exam = startExam();
        List<Question> tests = exam.getIntent().getParcelableArrayListExtra("tests");
        // getNumber is the TestId, so 20 distinct numbers show that no question was drawn twice.
        Set<Integer> ids = new HashSet<>();
        for (Question question : tests) {
            ids.add(question.getNumber());
        }
        assertEquals(20, ids.size());
        // The countdown may already have ticked, so any time from 19:50 to 20:00 is accepted.
        assertTrue(text(exam, R.id.tv_time).matches("(20:00|19:5\\d)"));
        assertEquals("1/20", text(exam, R.id.tv_page));
        exam.findViewById(R.id.tv_next).performClick();
        Screens.idle();
        assertEquals("2/20", text(exam, R.id.tv_page));

        // Answers page 0 correctly. The row of the picked answer must then have a green
        // background.
        ListView answers = answer(exam, 0, true);
        int picked = ContextCompat.getColor(exam, R.color.colorGreen);
        assertEquals(picked, ((ColorDrawable) answers.getAdapter().getView(selectedRow(answers, tests.get(0)), null, answers)
                .findViewById(R.id.linear_answer).getBackground()).getColor());
        // Answers page 1 wrongly, and pages 2 to 19 stay unanswered.
        answer(exam, 1, false);

        // Back during an exam only asks whether to cancel. The test then finishes through the
        // finish button instead.
        exam.onBackPressed();
        assertEquals(exam.getString(R.string.cancel_test), Screens.dialogMessage());
        finish(exam);
        // 1 correct and 19 incorrect: the one wrong pick plus the 18 unanswered questions.
        assertResult(exam, false, 1, 19);

        // After the exam ends the question pages turn into review: the wrong pick is red and the
        // correct answer green.
        ListView review = ((ExerciseFragment) page(exam, 1)).getView().findViewById(R.id.listview);
        Question wrong = tests.get(1);
        assertEquals(ContextCompat.getColor(exam, R.color.colorRed), Screens.rowColor(review, selectedRow(review, wrong)));
        assertEquals(picked, Screens.rowColor(review, Screens.rowOf(review, wrong.getPoints())));

        // On the result page the same finish button asks about a restart.
        exam.findViewById(R.id.tv_finish_test).performClick();
        // In this dialog, as in the finish dialog, the negative button is the one that goes ahead.
        assertEquals(exam.getString(R.string.restart_test_dialog), Screens.dialogMessage());
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        Intent restart = shadowOf(exam).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(20, restart.getParcelableArrayListExtra("tests").size());
        // The finished exam closes instead of staying under the new one.
        assertTrue(exam.isFinishing());
    }

    @Test
    public void eighteenCorrectPassAndSeventeenFailWithUnansweredCountedIncorrect() {
        // 17 and 18 fall on either side of the pass mark: 17 fails and 18 passes.
        for (int correct : new int[]{17, 18}) {
            TestActivity exam = startExam();
            // Only pages 0 to 18 are answered, so page 19 stays blank. Example: with 18 correct
            // there is 1 wrong pick plus 1 blank, giving 2 incorrect, which is 20 - correct.
            for (int page = 0; page < 19; page++) {
                answer(exam, page, page < correct);
            }
            finish(exam);
            assertResult(exam, correct >= 18, correct, 20 - correct);
        }
    }

    @Test
    public void runningOutOfTimeFinishesTheTest() {
        TestActivity exam = startExam();
        answer(exam, 0, true);
        // Runs the main looper past the 20-minute limit, so the countdown reaches zero and ends
        // the exam without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertEquals("00:00", text(exam, R.id.tv_time));
        // The one answer given still counts, and the 19 unanswered questions count as incorrect.
        assertResult(exam, false, 1, 19);
        // Finished from the first question, the result page still offers the way back.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_prev).getVisibility());
    }

    @Test
    public void aTableOfExactlyTwentyQuestionsGivesAllTwenty() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Keeps only the questions with TestId up to 20, so randomTests(20) has to use each
        // remaining row exactly once.
        DatabaseManager.getInstance().openDatabase().execSQL("DELETE FROM Test WHERE TestId > ?", new Object[]{20});
        DatabaseManager.getInstance().closeDatabase();
        ArrayList<Question> tests = MainActivity.randomTests(20);
        Set<Integer> ids = new HashSet<>();
        for (Question question : tests) {
            ids.add(question.getNumber());
        }
        assertEquals(20, ids.size());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment page(TestActivity exam, int position) {
        ViewPager pager = exam.findViewById(R.id.view_pager);
        // Moving the pager there first makes it build the fragment, so the fragment has a view
        // when the test reads it.
        pager.setCurrentItem(position);
        Screens.idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Picks the correct answer, or a wrong one, on the page, as a tap would. */
    private static ListView answer(TestActivity exam, int position, boolean correct) {
        Fragment fragment = page(exam, position);
        ListView answers = fragment.getView().findViewById(R.id.listview);
        Question question = fragment.getArguments().getParcelable("test");
        // Finds the row whose answer id equals the question's correct AnswerId.
        int row = Screens.rowOf(answers, question.getPoints());
        // A wrong pick is the next row, wrapping past the end. Example: with 4 rows and the right
        // one at 3, row 0 is picked.
        row = correct ? row : (row + 1) % answers.getCount();
        // Goes through the list's item-click listener as a tap would, passing no row view.
        answers.performItemClick(null, row, row);
        return answers;
    }

    private static int selectedRow(ListView answers, Question question) {
        return Screens.rowOf(answers, question.getSelectedIndex());
    }

    /**
     * Confirms the finish dialog, then lets the main looper run so the pager moves to the result
     * page.
     */
    private static void finish(TestActivity exam) {
        exam.findViewById(R.id.tv_finish_test).performClick();
        assertEquals(exam.getString(R.string.finish_test_dialog), Screens.dialogMessage());
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
    }

    private static void assertResult(TestActivity exam, boolean passed, int correct, int incorrect) {
        ViewPager pager = exam.findViewById(R.id.view_pager);
        // Page 20 comes after the 20 question pages and holds the result.
        assertEquals(20, pager.getCurrentItem());
        Fragment result = (Fragment) pager.getAdapter().instantiateItem(pager, 20);
        assertEquals(exam.getString(passed ? R.string.passed_test : R.string.failed_test),
                ((TextView) result.getView().findViewById(R.id.tv_result)).getText().toString());
        assertEquals(String.valueOf(correct), ((TextView) result.getView().findViewById(R.id.tv_correct_count)).getText().toString());
        assertEquals(String.valueOf(incorrect), ((TextView) result.getView().findViewById(R.id.tv_incorrect_count)).getText().toString());
    }
}
