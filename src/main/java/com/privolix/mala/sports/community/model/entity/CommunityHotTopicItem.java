/*
 * Data holder for one hot topic: name, plate id, label code and heat value. An itemType field
 * separates ordinary topics from a "more" entry.
 */
package com.privolix.mala.sports.community.model.entity;

public class CommunityHotTopicItem {

    /**
     * The two constants are the only values this class defines for itemType; the field is an int,
     * so other values are not rejected.
     */
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_MORE = 1;

    /**
     * Starts as TYPE_NORMAL (0), so an item counts as an ordinary topic unless itemType is set to
     * TYPE_MORE.
     */
    public int itemType = TYPE_NORMAL;

    //标题
    public String name;
    public String plate_id;
    //标签
    public int label_type;
    //热度
    public int heats;

    public int getHeats() {
        return heats;
    }

    public int getLabel_type() {
        return label_type;
    }

    public String getName() {
        return name;
    }

    public String getPlate_id() {
        return plate_id;
    }

    public void setHeats(int heats) {
        this.heats = heats;
    }

    public void setLabel_type(int label_type) {
        this.label_type = label_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlate_id(String plate_id) {
        this.plate_id = plate_id;
    }
}
