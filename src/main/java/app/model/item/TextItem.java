/*
 * Mutable holder for a single text string, set at construction or through setText.
 */
package app.model.item;

/**
 * 名称/标题条目
 */
public class TextItem {

    public String text;

    public TextItem(String text) {
        this.text = text;
    }

    //Get & Set 方法

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
