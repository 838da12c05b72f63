/*
 * Binds Result items to row_topic rows. Each row shows the result's answered value as its leading
 * number, its label as the name, and its test count. getTopicId and getTopicName give a clicked
 * row's total and label.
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
import alnevo.software.batkhuleg.mn.data.model.Result;

/**
 * Rows built from Result items, showing answered, label and test count.
 */
public class TopicAdapter extends ArrayAdapter<Result> {

    private List<Result> items;

    public TopicAdapter(List<Result> items, Context context) {
        super(context, R.layout.row_topic, items);
        this.items = items;
    }

    /**
     * Returns the Result's getTotal value, which callers receive as the topic id.
     */
    public int getTopicId(int position) {
        return items.get(position).getTotal();
    }

    public String getTopicName(int position) {
        return items.get(position).getLabel();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Result topic = items.get(position);
        TopicViewHolder viewHolder;

        // A row is inflated only when no recycled one is given. Otherwise the holder stored in the
        // tag supplies the three views.
        if (convertView == null) {
            viewHolder = new TopicViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_topic, parent, false);
            viewHolder.orderView =  convertView.findViewById(R.id.tv_order);
            viewHolder.nameView =  convertView.findViewById(R.id.tv_name);
            viewHolder.testCountView =  convertView.findViewById(R.id.tv_test_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
        }

        // The leading number is getAnswered, not the row position, so an answered value of 7 shows
        // "7. ".
        viewHolder.orderView.setText(String.valueOf(topic.getAnswered()) + ". ");
        viewHolder.nameView.setText(topic.getLabel());
        // The count column shows getTestCount.
        viewHolder.testCountView.setText(String.valueOf(topic.getTestCount()));

        return convertView;
    }

    // View lookup cache
    private static class TopicViewHolder {
        TextView orderView;
        TextView nameView;
        TextView testCountView;
    }
}
