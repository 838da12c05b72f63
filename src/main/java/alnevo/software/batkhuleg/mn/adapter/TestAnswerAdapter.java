/*
 * Shows the answers to one test question as numbered rows and highlights the chosen one. No
 * correct answer is known here, so no row is marked right or wrong. The chosen row gets white text
 * on a green background, and the other rows return to the default answer color on a transparent
 * background. The choice is held as a string that is empty until setSelected stores a value and
 * redraws the list.
 */
package alnevo.software.batkhuleg.mn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.data.model.Answer;

public class TestAnswerAdapter extends ArrayAdapter<Answer> {
    private List<Answer> items;
    private Context context;
    /**
     * An empty string means nothing has been chosen; otherwise it holds the decimal form of the
     * chosen answer index.
     */
    private String selectedAnswer = "";

    public TestAnswerAdapter(List<Answer> items, Context context) {
        super(context, R.layout.row_test_answer, items);
        this.items = items;
        this.context = context;
    }

    public int getAnswerValue(int position) {
        return items.get(position).getAnswerIndex();
    }

    /**
     * The value is compared with each Answer's getAnswerIndex in getView, so callers pass an
     * answer index such as getAnswerValue returns, not necessarily the row position.
     */
    public void setSelected(int position) {
        this.selectedAnswer = String.valueOf(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Answer answer = items.get(position);
        TestAnswerViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new TestAnswerViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_test_answer, parent, false);
            viewHolder.orderView =  convertView.findViewById(R.id.tv_order);
            viewHolder.nameView =  convertView.findViewById(R.id.tv_name);
            viewHolder.answerLayout =  convertView.findViewById(R.id.linear_answer);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TestAnswerViewHolder) convertView.getTag();
        }

        // Until a choice exists, colors and background are left as the layout sets them.
        if (!selectedAnswer.isEmpty()) {

            // Example: after setSelected(2), the answer whose index is 2 turns white on green and
            // every other row is reset. A later setSelected(0) moves the highlight, because every
            // row is rebound.
            if (answer.getAnswerIndex() == Integer.valueOf(selectedAnswer)) {
                viewHolder.orderView.setTextColor(Color.WHITE);
                viewHolder.nameView.setTextColor(Color.WHITE);
                viewHolder.answerLayout.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
            } else {
                // Resetting both text colors and the background clears any highlight a recycled
                // row showed for another answer.
                viewHolder.orderView.setTextColor(context.getResources().getColor(R.color.color_text_answer));
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_text_answer));
                viewHolder.answerLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
        }

        viewHolder.orderView.setText(String.valueOf(position + 1) + ". ");
        viewHolder.nameView.setText(answer.getText());

        return convertView;
    }

    // View lookup cache
    private static class TestAnswerViewHolder {
        TextView orderView;
        TextView nameView;
        LinearLayout answerLayout;
    }
}
