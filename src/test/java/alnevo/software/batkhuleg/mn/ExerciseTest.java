/*
 * Runs Robolectric tests on practice mode. The exercise picture opens a class dialog, and its
 * buttons open the general or the CD-class topic list. Tapping a topic opens ExerciseActivity on
 * that topic's questions, with the topic name as the title and a page counter. Each page shows or
 * hides a picture per question. A pick colours the right answer green and a wrong pick red, and
 * the explanation panel opens only for a question that has an explanation.
 */
package alnevo.software.batkhuleg.mn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alnevo.software.batkhuleg.data.tables.CdeAnswerTable;
import alnevo.software.batkhuleg.mn.activitys.ExerciseActivity;
import alnevo.software.batkhuleg.mn.activitys.MainActivity;
import alnevo.software.batkhuleg.mn.activitys.TopicListActivity;
import alnevo.software.batkhuleg.mn.activitys.cdeTopicListActivity;
import alnevo.software.batkhuleg.mn.adapter.LessonPagerAdapter;
import alnevo.software.batkhuleg.mn.data.model.Question;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    private AppCompatActivity topicScreen;
    private ExerciseActivity exercise;
    /** The row of the correct answer on the page last picked on. */
    private int rightRow;

    /** Main screen, exercise picture, the class dialog's button, then the topic list. */
    private ListView topicList(int classButton, Class<? extends AppCompatActivity> listType) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.image_exercise).performClick();
        // The button id chosen in the class dialog decides which topic-list activity MainActivity
        // starts.
        Screens.dialog().findViewById(classButton).performClick();
        topicScreen = Screens.open(listType, shadowOf(main).getNextStartedActivity());
        return topicScreen.findViewById(R.id.listview_topic);
    }

    private void openTopic(ListView topics, int row) {
        topics.performItemClick(null, row, row);
        exercise = Screens.open(ExerciseActivity.class, shadowOf(topicScreen).getNextStartedActivity());
    }

    private static String row(ListView topics, int position) {
        View row = topics.getAdapter().getView(position, null, topics);
        // Joins order, name, "|" and count, for example "2. Хурд ба зай|8" for the second general
        // topic. tv_order carries the "2. " itself.
        return text(row, R.id.tv_order) + text(row, R.id.tv_name) + "|" + text(row, R.id.tv_test_count);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Fragment fragment(int position) {
        ((ViewPager) exercise.findViewById(R.id.view_pager)).setCurrentItem(position);
        Screens.idle();
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:<pager
        // id>:<position>", so this finds the fragment the pager has just built.
        return exercise.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private View page(int position) {
        return fragment(position).getView();
    }

    /** Taps the correct answer, or the one after it, and returns the answer list. */
    private ListView pick(int position, boolean correct) {
        // The page holds either a general Question or a CD-class Test under "test". Both keep the
        // correct answer id in points.
        Object test = fragment(position).getArguments().getParcelable("test");
        int points = test instanceof Question ? ((Question) test).getPoints()
                : ((alnevo.software.batkhuleg.mn.data.model.Test) test).getPoints();
        ListView answers = page(position).findViewById(R.id.listview);
        rightRow = Screens.rowOf(answers, points);
        int row = correct ? rightRow : (rightRow + 1) % answers.getCount();
        answers.performItemClick(null, row, row);
        return answers;
    }

    private void assertMarked(ListView answers, int wrongRow) {
        for (int row = 0; row < answers.getCount(); row++) {
            // Any row that is neither right nor wrongly picked must keep the normal answer colour.
            // Passing -1 as wrongRow matches no row.
            int color = row == rightRow ? R.color.colorGreen : row == wrongRow ? R.color.colorRed : R.color.color_text_answer;
            assertEquals(ContextCompat.getColor(exercise, color), Screens.rowColor(answers, row));
        }
    }

    @Test
    public void topicListOpensTheTopicsQuestionsWithPictureMarkingAndExplanation() {
        ListView topics = topicList(R.id.b_classes, TopicListActivity.class);
        // The general list in the test data has 3 topics.
        assertEquals(3, topics.getCount());
        assertEquals("2. Хурд ба зай|8", row(topics, 1));
        openTopic(topics, 1);
        assertEquals("Хурд ба зай", text(exercise.getWindow().getDecorView(), R.id.action_title));
        assertEquals("1/8", text(exercise.getWindow().getDecorView(), R.id.tv_page));
        // On the first page the back control is hidden.
        assertEquals(View.GONE, exercise.findViewById(R.id.tv_prev).getVisibility());

        View first = page(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.image).getVisibility());
        ListView answers = pick(0, false);
        // A wrong pick marks two rows: the right answer green and the picked one red.
        assertMarked(answers, (rightRow + 1) % answers.getCount());
        // After a pick the panel shows this question's explanation.
        assertEquals(View.VISIBLE, first.findViewById(R.id.linear_description).getVisibility());
        assertEquals("Хот суурин газарт 60 км/ц-аас хэтрэхгүй.", text(first, R.id.tv_description));

        exercise.findViewById(R.id.tv_next).performClick();
        Screens.idle();
        assertEquals("2/8", text(exercise.getWindow().getDecorView(), R.id.tv_page));
        // The second question has no picture, so its image view is gone.
        assertEquals(View.GONE, page(1).findViewById(R.id.image).getVisibility());
        exercise.findViewById(R.id.tv_prev).performClick();
        Screens.idle();
        assertEquals("1/8", text(exercise.getWindow().getDecorView(), R.id.tv_page));
    }

    @Test
    public void aCorrectPickShowsOnlyGreenAndNoExplanationKeepsThePanelHidden() {
        openTopic(topicList(R.id.b_classes, TopicListActivity.class), 0);
        View page = page(0);
        // A correct pick colours only its own row green, and every other row keeps the default
        // colour.
        assertMarked(pick(0, true), -1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_description).getVisibility());

        // Question 7 of the first topic has no explanation, so the panel stays hidden even after a
        // pick.
        View noExplanation = page(6);
        pick(6, false);
        assertEquals(View.GONE, noExplanation.findViewById(R.id.linear_description).getVisibility());
    }

    @Test
    public void cdClassTopicsPageThroughTheirQuestionsWithCdAnswers() {
        ListView topics = topicList(R.id.cd_classes, cdeTopicListActivity.class);
        assertEquals(3, topics.getCount());
        assertEquals("1. Ачааны автомашин|2", row(topics, 0));
        openTopic(topics, 0);
        assertEquals("Ачааны автомашин", text(exercise.getWindow().getDecorView(), R.id.action_title));
        // CD-class questions are paged by LessonPagerAdapter.
        assertTrue(((ViewPager) exercise.findViewById(R.id.view_pager)).getAdapter() instanceof LessonPagerAdapter);
        assertEquals("1/2", text(exercise.getWindow().getDecorView(), R.id.tv_page));

        View first = page(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.image).getVisibility());
        ListView answers = pick(0, false);
        // Row 0 shows the first CD answer of TestId 1, the first CD question in the test data, so
        // the page loaded CD answers and not general ones.
        assertEquals(new CdeAnswerTable().findByTestId(1).get(0).getText(),
                text(answers.getAdapter().getView(0, null, answers), R.id.tv_name));
        assertMarked(answers, (rightRow + 1) % answers.getCount());
    }
}
