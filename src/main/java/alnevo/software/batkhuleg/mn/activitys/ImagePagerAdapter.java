/*
 * Feeds a ViewPager one ImageView per drawable resource id in the array. The pager calls
 * instantiateItem to build a page and add it to its container, and destroyItem to remove it when
 * the page leaves its cache. The array is not copied, so a caller that changes it changes the page
 * count.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per picture, each shown in an ImageView.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final int[] images;
    private final Context context;

    public ImagePagerAdapter(int[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so reference equality is
        // the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims the edges of a picture whose shape differs from the
        // page's.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
