/*
 * Holds one list entry with an id, a count, and a main and secondary title, all mutable through
 * public fields or setters.
 */
package app.model.item;

/**
 * 条目信息
 */
public class ItemInfo {

    /**
     * id
     */
    public String id;

    /**
     * 数目
     */
    public int count;

    /**
     * 主标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * Takes the values in the order id, count, title, subtitle and stores them without checks, so
     * any of the strings may be null.
     */
    public ItemInfo(String id, int count, String title, String subtitle) {
        this.id = id;
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
    }

    //Get & Set 方法

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
