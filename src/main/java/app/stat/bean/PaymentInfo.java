/*
 * Gson-mapped bean for a recharge event: the payment method, the page the payment started from and
 * the amount, each under the JSON name in its annotation.
 */
package app.stat.bean;

import com.google.gson.annotations.SerializedName;

public class PaymentInfo {
  @SerializedName("JH_PaymentMethod")
  public String paymentMethod;
  @SerializedName("JH_SourcePage")
  public String sourcePage;
  /**
   * The amount is a String, so no numeric parsing or rounding happens here; it is written exactly
   * as set.
   */
  @SerializedName("JH__RechargeAmount")
  public String rechargeAmount;

  public String getPaymentMethod() {
    return this.paymentMethod;
  }

  public String getRechargeAmount() {
    return this.rechargeAmount;
  }

  public String getSourcePage() {
    return this.sourcePage;
  }

  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public void setRechargeAmount(String rechargeAmount) {
    this.rechargeAmount = rechargeAmount;
  }

  public void setSourcePage(String sourcePage) {
    this.sourcePage = sourcePage;
  }
}
