package app.ui.binding;

/**
 * Paging load states; declaration order fixes each constant's ordinal().
 */
public enum LoadState {
    START_LOAD,  // 开始加载
    LOADING,     // 加载中
    NO_MORE     // 没有更多数据
}
