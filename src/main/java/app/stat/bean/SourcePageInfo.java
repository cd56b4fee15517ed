/*
 * Gson-mapped bean describing the page a user came from, with its author's ID, level, record and
 * ROI. Each SerializedName equals the matching sourcePage* constant in CommonEventKeys, so an
 * instance serializes to those same property names. The getters and setters only read and write
 * the public fields.
 */
package app.stat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 来源页面信息
 */
public class SourcePageInfo {
  /**
   * Every field is a nullable String with no validation, so any value, empty text included, passes
   * through unchanged.
   */
  @SerializedName("JH_SourcePageType")
  public String sourcePageType;
  @SerializedName("JH_SourcePageName")
  public String sourcePageName;
  @SerializedName("JH_SourcePageID")
  public String sourcePageId;
  @SerializedName("JH_SourcePageAuthorID")
  public String sourcePageAuthorId;
  /**
   * Level is a String here, while NewsInfo keeps its author level as an int. So this one is
   * omitted from Gson output when null instead of defaulting to 0.
   */
  @SerializedName("JH_SourcePageAuthorLevel")
  public String sourcePageAuthorLevel;
  @SerializedName("JH_SourcePageAuthorRecord")
  public String sourcePageAuthorRecord;
  @SerializedName("JH_SourcePageAuthorROI")
  public String sourcePageAuthorRoi;

  public String getSourcePageAuthorId() {
    return this.sourcePageAuthorId;
  }

  public String getSourcePageAuthorLevel() {
    return this.sourcePageAuthorLevel;
  }

  public String getSourcePageAuthorRoi() {
    return this.sourcePageAuthorRoi;
  }

  public String getSourcePageAuthorRecord() {
    return this.sourcePageAuthorRecord;
  }

  public String getSourcePageId() {
    return this.sourcePageId;
  }

  public String getSourcePageName() {
    return this.sourcePageName;
  }

  public String getSourcePageType() {
    return this.sourcePageType;
  }

  public void setSourcePageAuthorId(String sourcePageAuthorId) {
    this.sourcePageAuthorId = sourcePageAuthorId;
  }

  public void setSourcePageAuthorLevel(String sourcePageAuthorLevel) {
    this.sourcePageAuthorLevel = sourcePageAuthorLevel;
  }

  public void setSourcePageAuthorRoi(String sourcePageAuthorRoi) {
    this.sourcePageAuthorRoi = sourcePageAuthorRoi;
  }

  public void setSourcePageAuthorRecord(String sourcePageAuthorRecord) {
    this.sourcePageAuthorRecord = sourcePageAuthorRecord;
  }

  public void setSourcePageId(String sourcePageId) {
    this.sourcePageId = sourcePageId;
  }

  public void setSourcePageName(String sourcePageName) {
    this.sourcePageName = sourcePageName;
  }

  public void setSourcePageType(String sourcePageType) {
    this.sourcePageType = sourcePageType;
  }
}
