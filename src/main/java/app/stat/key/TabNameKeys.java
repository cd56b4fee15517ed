/*
 * Chinese labels for the five main tabs plus the my-coins and my-red-packets entries.
 */
package app.stat.key;

public interface TabNameKeys {
  //大tab：
  String mainTabScore = "主tab比分";
  String mainTabLottery = "主tab嗨彩";
  String mainTabCommunity = "主tab社区";
  String mainTabData = "主tab数据";
  String mainTabMine = "主tab我的";
  String myCoins = "我的嗨币";
  String myRedPackets = "我的红包";
}
