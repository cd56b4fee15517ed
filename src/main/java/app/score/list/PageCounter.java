/*
 * Tracks the current and total page numbers of a paged list, both starting at 1, and declares the
 * callbacks that a paged view provides.
 */
package app.score.list;

public class PageCounter {
    public static final int FIRST_PAGE = 1;
    public int current = FIRST_PAGE;
    public int total = FIRST_PAGE;

    /**
     * With current 2 and total 3 this is true; after next() the check is 3 < 3, which is false.
     */
    public boolean hasNext() {
        return current < total;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Uses <= so that a current page of 0 or below also counts as the first page.
     */
    public boolean isFirstPage() {
        return current <= FIRST_PAGE;
    }

    public void next() {
        current++;
    }

    public void reset() {
        current = FIRST_PAGE;
    }

    public void setPageState(int current, int total) {
        this.current = current;
        this.total = total;
    }

    public interface PageListener {

        void onPageSelected(int pages);
        void onPageRangeChanged(int start, int end);

        boolean isDataEmpty();
        boolean isLoadMoreEnabled();
        boolean isEnd();
        boolean isRefreshing();
        boolean isLoading();
        void onReset();
        int getPageMode();

        void setLoadingVisible(boolean visible);
        void setEmptyVisible(boolean visible);
        void reloadFromFirstPage();
    }
}
