/*
 * Gson bean wrapping a single report-reason string, serialized under the same name as
 * CommonEventKeys.reasons.
 */
package app.stat.bean;

import com.google.gson.annotations.SerializedName;

public class ReportReasons {
  @SerializedName("JH_Reasons")
  public String reasons;

  public String getReasons() {
    return this.reasons;
  }

  public void setReasons(String reasons) {
    this.reasons = reasons;
  }
}
