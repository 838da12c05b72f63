/*
 * Shows one question in test mode: an optional asset image, the title, and a list of answers with
 * no explanation and no correct-answer marking. onCreateView inflates a single layout and takes
 * the question model from the arguments. onViewCreated sizes the content around the image and
 * fetches the answers from the answer and correct tables when the model has none. It binds a test
 * adapter and stores each tapped answer value as the model's selection, which is also used to
 * restore the highlight when the view is rebuilt.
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
import alnevo.software.batkhuleg.mn.adapter.TestAnswerAdapter;
import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.data.tables.AnswerTable;
import alnevo.software.batkhuleg.data.tables.CorrectTable;

public class TestFragment extends Fragment {
    private TextView questionText;

    private ListView listView;
    private ImageView imageView;

    private LinearLayout contentLayout;

    /**
     * Model from the "test" argument; it holds the fetched answers, the points and the chosen
     * answer value.
     */
    private Question test;

    private TestAnswerAdapter adapter;

    public TestFragment() {

    }

    private Drawable drawable;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_test, container, false);

        imageView = (ImageView) view.findViewById(R.id.image);
        contentLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        questionText = (TextView) view.findViewById(R.id.tv_question);

        // The arguments bundle must be present; without a "test" entry the model stays null and
        // onViewCreated fills nothing.
        if(getArguments().containsKey("test"))
        {
            test = getArguments().getParcelable("test");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(test != null) {
            // The description is used as an asset path for the image; a null or empty value hides
            // the image.
            if (test.getDescription() != null && !test.getDescription().isEmpty()) {
                try {
                    LinearLayout.LayoutParams contentLayoutParam = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    // The weight of 6 with an image and 8.2 without lets the content area grow
                    // when no image is shown.
                    contentLayoutParam.weight = 6;
                    contentLayout.setLayoutParams(contentLayoutParam);
                    imageView.setVisibility(View.VISIBLE);
                    // The image is already visible with the reduced weight when this open runs, so
                    // a failed open leaves an empty slot and a toast.
                    InputStream inputStream = getActivity().getAssets().open(test.getDescription());
                    drawable = Drawable.createFromStream(inputStream, null);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    RequestOptions options = new RequestOptions();
                    // Disk and memory caching are both disabled, so Glide shows this decoded
                    // drawable instead of an earlier cached image.
                    options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

                    RequestBuilder<Drawable> request = Glide.with(getActivity()).load(drawable);
                    request.apply(options);
                    request.into(imageView);
                    // The stream is closed only after decoding succeeds; on an IOException control
                    // jumps straight to the catch.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Зураг ачааллаж чадсангүй", Toast.LENGTH_SHORT).show();
                }
            } else {
                imageView.setVisibility(View.GONE);
                LinearLayout.LayoutParams contentLayoutParam = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                contentLayoutParam.weight = 8.2f;
                contentLayout.setLayoutParams(contentLayoutParam);
            }
            questionText.setText(test.getTitle());

            // Points are fetched together with the answers and stored on the model, even though
            // this adapter receives only the answers.
            if(test.getQuestions() == null || test .getQuestions().size() <= 0) {
                AnswerTable answerTable = new AnswerTable();
                CorrectTable correctTable = new CorrectTable();
                test.setQuestions(answerTable.findByTestId(test.getNumber()));
                test.setPoints(correctTable.findAnswerIdByTestId(test.getNumber()));
            }

            listView = (ListView) view.findViewById(R.id.listview);
            // The adapter is built without points, so the list only marks the chosen row, not the
            // correct one.
            adapter = new TestAnswerAdapter(test.getQuestions(), getActivity());
            listView.setAdapter(adapter);

            // A negative index means unanswered; otherwise the earlier choice is highlighted
            // again.
            if (test.getSelectedIndex() >= 0) {
                adapter.setSelected(test.getSelectedIndex());
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The saved value comes from adapter.getAnswerValue for the tapped row, so the
                    // model keeps the answer value rather than the list position.
                    test.setSelectedIndex(adapter.getAnswerValue(position));
                    adapter.setSelected(test.getSelectedIndex());
                }
            });
        }
    }
}
