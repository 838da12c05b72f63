/*
 * Shows the outcome of a finished test: a pass or fail message in green or red, plus the counts of
 * correct and incorrect answers. Views are looked up in onCreateView, and the arguments are
 * applied in onViewCreated.
 */
package alnevo.software.batkhuleg.mn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alnevo.software.batkhuleg.mn.R;

public class TestFinishedFragment extends Fragment {

    TextView resultText;
    TextView correctCountText;
    TextView incorrectCountText;
    /**
     * These three fields keep their defaults (failed, 0 and 0) unless the arguments contain
     * "passed".
     */
    boolean passed = false;
    int correctCount = 0;
    int incorrectCount = 0;

    public TestFinishedFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_finished, container, false);

        resultText = (TextView) view.findViewById(R.id.tv_result);
        correctCountText = (TextView) view.findViewById(R.id.tv_correct_count);
        incorrectCountText = (TextView) view.findViewById(R.id.tv_incorrect_count);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Only the "passed" key is checked; the two counts are read under it and fall back to 0 if
        // missing.
        if(bundle.containsKey("passed")) {
            passed = bundle.getBoolean("passed");
            correctCount = bundle.getInt("correct_count");
            incorrectCount = bundle.getInt("incorrect_count");
        }

        if(passed) {
            resultText.setText(R.string.passed_test);
            // Resources.getColor without a theme argument resolves the colour resource directly.
            resultText.setTextColor(getActivity().getResources().getColor(R.color.colorGreen));
        } else {
            resultText.setText(R.string.failed_test);
            resultText.setTextColor(getActivity().getResources().getColor(R.color.colorRed));
        }

        // String.valueOf is needed because setText with a bare int would be treated as a string
        // resource id.
        correctCountText.setText(String.valueOf(correctCount));
        incorrectCountText.setText(String.valueOf(incorrectCount));
    }
}
