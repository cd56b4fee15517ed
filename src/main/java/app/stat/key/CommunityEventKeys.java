/*
 * Property names for community events: post exposure, post clicks, type and duration, and source
 * page. All are prefixed JH_Com_; for example, sourcePage here is JH_Com_SourcePage, not the
 * JH_SourcePage used in CommonEventKeys.
 */
package app.stat.key;

public interface CommunityEventKeys {
  String exposurePage = "JH_Com_ExposurePage";
  String postExDuration = "JH_Com_PostExDuration";
  String postTitle = "JH_Com_PostTitle";
  String postId = "JH_Com_PostID";
  String circleId = "JH_Com_CircleID";
  String circleName = "JH_Com_CircleName";
  String postAuthorId = "JH_Com_PostAuthorID";
  String postAuthorName = "JH_Com_PostAuthorName";

  String clickType = "JH_Com_ClickType";
  String clickPostType = "JH_Com_ClickPostType";
  String clickPostSource = "JH_Com_ClickPostSource";
  String clickPostId = "JH_Com_ClickPostID";

  String type = "JH_Com_Type";
  String duration = "JH_Com_Duration";

  String sourcePage = "JH_Com_SourcePage";//来源页面名称
  String sourcePosition = "JH_Com_SourcePosition";//来源页面位置
}
