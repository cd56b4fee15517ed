/*
 * Holds a status entry with a type, label, detail and level, mutable through public fields or
 * setters. STATE_ON and STATE_OFF define the values 1 and 0.
 */
package app.model.item;

/**
 * 状态条目
 */
public class StatusItem {

    /**
     * 提示的类型
     */
    public int type;

    /**
     * 标题/内容
     */
    public String label;

    /**
     * 详细信息
     */
    public String detail;

    /**
     * 分类
     */
    public int level;

    /**
     * 状态：启动/关闭
     */
    public static final int STATE_ON = 1;

    public static final int STATE_OFF = 0;

    /**
     * Parameters run type, label, detail, level, though the fields are assigned in another order;
     * nothing is checked.
     */
    public StatusItem(int type, String label, String detail, int level) {
        this.type = type;
        this.label = label;
        this.level = level;
        this.detail = detail;
    }

    //Get & Set 方法

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }
}
