/*
 * Runs a timed exam over the questions in the tests extra, one ViewPager page per question, with
 * previous and next buttons, a page counter and a 20-minute countdown. The page listener and the
 * buttons keep currentPage in step with the pager. updatePage then redraws the counter and hides
 * the button that has no page behind it. finishTest is reached from the finish dialog or when the
 * countdown ends; it stops the timer, clears inProgress and shows a result page placed after the
 * last question. After that the finish button becomes a restart that opens a new TestActivity with
 * fresh random questions.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.adapter.TestPagerAdapter;
import alnevo.software.batkhuleg.mn.data.model.Question;

public class TestActivity extends AppCompatActivity implements ExerciseScreen {

    private ViewPager pager;
    private TestPagerAdapter pagerAdapter;
    private TextView prevButton, nextButton, timeText, finishButton, pageText, actionTitle;
    private Toolbar toolbar;
    List<Question> tests = new ArrayList<>();
    /**
     * Zero-based index of the shown page; the prev and next buttons change it before moving the
     * pager.
     */
    private int currentPage = 0;
    /**
     * True until finishTest runs. It decides whether back and the finish button ask to quit or
     * finish, or instead leave directly or offer a restart.
     */
    private boolean inProgress = true;
    private CountDownTimer timer;

    /**
     * Finishing this activity after starting the new one means back from the new test does not
     * return to the old results.
     */
    private void restartTest() {
        Intent testIntent = new Intent(this, TestActivity.class);
        testIntent.putExtra("tests", MainActivity.randomTests(20));
        startActivity(testIntent);
        finish();
    }

    private void startTimer() {
        // 1200 * 1000 ms is 20 minutes, ticking once per second.
        timer = new CountDownTimer(1200 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 754000 ms splits into 12 minutes and 34000 ms, that is 34 seconds, and shows
                // 12:34; parts under 10 get a leading zero, so 65000 ms shows 01:05.
                long minutes = millisUntilFinished / 60000;
                long seconds = (millisUntilFinished % 60000) / 1000;
                String minStr = minutes >= 10 ? "" : "0";
                String secStr = seconds >= 10 ? "" : "0";
                minStr += String.valueOf(minutes);
                secStr += String.valueOf(seconds);
                timeText.setText(minStr + ":" + secStr);
            }

            @Override
            public void onFinish() {
                // Shows zero explicitly, then ends the test the same way a confirmed finish does.
                timeText.setText("00:00");
                finishTest();
            }
        }.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void finishTest() {
        if (timer != null)
            timer.cancel();
        inProgress = false;
        pager.invalidate();
        // Marks position tests.size(), one past the last question, as the result page; with 20
        // questions that is index 20. Setting the adapter again makes the pager rebuild its pages
        // before setCurrentItem jumps there.
        pagerAdapter.setResultPosition(tests.size());
        pager.setAdapter(pagerAdapter);
        finishButton.setText(getString(R.string.restart_test));
        pager.setCurrentItem(tests.size());
        updatePage();

        // set layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            finishButton.setBackground(getResources().getDrawable(R.drawable.green_oval_selector));
    }

    public void hideNext() {
        nextButton.setVisibility(View.GONE);
    }

    public void hidePrevious() {
        prevButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (inProgress) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.cancel_test));
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton returns the buttons only after show(), so the colours are applied
            // afterwards.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.action_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        actionTitle.setText("Шалгалтын тест");
        // Question data
        tests = getIntent().getExtras().getParcelableArrayList("tests");
        // Pager and it's buttons
        prevButton = (TextView) findViewById(R.id.tv_prev);
        nextButton = (TextView) findViewById(R.id.tv_next);
        pageText = (TextView) findViewById(R.id.tv_page);
        timeText = (TextView) findViewById(R.id.tv_time);
        finishButton = (TextView) findViewById(R.id.tv_finish_test);

        // The pager, adapter and page listener are set up only when the tests extra is present.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("tests")) {
            tests = bundle.getParcelableArrayList("tests");
            pager = (ViewPager) findViewById(R.id.view_pager);
            pagerAdapter = new TestPagerAdapter(getSupportFragmentManager(), tests);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swipes update currentPage here, which keeps the buttons and the counter
                    // matched to the pager.
                    currentPage = position;
                    updatePage();
                }
            });
            pager.setCurrentItem(currentPage);
            updatePage();
        }

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentItem then fires onPageSelected, which stores the same index and calls
                // updatePage.
                currentPage--;
                pager.setCurrentItem(currentPage);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage++;
                pager.setCurrentItem(currentPage);
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog;
                if (inProgress) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TestActivity.this);
                    alertDialog.setMessage(getString(R.string.finish_test_dialog));
                    // Yes sits on the negative button and No on the positive one, the same layout
                    // as the back dialog.
                    alertDialog.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishTest();
                        }
                    });
                    alertDialog.setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog = alertDialog.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(TestActivity.this, R.color.colorPrimary));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(TestActivity.this, R.color.colorPrimary));
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TestActivity.this);
                    alertDialog.setMessage(getString(R.string.restart_test_dialog));
                    alertDialog.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restartTest();
                        }
                    });
                    alertDialog.setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog = alertDialog.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(TestActivity.this, R.color.colorPrimary));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(TestActivity.this, R.color.colorPrimary));
                }

            }
        });

        // Started after the views are bound, since onTick writes to timeText.
        startTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    /**
     * Both buttons are shown, then the one with no page behind it is hidden. Page 0 is tested
     * first, so a single-page pager hides only the previous button. The counter is 1-based:
     * currentPage 4 prints 5 before the slash.
     */
    public void updatePage() {
        showNavButtons();
        if (currentPage == 0)
            hidePrevious();
        else if (currentPage == pagerAdapter.getCount() - 1) {
            hideNext();
        }
        pageText.setText((currentPage + 1) + "/" + pagerAdapter.getCount());
    }

    /**
     * Called by updatePage before it hides at most one of the two buttons.
     */
    public void showNavButtons() {
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }
}
