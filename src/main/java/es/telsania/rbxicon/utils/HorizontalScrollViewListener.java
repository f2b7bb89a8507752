/*
 * A callback reporting a horizontal scroll view's new and previous scroll offsets.
 */
package es.telsania.rbxicon.utils;

public interface HorizontalScrollViewListener {

    void onScrollChanged(ObservableHorizontalScrollView pObservableScrollView,
            int x, int y, int oldl, int oldt);

}
