/*
 * A ranking kind's key and name filled by name from JSON. isChecked has no accessor, so code reads
 * and writes the field directly.
 */
package com.privolix.mala.sports.databank.model.entity;

/**
 * One kind of ranking on a league's team or player board: the key sent back to the server and the
 * name shown. isChecked marks the selected kind in the type list.
 */
public class DataRankType {
    public String key;
    public String name;
    public boolean isChecked;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
