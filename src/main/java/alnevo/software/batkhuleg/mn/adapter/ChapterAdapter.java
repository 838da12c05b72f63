/*
 * Binds a list of Question2 items to row_topic rows, each showing the item's number, name and test
 * count. getTopicId and getTopicName let callers read the data behind a clicked position. Rows are
 * recycled through a view holder kept in each row's tag, so the three views are looked up only
 * once per inflated row.
 */
package alnevo.software.batkhuleg.mn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.data.model.Question2;

/**
 * Rows built from Question2 items, showing number, name and question count.
 */
public class ChapterAdapter extends ArrayAdapter<Question2> {

    private List<Question2> items;

    /**
     * Keeps its own reference to the list so the position lookups below read items directly.
     */
    public ChapterAdapter(List<Question2> items, Context context) {
        super(context, R.layout.row_topic, items);
        this.items = items;
    }

    /**
     * The position must be within the list, since List.get throws for any index outside it.
     */
    public int getTopicId(int position) {
        return items.get(position).getTopicId();
    }

    public String getTopicName(int position) {
        return items.get(position).getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Question2 question = items.get(position);
        ChapterViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are cached in a holder. A recycled row instead reuses the holder from its tag, and
        // all three texts are then overwritten.
        if (convertView == null) {
            viewHolder = new ChapterViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_topic, parent, false);
            viewHolder.orderView =  convertView.findViewById(R.id.tv_order);
            viewHolder.nameView =  convertView.findViewById(R.id.tv_name);
            viewHolder.testCountView =  convertView.findViewById(R.id.tv_test_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChapterViewHolder) convertView.getTag();
        }

        // The number comes from getNumber, not the row position, so it follows the data rather than
        // the list order.
        viewHolder.orderView.setText(String.valueOf(question.getNumber()) + ". ");
        viewHolder.nameView.setText(question.getName());
        // The count column shows getTestCount.
        viewHolder.testCountView.setText(String.valueOf(question.getTestCount()));

        return convertView;
    }

    // View lookup cache
    private static class ChapterViewHolder {
        /**
         * These are filled once when the row is inflated and reused for every item the row later
         * shows.
         */
        TextView orderView;
        TextView nameView;
        TextView testCountView;
    }
}
