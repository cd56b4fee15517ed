package app.score.list;

/**
 * 分页光标组件 — 统一管理列表分页状态
 * <p>
 * 封装页码和索引位置，提供分页重置、页码递增、总数判断等操作。
 * <p>
 * 可通过 {@link #setDefaults(int, int)} 设置全局默认值，
 * 实例化时自动使用默认值初始化，无需每次传参。
 */
public class PagingCursor {

    /** 全局默认索引位置 */
    public static int DEFAULT_INDEX = 0;
    /** 全局默认页码 */
    public static int DEFAULT_PAGE = 1;

    /** 当前页码 */
    public int page = DEFAULT_PAGE;
    /** 当前索引位置 */
    public int index = DEFAULT_INDEX;
    /** 总页数 */
    public int pageCount = DEFAULT_PAGE;
    /** 总数据量 */
    public int total = DEFAULT_INDEX;

    public PagingCursor() {
    }

    /**
     * 设置全局默认值（后续新实例自动使用）
     *
     * @param index 默认索引位置
     * @param page  默认页码
     */
    public void setDefaults(int index, int page) {
        // These fields are static, so the change reaches every instance. reset and isReset use the
        // new values at once, while existing cursors keep the field values set at their
        // construction.
        DEFAULT_INDEX = index;
        DEFAULT_PAGE = page;
    }

    /**
     * 设置分页页码信息
     *
     * @param pageNo     当前页码
     * @param totalPages 总页数
     */
    public void setPage(int pageNo, int totalPages) {
        this.page = pageNo;
        this.pageCount = totalPages;
    }

    /**
     * 设置索引位置及总数
     *
     * @param index 开始索引
     * @param total 总数据量
     */
    public void setIndexAndTotal(int index, int total) {
        this.index = index;
        this.total = total;
    }

    /**
     * 获取当前索引位置
     *
     * @return 索引值
     */
    public int getIndex() {
        return index;
    }

    /**
     * 是否处于初始重置状态
     *
     * @return true 表示页码和索引均为默认值
     */
    public boolean isReset() {
        return page == DEFAULT_PAGE && index == DEFAULT_INDEX;
    }

    /** 页码自增 */
    public void nextPage() {
        page++;
    }

    /** 索引自增（下一项） */
    public void nextIndex() {
        index++;
    }

    /** 重置页码和索引到默认值（对应 {@code DEFAULT_PAGE / DEFAULT_INDEX}） */
    public void reset() {
        // pageCount and total are left as they are.
        page = DEFAULT_PAGE;
        index = DEFAULT_INDEX;
    }

    /**
     * 是否还有更多页
     *
     * @return true=当前页 < 总页数
     */
    public boolean hasMorePages() {
        // With the initial page 1 and pageCount 1 this is false. Page 2 of 5 is true.
        return page < pageCount;
    }

    /**
     * 是否还有更多数据项
     *
     * @return true=当前索引 < 总数据量
     */
    public boolean hasMoreItems() {
        // total starts at DEFAULT_INDEX, so with the defaults nothing is pending until
        // setIndexAndTotal is called.
        return index < total;
    }

    /**
     * 获取当前页码
     *
     * @return 页码
     */
    public int getPage() {
        return page;
    }
}
