package app.listener;

/**
 * Told when a list has scrolled near its end and the next page should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
