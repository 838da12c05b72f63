/*
 * Binds Topic items to rows inflated from row_locations. Each row shows an image read from the
 * app's assets and three text lines. The topic's title is used as the asset path, its name as the
 * title line, its description as the location line and its category as the phone line.
 */
package alnevo.software.batkhuleg.mn.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.data.model.Topic;

public class LocationAdapter extends ArrayAdapter<Topic> {

    private List<Topic> locations;
    private Context context;

    public LocationAdapter(List<Topic> locations, Context context) {
        super(context, R.layout.row_topic, locations);
        this.locations = locations;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Topic topic = locations.get(position);
        LocationViewHolder viewHolder;

        // A new row is inflated and its four views are cached in the tag. A recycled row reuses
        // that holder, and its texts are always overwritten below.
        if (convertView == null) {
            viewHolder = new LocationViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_locations, parent, false);
            viewHolder.imageView = convertView.findViewById(R.id.image);
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.locationView = convertView.findViewById(R.id.tv_location);
            viewHolder.phoneView = convertView.findViewById(R.id.tv_phone);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LocationViewHolder) convertView.getTag();
        }
        // The image is decoded from the asset stream again on every bind, including for recycled
        // rows.
        AssetManager assetManager = context.getAssets();
        try {
            // getTitle is used as a path inside the assets folder. If that asset cannot be opened,
            // the IOException is printed and the image view keeps whatever drawable it already
            // had, which on a recycled row is the previous topic's image.
            InputStream ims = assetManager.open(topic.getTitle());
            Drawable image = Drawable.createFromStream(ims, null);
            viewHolder.imageView.setImageDrawable(image);
            // The stream is closed only after the drawable has been created and set.
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The labels are set outside the try block, so they are still filled even when the image
        // load fails.
        viewHolder.titleView.setText(topic.getName());
        viewHolder.locationView.setText(topic.getDescription());
        viewHolder.phoneView.setText(topic.getCategory());
        return convertView;
    }

    // View lookup cache
    private static class LocationViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView locationView;
        TextView phoneView;
    }

}
