/*
 * Mutable holder for a single name string, set at construction or through setName.
 */
package app.model.item;

/**
 * 名称/标题条目
 */
public class NameItem {

    public String name;

    public NameItem(String name) {
        this.name = name;
    }

    //Get & Set 方法

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
