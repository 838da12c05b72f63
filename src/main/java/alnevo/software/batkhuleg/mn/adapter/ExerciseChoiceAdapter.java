/*
 * Shows a list of Exercise choices as numbered rows and marks them once a choice is made. The
 * choice whose answer index equals correctIndex turns green with a correct icon, a different
 * chosen one turns red with an incorrect icon, and the others take the plain answer color with
 * their icon hidden. setSelected stores the choice as a string and redraws the list; while that
 * string is empty, no marks are applied.
 */
package alnevo.software.batkhuleg.mn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.data.model.Exercise;

public class ExerciseChoiceAdapter extends ArrayAdapter<Exercise> {

    private List<Exercise> items;
    private Context context;
    /**
     * This is matched against each Exercise's getAnswerIndex, not against its row position.
     */
    private int correctIndex;
    /**
     * This stays empty until the first setSelected call, which is how getView tells "nothing
     * chosen" apart from a real choice.
     */
    private String selectedAnswer = "";

    public ExerciseChoiceAdapter(List<Exercise> items, int correctIndex, Context context) {
        super(context, R.layout.row_exercise_answer, items);
        this.items = items;
        this.correctIndex = correctIndex;
        this.context = context;
    }

    public int getAnswerValue(int position) {
        return items.get(position).getAnswerIndex();
    }

    /**
     * The value is later parsed back with Integer.valueOf and compared with getAnswerIndex, so it
     * must be an answer index such as getAnswerValue(position) returns.
     */
    public void setSelected(int position) {
        this.selectedAnswer = String.valueOf(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Exercise choice = items.get(position);
        ExerciseChoiceViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ExerciseChoiceViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_exercise_answer, parent, false);
            viewHolder.orderView =  convertView.findViewById(R.id.tv_order);
            viewHolder.nameView =  convertView.findViewById(R.id.tv_name);
            viewHolder.resultView =  convertView.findViewById(R.id.image_result);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExerciseChoiceViewHolder) convertView.getTag();
        }

        // Rows bound before any choice keep the layout's own colors, and their icon is left
        // untouched.
        if (!selectedAnswer.isEmpty()) {
            // Example: correctIndex 1 and a choice of 0 make choice 1 green with the correct icon
            // and choice 0 red with the incorrect icon. Choosing 1 colors only choice 1.
            if (choice.getAnswerIndex() == correctIndex) {
                viewHolder.orderView.setTextColor(context.getResources().getColor(R.color.colorGreen));
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorGreen));
                viewHolder.resultView.setVisibility(View.VISIBLE);
                viewHolder.resultView.setImageResource(R.drawable.ic_correct);
            } else if (choice.getAnswerIndex() == Integer.valueOf(selectedAnswer)) {
                viewHolder.orderView.setTextColor(context.getResources().getColor(R.color.colorRed));
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorRed));
                viewHolder.resultView.setVisibility(View.VISIBLE);
                viewHolder.resultView.setImageResource(R.drawable.ic_incorrect);
            } else {
                // Resetting color and icon here keeps a recycled row from showing a mark that
                // belonged to another choice.
                viewHolder.orderView.setTextColor(context.getResources().getColor(R.color.color_text_answer));
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_text_answer));
                viewHolder.resultView.setVisibility(View.GONE);
            }
        }

        // The label counts from 1 by list position, so the third row reads "3. ".
        viewHolder.orderView.setText(String.valueOf(position + 1) + ". ");
        viewHolder.nameView.setText(choice.getText());

        return convertView;
    }

    // View lookup cache
    private static class ExerciseChoiceViewHolder {
        TextView orderView;
        TextView nameView;
        ImageView resultView;
    }
}
