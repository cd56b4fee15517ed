/*
 * Carries one bus message as a mutable code, an optional label and an arbitrary payload; each
 * constructor fills a different subset of the three. Because it implements ResultCodes, the code
 * constants are usable unqualified inside it. The fields are public, so writers may bypass the
 * setters.
 */
package app.bus;

// 消息事件载体（消息码、标签、消息体）
public class Envelope implements ResultCodes {
    // 消息码
    public int code;
    
    // 消息标签
    public String label;
    
    // 消息体数据
    public Object payload;

    public Envelope(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getPayload() {
        return this.payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // 完整构造器
    public Envelope(int code, String label, Object payload) {
        this.code = code;
        this.label = label;
        this.payload = payload;
    }

    //任意对象都能封装（字符串、数字等）
    public Envelope(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public Envelope(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Leaves code at 0, which no ResultCodes constant uses, and leaves label null.
     */
    public Envelope(Object payload) {
        this.payload = payload;
    }
}
