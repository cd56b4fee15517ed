/*
 * Chinese display labels for community tabs, list items and post buttons, unlike the JH_-prefixed
 * keys elsewhere. Renaming a constant is harmless, but editing a string changes the recorded
 * label, and only in callers recompiled afterwards.
 */
package app.stat.key;

public interface CommunityTabKeys {
  //社区tab：
  String allPostsTab = "社区全部帖子列表tab";
  String followTab = "社区关注列表tab";
  String hotPostsTab = "社区热门帖子列表tab";
  String circlesTab = "社区圈子列表tab";

  //点击事件：
  String hotPostItem = "热门帖子列表item";
  String allPostItem = "全部帖子列表item";
  String followPostItem = "关注帖子列表item";
  String circlePostItem = "圈子中帖子列表item";
  String circleItem = "圈子列表的item";
  String messageButton = "社区消息按钮";
  String circleNoticeItem = "圈子详情公告item";
  String replyViewOriginalButton = "回复列表查看原文按钮";
  String listPostButton = "列表页发帖按钮";
  String circleDetailPostButton = "圈子详情页发帖按钮";
  String postDetailPostButton = "帖子详情页发帖按钮";
  String personalCenterPostButton = "个人中心动态列表发帖按钮";
  String myCommunityPostButton = "我的社区帖子列表发帖按钮";
  String publishPostButton = "帖子发布按钮";
}
