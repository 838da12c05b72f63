/*
 * Remembers which page a drag began on. When the pager settles, it jumps to the opposite end only
 * if the drag began and ended on the last page or on the first. Pages in between never loop. The
 * pager must have an adapter before a drag settles.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.support.v4.view.ViewPager;

/**
 * Wraps the pager around: a drag that ends without leaving the last page goes to the first, and
 * one that ends without leaving the first page goes to the last.
 */
public class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ViewPager pager;
    private int dragStartPage = -1;

    public LoopPageChangeListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragStartPage = pager.getCurrentItem();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            int startPage = dragStartPage;
            // Reset at once, so an idle state with no drag before it, such as one after
            // setCurrentItem, compares -1 and matches neither end.
            dragStartPage = -1;
            int last = pager.getAdapter().getCount() - 1;
            // The last-page test comes first. On a one-page pager last is 0, so this branch runs
            // and setCurrentItem(0) leaves the pager where it is. Example: with 5 pages, a drag
            // from page 4 that springs back to 4 moves to page 0.
            if (startPage == pager.getCurrentItem() && startPage == last) {
                pager.setCurrentItem(0);
            } else if (startPage == pager.getCurrentItem() && startPage == 0) {
                pager.setCurrentItem(last);
            }
        }
    }
}
