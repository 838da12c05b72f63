package alnevo.software.batkhuleg.mn.adapter;

import android.os.Bundle;
import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.o;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.mn.fragment.ExerciseFragment;

/**
 * One ExerciseFragment page per question.
 */
public class ExercisePagerAdapter extends o {

    private List<Question> tests = new ArrayList<>();

    public ExercisePagerAdapter(k fm, List<Question> tests) {
        super(fm);
        this.tests = tests;
    }

    @Override
    public int a() {
        return tests.size();
    }

    /**
     * Each page gets a new fragment with its question under "test". Positions outside the list
     * return null.
     */
    @Override
    public f b(int position) {
        if (position >= 0 && position < tests.size()) {
            Bundle args = new Bundle();
            args.putParcelable("test", tests.get(position));
            f fragment = new ExerciseFragment();
            fragment.m(args);
            return fragment;
        } else {
            return null;
        }
    }
}
