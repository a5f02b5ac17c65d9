/*
 * Callbacks for pager events: setup finished, a page released, a page selected.
 */
package pager;

public interface ViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
