/*
 * Scroll listener that asks a subclass for the next page when the list nears its end; onScroll
 * tracks the item count and a loading flag, so loadMore fires once per batch and fires again only
 * after the adapter's total has grown.
 */
package pl.obsalix.rmf24.misc;

import android.widget.AbsListView;

public abstract class InfiniteScrollListener implements AbsListView.OnScrollListener {

    private int currentPage = 0;

    private int itemCount = 0;

    private boolean isLoading = true;

    private int bufferItemCount;

    public InfiniteScrollListener(int bufferItemCount){
        this.bufferItemCount = bufferItemCount;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int first, int visible, int total) {
        // A shrinking list resets the count and the page. An empty list re-arms waiting for a first
        // batch.
        if (total < itemCount) {
            this.itemCount = total;
            this.currentPage = 0;
            if (total == 0)
                isLoading = true;
        }

        if (isLoading && (total > itemCount)) {
            isLoading = false;
            itemCount = total;
            currentPage++;
        }

        // Fires when the unseen rows fit inside the buffer: with total 50, visible 10 and buffer
        // 5, it fires once first reaches 35, because 40 <= 35 + 5.
        if (!isLoading && (total - visible) <= (first + bufferItemCount)) {
            loadMore(currentPage + 1, total);
            isLoading = true;
        }
    }

    public abstract void loadMore(int page, int totalItemsCount);
}
