/*
 * Shows a list of questions passed in the launching intent as swipeable pages, with prev/next text
 * buttons and an n/N page counter under a toolbar whose title comes from the same intent. The
 * field position tracks the pager's current page. The buttons change it and call setCurrentItem,
 * and the page-change listener writes the selected index back into it and calls updatePage.
 * updatePage is the one place that sets button visibility and counter text. onCreate must find the
 * button and counter views before updatePage can run.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.adapter.ExercisePagerAdapter;
import alnevo.software.batkhuleg.mn.adapter.LessonPagerAdapter;
import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.mn.data.model.Test;

public class ExerciseActivity extends AppCompatActivity implements ExerciseScreen {

    private Toolbar toolbar;
    private TextView titleText;

    private TextView prevButton;
    private TextView nextButton;
    private TextView pageText;

    private ViewPager viewPager;
    private ExercisePagerAdapter pagerAdapter;
    /**
     * Replaced by the intent's list in onCreate; updatePage and both buttons read its size, so it
     * must hold the same items the pager shows.
     */
    ArrayList<Question> tests = new ArrayList<>();
    private int position = 0;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void hideNext() {
        nextButton.setVisibility(View.GONE);
    }

    public void hidePrev() {
        prevButton.setVisibility(View.GONE);
    }

    /**
     * Chooses visibility from position alone, checking the first page before the last, so a
     * one-item list takes only the first branch. Example with three questions: position 2 hides
     * next, shows prev and sets the counter to 3/3; position 1 shows both buttons.
     */
    public void updatePage() {
        if (position == 0) {
            hidePrev();
            // next may still be hidden after coming back from the last page
            if (tests.size() > 1) {
                nextButton.setVisibility(View.VISIBLE);
            }
        } else if (position == tests.size() - 1) {
            hideNext();
            // prev may still be hidden after coming from the first page
            prevButton.setVisibility(View.VISIBLE);
        } else {
            showNavigation();
        }

        // position is zero-based, so one is added for the counter.
        pageText.setText((position + 1) + "/" + tests.size());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after super.onBackPressed so the left_enter/right_exit animations apply to
        // this exit.
        overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.action_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.prevButton = (TextView) this.findViewById(R.id.tv_prev);
        this.nextButton = (TextView) this.findViewById(R.id.tv_next);
        this.pageText = (TextView) this.findViewById(R.id.tv_page);

        final Bundle extras = getIntent().getExtras();

        if (extras.containsKey("tests") || extras.containsKey("topic_name")) {
            tests = extras.getParcelableArrayList("tests");
            titleText.setText(extras.getString("topic_name"));
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            // The ExercisePagerAdapter is always built from tests, but the pager only uses it when
            // the list is empty or its first item is not a Test.
            pagerAdapter = new ExercisePagerAdapter(this.getSupportFragmentManager(), tests);
            // A list of CD-class Test items pages through LessonPagerAdapter instead.
            viewPager.setAdapter(!tests.isEmpty() && extras.getParcelableArrayList("tests").get(0) instanceof Test
                    ? new LessonPagerAdapter(getSupportFragmentManager(), extras.<Test>getParcelableArrayList("tests")) : pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float offset, int offsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps position in step with swipes as well as button taps, so the next tap
                    // steps from the page actually shown.
                    position = i;
                    updatePage();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // position is still 0 here, so the pager is already on that page and no selection
            // event fires; the direct updatePage call sets the first counter and buttons.
            viewPager.setCurrentItem(position);
            updatePage();
        }

        this.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-decrement updates position before the pager moves; onPageSelected then
                // assigns the same index again and refreshes the buttons.
                viewPager.setCurrentItem(--position);
            }
        });

        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(++position);
            }
        });
    }

    public void showNavigation() {
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }
}
