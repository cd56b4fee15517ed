/*
 * Wrapper with a generic data payload for paged responses. Its getParamMap starts from the common
 * parameters and adds the page number as decimal text.
 */
package com.privolix.mala.sports.app.model.entity;

import java.util.HashMap;

public class BasePagingEngity<T> extends BaseEntity {

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * @apiNote <py:key key="des"> 返回通用带页码的参数 </py:key>
     */
    public static HashMap<String, String> getParamMap(int mPageIndex) {
        HashMap<String, String> params = createPublicParams();
        params.put("page", mPageIndex + "");
        return params;
    }
}
