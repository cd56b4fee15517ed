/*
 * Wraps any payload object with a timestamp read once, at construction, from
 * DateUtil.currentSeconds.
 */
package app.stat.bean;

import app.util.DateUtil;

/**
 * 带时间戳的payload包装类
 */
public class TimedPayload {
  public long timestamp;
  public Object payload;

  public TimedPayload(Object payload) {
    this.timestamp = DateUtil.currentSeconds();
    this.payload = payload;
  }
}
