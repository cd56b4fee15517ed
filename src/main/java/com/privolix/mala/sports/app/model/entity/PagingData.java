/*
 * Carries the four paging numbers of a list answer, with getters and setters over public fields. A
 * subclass puts its records beside them. Comparing currentPage with pageCount tells whether more
 * pages remain; for example, page 3 of 3 is the last.
 */
package com.privolix.mala.sports.app.model.entity;

/**
 * @apiNote <py:key key="des">列表的分页信息（_meta）</py:key>
 * Non-final: the community list data classes extend it and add their records.
 */
public class PagingData {

    public int currentPage;
    public int pageCount;
    public int perPage;
    public int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
