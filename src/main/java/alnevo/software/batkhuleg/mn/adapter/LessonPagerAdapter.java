/*
 * Supplies one QuestionFragment page per Test in the list, passing that Test as a Parcelable under
 * the "test" key. The page count equals the list size.
 */
package alnevo.software.batkhuleg.mn.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.model.Test;
import alnevo.software.batkhuleg.mn.fragment.QuestionFragment;

public class LessonPagerAdapter extends FragmentPagerAdapter {

    /**
     * The constructor replaces this initial empty list with the one it is given.
     */
    private List<Test> lessons = new ArrayList<>();

    public LessonPagerAdapter(FragmentManager fm, List<Test> lessons) {
        super(fm);
        this.lessons = lessons;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside the list yields null instead of a fragment.
        if (position >= 0 && position < lessons.size()) {
            Bundle args = new Bundle();
            args.putParcelable("test", lessons.get(position));
            Fragment fragment = new QuestionFragment();
            fragment.setArguments(args);
            return fragment;
        } else {
            return null;
        }
    }
}
