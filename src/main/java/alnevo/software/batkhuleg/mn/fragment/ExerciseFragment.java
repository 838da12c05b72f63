/*
 * Shows one multiple-choice question with an optional asset image, a list of answers and a hidden
 * explanation panel that appears once an answer is picked. onCreateView reads the arguments, picks
 * a layout and keeps the question model. onViewCreated then lays out the image area and fills the
 * text. If the model has no answers yet, it loads them from the answer and correct tables. It
 * binds the adapter and turns each tap into a stored selection on the model, which is also used to
 * restore the highlight when the view is built again.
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
import alnevo.software.batkhuleg.mn.adapter.ExerciseAnswerAdapter;
import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.data.tables.AnswerTable;
import alnevo.software.batkhuleg.data.tables.CorrectTable;

public class ExerciseFragment extends Fragment {
    private TextView questionText;
    private TextView descriptionText;
    private ListView listView;
    private ImageView imageView;
    private LinearLayout contentLayout;
    private LinearLayout descriptionLayout;
    /**
     * Question model taken from the "test" argument; it holds the fetched answers and the current
     * selection, so it is the only state this fragment keeps across view rebuilds.
     */
    private Question test;
    private ExerciseAnswerAdapter adapter;
    private Drawable drawable;
    /**
     * When true, the more compact test layout and its weights are used; stays false unless the
     * "fr_for_test" argument is present.
     */
    private boolean forTest = false;

    public ExerciseFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle, because containsKey is called on
        // it without a null check.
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

        // Without a "test" argument, test stays null and onViewCreated leaves every view in its
        // inflated state.
        if(bundle.containsKey("test"))
        {
            test = getArguments().getParcelable("test");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(test != null) {
            // The description holds an asset path for the question image; a null or empty value
            // means no image.
            if (test.getDescription() != null && !test.getDescription().isEmpty()) {
                try {
                    // The content weight shrinks to leave room for the image: 6 in the test layout
                    // and 6.8 otherwise, against 8.2 and 9 when there is no image.
                    LinearLayout.LayoutParams contentLayoutParam = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    if (forTest)
                        contentLayoutParam.weight = 6;
                    else
                        contentLayoutParam.weight = 6.8f;
                    contentLayout.setLayoutParams(contentLayoutParam);
                    imageView.setVisibility(View.VISIBLE);
                    // The image is made visible and the weight is already applied before this
                    // open, so a missing asset still leaves the image slot shown, with only a
                    // toast reporting the failure.
                    InputStream inputStream = getActivity().getAssets().open(test.getDescription());
                    drawable = Drawable.createFromStream(inputStream, null);

                    // Both the disk cache and the memory cache are turned off, so Glide draws the
                    // drawable just decoded rather than a cached image.
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    RequestBuilder<Drawable> request = Glide.with(getActivity()).load(drawable);
                    request.apply(options);
                    request.into(imageView);
                    // The stream is closed only after Drawable.createFromStream has read it; an
                    // IOException thrown before this point skips the close.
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

            // The explanation text is set whenever it is non-null, but its panel stays hidden
            // until an answer is selected.
            if(test.getExplanation() != null) {
                descriptionText.setText(test.getExplanation());
            }

            // Answers and points are fetched by the test number only once; they are stored back on
            // the model, so a later view rebuild with the same model reuses them.
            if(test.getQuestions() == null || test .getQuestions().size() <= 0) {
                AnswerTable answerTable = new AnswerTable();
                CorrectTable correctTable = new CorrectTable();
                test.setQuestions(answerTable.findByTestId(test.getNumber()));
                test.setPoints(correctTable.findAnswerIdByTestId(test.getNumber()));
            }

            listView = (ListView) view.findViewById(R.id.listview);
            // The adapter gets the points list as well as the answers, so it can mark the correct
            // and chosen rows.
            adapter = new ExerciseAnswerAdapter(test.getQuestions(), test.getPoints(), getActivity());
            listView.setAdapter(adapter);

            // A negative selected index means nothing has been answered yet; any value of zero or
            // more is shown again, together with the explanation panel.
            if (test.getSelectedIndex() >= 0) {
                adapter.setSelected(test.getSelectedIndex());
                if (test.getExplanation() != null && !test.getExplanation().isEmpty()) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                }
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The stored selection is whatever the adapter returns for the tapped row, not
                    // the row position itself.
                    test.setSelectedIndex(adapter.getAnswerValue(position));
                    adapter.setSelected(test.getSelectedIndex());
                    // The panel is revealed only for a non-empty explanation; an empty string
                    // keeps it hidden even after an answer is picked.
                    if (test.getExplanation() != null && !test.getExplanation().isEmpty()) {
                        descriptionLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
