/*
 * Receives scroll-state, scroll-offset and page-selection changes, plus page reset and refresh
 * events.
 */
package unnamed;

public interface PageChangeListener {

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageReset();

    void onPageRefresh();

}
