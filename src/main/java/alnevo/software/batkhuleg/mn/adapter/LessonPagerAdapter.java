package alnevo.software.batkhuleg.mn.adapter;

import android.os.Bundle;
import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.o;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.model.Test;
import alnevo.software.batkhuleg.mn.fragment.QuestionFragment;

/**
 * One QuestionFragment page per lesson.
 */
public class LessonPagerAdapter extends o {

    private List<Test> lessons = new ArrayList<>();

    public LessonPagerAdapter(k fm, List<Test> lessons) {
        super(fm);
        this.lessons = lessons;
    }

    @Override
    public int a() {
        return lessons.size();
    }

    /**
     * Each page gets a new fragment with its lesson under "test". Positions outside the list
     * return null.
     */
    @Override
    public f b(int position) {
        if (position >= 0 && position < lessons.size()) {
            Bundle args = new Bundle();
            args.putParcelable("test", lessons.get(position));
            f fragment = new QuestionFragment();
            fragment.m(args);
            return fragment;
        } else {
            return null;
        }
    }
}
