package app.extras;

/**
 * Intent跳转时, 数据传递的key
 */
public interface IntentKeys {
    /** 指数公司界面 - 从赔率详情跳转进入, 赔率ID */
    String oddsKeyId = "key_odds_id";
    /** 指数公司界面 - 从赔率详情跳转进入, 公司列表 */
    String oddsCompanyListKey = "key_odds_company_list";
    /**
     * These strings are the actual extra names. Sender and receiver must use the same constant,
     * and two constants sharing a string would overwrite each other in one Intent.
     */
    String companyNameKey = "key_company_name";
    /** 亚指欧指界面-从赛事详情跳转进入, 开赛时间 */
    String matchStartTimeKey = "key_match_start_time";
    /** 竞彩列表界面 - 从其他模块跳转进入, 显示标题栏 */
    String showTitleKey = "is_show_title";
    /** ShowCircleChildFragment - 从其他模块跳转进入, 切换是否刷新界面 */
    String useFragmentRefreshKey = "is_use_fragment_refresh";

    /** 作品页面 - 从发表或编辑帖子界面跳转进入, 页面类型 */
    String pageTypeKey = "page_type";

    /** 作品页面 - 从个人主页跳转进入, 是否跳转到当前页面 */
    String jumpWhenRedirectKey = "is_jump_when_redirect";

    /** 作品页面 - 从搜索界面跳转进入, 输入的文本 */
    String inputTextKey = "key_input_text";

    /** 评论界面 - 从方案讨论区点击进入, 方案id */
    String eventIdKey = "key_event_id";
    /** 评论界面 - 从评论点击进入, 评论id */
    String commentIdKey = "key_comment_id";

    /** 讨论区讨论详情界面 - 从帖子点击进入, 讨论区讨论id */
    String discussionsIdKey = "key_discussions_id";

    /** 评论回复界面 - 从评论回复点击进入, 讨论区讨论id */
    String replyIdKey = "key_reply_id";

    /** 圈子详情界面 - 从其他模块跳转进入, 圈子id */
    String circleIdKey = "key_circle_id";

    /** Boolean变量 */
    String booleanKey = "key_boolean";
    /** 回复数量 */
    String replyCountKey = "key_reply_count";
    /** 消息id */
    String messageIdKey = "key_message_id";
    /** 是否是认证用户 */
    String isJhhIdentityKey = "key_is_jhh_identity";
    /** 是否是认证作者 */
    String isJhhAuthorKey = "key_is_jhh_author";

    /** 图片展示页- 传入加载方式，0：网络，1：本地 */
    String avatarModeKey = "key_avatar_mode";
    /** 图片展示 - 传入的图片requestUrl */
    String avatarUrlKey = "key_avatar_url";

    /** 传入的请求参数 */
    String paramsKey = "key_params";
    /** 通用：ID */
    String idKey = "key_id";
    /**
     * This is the generic user ID, separate from idKey so both can travel in the same Intent.
     */
    String userIdKey = "key_user_id";
    /** 通用：标题 */
    String titleKey = "key_title";
    /** 通用：链接(网站、小程序等) */
    String urlKey = "key_url";
    /** 通用：数据 */
    String dataKey = "key_data";
    /** 通用：结果 */
    String resultKey = "key_result";
    /** 通用：类型 */
    String typeKey = "key_type";
    /** 通用：内容 */
    String contentKey = "key_content";
    /** 通用：名称 */
    String nameKey = "key_name";
    /** 通用：友盟数据-来源页面 */
    String umengSourcePageKey = "key_umeng_source_page";
    /** 通用：友盟数据-来源位置 */
    String umengSourcePositionKey = "key_umeng_source_position";
    /** 通用：聊天室-分享数据集合 */
    String chatShareDataKey = "key_chat_share_data";
    /** 聊天实时数据-Home ID and awayID */
    String homeIdKey = "key_home_id";
    /**
     * This is the away side of the pair; it must be read together with homeIdKey.
     */
    String awayIdKey = "key_away_id";
    /** 聊天实时数据-Home Name and AwayName */
    String homeNameKey = "key_home_name";
    /**
     * This is the away side of the pair; it must be read together with homeNameKey.
     */
    String awayNameKey = "key_away_name";
    /** 聊天实时数据-Home LogoUrl and AwayLogoUrl */
    String homeLogoUrlKey = "key_home_logo_url";
    /**
     * This is the away side of the pair; it must be read together with homeLogoUrlKey.
     */
    String awayLogoUrlKey = "key_away_logo_url";
    /** 聊天实时数据-房间id */
    String roomIdKey = "key_room_id";
    /** 自动弹出红包雨 */
    String autoShowRedPacketRainKey = "key_auto_show_red_packet_rain";
    /** 自动弹出电台 */
    String autoShowRadioKey = "key_auto_show_radio";
    /** 是否是专家 */
    String isLiveMasterKey = "key_is_live_master";
    /** 是否是客栈主播 */
    String isLiveManagerKey = "key_is_live_manager";
    /** 客栈详情传递状态 */
    String liveStatusKey = "key_live_status";
    /**
     * This is the match ID extra; its string differs from eventIdKey, so both can coexist in one
     * Intent.
     */
    String matchIdKey = "key_match_id";
}
