/*
 * Generic response wrapper that adds a typed data payload to the errno and errmsg of BaseEntity.
 * It parses JSON with the shared Gson into whichever concrete subclass calls parse.
 */
package com.privolix.mala.sports.app.model.entity;

import app.util.JsonParser;

public class BaseDataEntity<T> extends BaseEntity {

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public IEntity parse(String content) {
        // getClass() picks the runtime subclass, so Gson reads T from that subclass's declared
        // superclass. For example, JumpListEntity gets ArrayList<JumpItem>. A subclass must fix T
        // for the element type to be known.
        return JsonParser.getGson().fromJson(content, getClass());
    }
}
