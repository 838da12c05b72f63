/*
 * Supplies one ExerciseFragment page per Question in the list, passing that question as a
 * Parcelable under the "test" key. The page count is the list size.
 */
package alnevo.software.batkhuleg.mn.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.mn.fragment.ExerciseFragment;

public class ExercisePagerAdapter extends FragmentPagerAdapter {

    /**
     * The constructor replaces this initial empty list with the one it is given.
     */
    private List<Question> tests = new ArrayList<>();

    public ExercisePagerAdapter(FragmentManager fm, List<Question> tests) {
        super(fm);
        this.tests = tests;
    }

    @Override
    public int getCount() {
        return tests.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside the list yields null instead of a fragment.
        if (position >= 0 && position < tests.size()) {
            Bundle args = new Bundle();
            args.putParcelable("test", tests.get(position));
            Fragment fragment = new ExerciseFragment();
            fragment.setArguments(args);
            return fragment;
        } else {
            return null;
        }
    }
}
