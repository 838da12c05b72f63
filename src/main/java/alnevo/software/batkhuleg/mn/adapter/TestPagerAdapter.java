/*
 * Pages through a list of Questions as a test, then switches to a result-and-review mode once
 * setResultPosition receives a positive value. Before that, each page is a TestFragment for its
 * question and the count equals the list size. After that, the count grows by one. The page at
 * resultPosition becomes a TestFinishedFragment carrying the score, and every other page becomes
 * an ExerciseFragment flagged with fr_for_test.
 */
package alnevo.software.batkhuleg.mn.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.mn.fragment.TestFinishedFragment;
import alnevo.software.batkhuleg.mn.fragment.TestFragment;
import alnevo.software.batkhuleg.mn.fragment.ExerciseFragment;

public class TestPagerAdapter extends FragmentStatePagerAdapter {

    private List<Question> tests = new ArrayList<>();
    /**
     * Zero means test mode. Any positive value switches modes and names the page that shows the
     * result.
     */
    private int resultPosition = 0;

    public TestPagerAdapter(FragmentManager fm, List<Question> tests) {
        super(fm);
        this.tests = tests;
    }

    @Override
    public int getCount() {
        // Example: 20 questions and resultPosition 20 give 21 pages, with the result on the last
        // one.
        if (resultPosition > 0) {
            return tests.size() + 1;
        } else {
            return tests.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (resultPosition > 0 && resultPosition != position) {
            if (position >= 0 && position < tests.size()) {
                Bundle args = new Bundle();
                args.putParcelable("test", tests.get(position));
                args.putBoolean("fr_for_test", true);
                Fragment fragment = new ExerciseFragment();
                fragment.setArguments(args);
                Log.wtf("EXERCISE", resultPosition + "");
                return fragment;
            } else {
                return null;
            }
        } else if (resultPosition > 0) {
            Bundle args = new Bundle();
            // Passing needs at least 18 correct, whatever the list size. With 20 questions and 18
            // correct, passed is true, correct_count is 18 and incorrect_count is 2. Unanswered
            // questions count toward incorrect.
            args.putBoolean("passed", countCorrect() >= 18);
            args.putInt("correct_count", countCorrect());
            args.putInt("incorrect_count", tests.size() - countCorrect());
            Fragment fragment = new TestFinishedFragment();
            fragment.setArguments(args);
            return fragment;
        } else {
            if (position >= 0 && position < tests.size()) {
                Log.wtf("TEST", resultPosition + "");
                Bundle args = new Bundle();
                args.putParcelable("test", tests.get(position));
                Fragment fragment = new TestFragment();
                fragment.setArguments(args);
                return fragment;
            } else {
                return null;
            }
        }
    }

    public void setResultPosition(int position){
        resultPosition = position;
        // notifyDataSetChanged makes the pager query getCount again after the mode change.
        notifyDataSetChanged();
    }

    /**
     * A question scores only when it has a selection (getSelectedIndex is not negative) equal to
     * its getPoints value. A negative index is treated as unanswered.
     */
    public int countCorrect() {
        int score = 0;
        for(int i=0; i < tests.size(); i++) {
            Question test = tests.get(i);
            if(test.getSelectedIndex() >=0) {
                if(test.getSelectedIndex() == test.getPoints()) {
                    score++;
                }
            }
        }
        return score;
    }
}
