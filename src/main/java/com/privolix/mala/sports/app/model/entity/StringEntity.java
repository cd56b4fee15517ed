/*
 * Keeps a response body as raw text: parse stores the string unchanged and returns this same
 * instance.
 */
package com.privolix.mala.sports.app.model.entity;

public class StringEntity implements IEntity {

    public String text;

    public String getText() {
        return text;
    }

    @Override
    public IEntity parse(String text) {
        this.text = text;
        return this;
    }
}
