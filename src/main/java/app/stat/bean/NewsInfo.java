/*
 * Gson-mapped bean for one news item's tracking properties. Each field's SerializedName equals an
 * InfoEventKeys constant, so serializing an instance yields the JH_Info_* property map, and
 * reading such JSON fills it back. Fields are public and are also exposed through plain getters
 * and setters that hold no logic.
 */
package app.stat.bean;

import com.google.gson.annotations.SerializedName;

public class NewsInfo {
  @SerializedName("JH_Info_NewsTitle")
  public String newsTitle;
  @SerializedName("JH_Info_NewsID")
  public String newsId;
  @SerializedName("JH_Info_Duration")
  public String duration;
  @SerializedName("JH_Info_NewsAuthorID")
  public String newsAuthorId;
  /**
   * Unlike the other fields this is a primitive int. If it is absent from incoming JSON it stays
   * 0, and Gson writes it even when never set (for example as 0). Unset String fields, by
   * contrast, are left out under Gson's default null handling.
   */
  @SerializedName("JH_Info_NewsAuthorLevel")
  public int newsAuthorLevel;

  /**
   * Record and ROI are kept as strings, so their format is whatever the caller supplies.
   */
  @SerializedName("JH_Info_AuthorRecord")
  public String authorRecord;
  @SerializedName("JH_Info_AuthorRoi")
  public String authorRoi;
  @SerializedName("JH_Info_CircleID")
  public String circleId;
  @SerializedName("JH_Info_CircleName")
  public String circleName;


  public void setNewsAuthorLevel(int newsAuthorLevel) {
    this.newsAuthorLevel = newsAuthorLevel;
  }

  public String getAuthorRoi() {
    return this.authorRoi;
  }

  public String getCircleId() {
    return this.circleId;
  }

  public String getCircleName() {
    return this.circleName;
  }

  public String getDuration() {
    return this.duration;
  }

  public String getNewsAuthorId() {
    return this.newsAuthorId;
  }

  public int getNewsAuthorLevel() {
    return this.newsAuthorLevel;
  }

  public String getNewsId() {
    return this.newsId;
  }

  public String getNewsTitle() {
    return this.newsTitle;
  }

  public void setNewsId(String newsId) {
    this.newsId = newsId;
  }

  public void setNewsTitle(String newsTitle) {
    this.newsTitle = newsTitle;
  }

  public String getAuthorRecord() {
    return this.authorRecord;
  }

  public void setAuthorRoi(String authorRoi) {
    this.authorRoi = authorRoi;
  }

  public void setCircleId(String circleId) {
    this.circleId = circleId;
  }

  public void setCircleName(String circleName) {
    this.circleName = circleName;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setNewsAuthorId(String newsAuthorId) {
    this.newsAuthorId = newsAuthorId;
  }

  public void setAuthorRecord(String authorRecord) {
    this.authorRecord = authorRecord;
  }
}
