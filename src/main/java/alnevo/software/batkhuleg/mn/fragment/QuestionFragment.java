/*
 * Shows one question of the second question set, using the same flow and layouts as the exercise
 * screen but with the Test model, the Cde answer and correct tables and a choice adapter.
 * onCreateView reads the arguments, picks the layout and keeps the model. onViewCreated sizes the
 * content around an optional asset image and fills the title and explanation. If needed, it lazily
 * loads the answers and points, binds them, and records each tap as the model's selected index.
 */
package alnevo.software.batkhuleg.mn.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.adapter.ExerciseChoiceAdapter;
import alnevo.software.batkhuleg.mn.data.model.Test;
import alnevo.software.batkhuleg.data.tables.CdeAnswerTable;
import alnevo.software.batkhuleg.data.tables.CdeCorrectTable;

public class QuestionFragment extends Fragment {
    private TextView questionText;
    private TextView descriptionText;
    private ListView listView;
    private ImageView imageView;
    private LinearLayout contentLayout;
    private LinearLayout descriptionLayout;
    /**
     * Model taken from the "test" argument; it carries the fetched answers, the points and the
     * selection between view rebuilds.
     */
    private Test test;
    private ExerciseChoiceAdapter adapter;
    private Drawable drawable;
    /**
     * Set from "fr_for_test"; it chooses both the inflated layout and the weights applied in
     * onViewCreated.
     */
    private boolean forTest = false;

    public QuestionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must exist, since it is read without a null check.
        Bundle bundle = getArguments();
        if(bundle.containsKey("fr_for_test"))
            forTest = bundle.getBoolean("fr_for_test");

        View view;
        if(forTest) {
            view = inflater.inflate(R.layout.fragment_exercise_for_test, container, false);
        }
        else {
            view = inflater.inflate(R.layout.fragment_exercise, container, false);
        }

        imageView = (ImageView) view.findViewById(R.id.image);
        questionText = (TextView) view.findViewById(R.id.tv_question);
        descriptionText = (TextView) view.findViewById(R.id.tv_description);
        listView = (ListView) view.findViewById(R.id.listview);
        contentLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        descriptionLayout = (LinearLayout) view.findViewById(R.id.linear_description);

        if(bundle.containsKey("test"))
        {
            // If this key is absent, test stays null and onViewCreated does nothing beyond the
            // superclass call.
            test = getArguments().getParcelable("test");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(test != null) {
            // A non-empty description is treated as an asset path to an image.
            if (test.getDescription() != null && !test.getDescription().isEmpty()) {
                try {
                    // The weights are 6 in the test layout and 6.8 otherwise when an image is
                    // shown, and 8.2 or 9 when it is hidden, so the content takes more of the
                    // screen when there is no image.
                    LinearLayout.LayoutParams contentLayoutParam = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    if (forTest)
                        contentLayoutParam.weight = 6;
                    else
                        contentLayoutParam.weight = 6.8f;
                    contentLayout.setLayoutParams(contentLayoutParam);
                    imageView.setVisibility(View.VISIBLE);
                    // Visibility and weight are changed before the asset is opened, so if opening
                    // fails the slot remains visible and empty.
                    InputStream inputStream = getActivity().getAssets().open(test.getDescription());
                    drawable = Drawable.createFromStream(inputStream, null);

                    RequestOptions options = new RequestOptions();
                    // Caching is turned off, so each load shows the freshly decoded drawable.
                    options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    RequestBuilder<Drawable> request = Glide.with(getActivity()).load(drawable);
                    request.apply(options);
                    request.into(imageView);
                    // The close happens only on success; the catch path does not close the stream.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Зураг ачааллаж чадсангүй", Toast.LENGTH_SHORT).show();
                }
            } else {
                imageView.setVisibility(View.GONE);
                LinearLayout.LayoutParams contentLayoutParam = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                if (forTest)
                    contentLayoutParam.weight = 8.2f;
                else contentLayoutParam.weight = 9;
                contentLayout.setLayoutParams(contentLayoutParam);
            }
            questionText.setText(test.getTitle());

            // The explanation text is filled in early, but its panel appears only after an answer
            // is chosen.
            if(test.getExplanation() != null) {
                descriptionText.setText(test.getExplanation());
            }

            // Answers and points are loaded by the test number from the Cde tables only when the
            // model has none, and are then kept on the model.
            if(test.getQuestions() == null || test .getQuestions().size() <= 0) {
                CdeAnswerTable answerTable = new CdeAnswerTable();
                CdeCorrectTable correctTable = new CdeCorrectTable();
                test.setQuestions(answerTable.findByTestId(test.getNumber()));
                test.setPoints(correctTable.findAnswerIdByTestId(test.getNumber()));
            }

            listView = (ListView) view.findViewById(R.id.listview);
            // The choice adapter receives both the answers and the points so it can style rows
            // once a selection exists.
            adapter = new ExerciseChoiceAdapter(test.getQuestions(), test.getPoints(), getActivity());
            listView.setAdapter(adapter);

            // Zero or more means a previous answer exists; it is highlighted again, and the
            // explanation is revealed if one is present.
            if (test.getSelectedIndex() >= 0) {
                adapter.setSelected(test.getSelectedIndex());
                if (test.getExplanation() != null && !test.getExplanation().isEmpty()) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                }
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The value saved is the adapter's answer value for the tapped position, which
                    // is then passed back to setSelected.
                    test.setSelectedIndex(adapter.getAnswerValue(position));
                    adapter.setSelected(test.getSelectedIndex());
                    if (test.getExplanation() != null && !test.getExplanation().isEmpty()) {
                        descriptionLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
