package alnevo.software.batkhuleg.mn.adapter;

import android.os.Bundle;
import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.q;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.mn.fragment.TestFinishedFragment;
import alnevo.software.batkhuleg.mn.fragment.TestFragment;
import alnevo.software.batkhuleg.mn.fragment.ExerciseFragment;

/**
 * Pages through test questions. Once resultPosition is positive, one extra page is added for the
 * result.
 */
public class TestPagerAdapter extends q {

    private List<Question> tests = new ArrayList<>();
    private int resultPosition = 0;

    public TestPagerAdapter(k fm, List<Question> tests) {
        super(fm);
        this.tests = tests;
    }

    @Override
    public int a() {
        if (resultPosition > 0) {
            return tests.size() + 1;
        } else {
            return tests.size();
        }
    }

    @Override
    public f b(int position) {
        // After finishing, every page except resultPosition shows its question as an
        // ExerciseFragment with fr_for_test set.
        if (resultPosition > 0 && resultPosition != position) {
            if (position >= 0 && position < tests.size()) {
                Bundle args = new Bundle();
                args.putParcelable("test", tests.get(position));
                args.putBoolean("fr_for_test", true);
                f fragment = new ExerciseFragment();
                fragment.m(args);
                Log.wtf("EXERCISE", resultPosition + "");
                return fragment;
            } else {
                return null;
            }
        } else if (resultPosition > 0) {
            Bundle args = new Bundle();
            args.putBoolean("passed", countCorrect() >= 18);
            args.putInt("correct_count", countCorrect());
            args.putInt("incorrect_count", tests.size() - countCorrect());
            f fragment = new TestFinishedFragment();
            fragment.m(args);
            return fragment;
        } else {
            if (position >= 0 && position < tests.size()) {
                Log.wtf("TEST", resultPosition + "");
                Bundle args = new Bundle();
                args.putParcelable("test", tests.get(position));
                f fragment = new TestFragment();
                fragment.m(args);
                return fragment;
            } else {
                return null;
            }
        }
    }

    /**
     * Any positive value switches to result mode. Zero or a negative value keeps test mode.
     */
    public void setResultPosition(int position){
        resultPosition = position;
        b();
    }

    public int countCorrect() {
        int score = 0;
        for(int i=0; i < tests.size(); i++) {
            Question test = tests.get(i);
            // Negative selections are skipped and never score.
            if(test.getSelectedAnswer() >=0) {
                if(test.getSelectedAnswer() == test.getCorrectAnswer()) {
                    score++;
                }
            }
        }
        return score;
    }
}
