/*
 * Defines the event keys that the app's analytics calls pass as event names, each one a String
 * constant on a single interface. Interface fields are implicitly public static final, so callers
 * read them as AnalyticsEvents.footballList and the like, with no instance and no set-up order.
 * Most values repeat the field name in lowercase snake_case and start with a screen prefix such as
 * match_, chat_, mine_ or basketball_. The JH_ family uses capitalized segments instead.
 * StatisticsUtil's logFootballList, logMatchDetail and logOddsDetail read three of these keys as
 * event names.
 */
package app.analytics;

/**
 * Every field is a compile-time constant, so javac copies its text into each class that uses it.
 * After changing a value, recompile those classes, or they keep the old text. Renaming a field
 * instead breaks compilation at every use, which makes that change easy to find.
 */
public interface AnalyticsEvents {

    /////////////////////////////////// 比赛列表

    String mineTabReplyMe = "mine_tab_reply_me";                    // 回复我的

    /**
     * logFootballList sends this key as its event name. The parameters are the shared match-list
     * extras plus one caller-chosen key set to FLAG_ON, so this single event can report many
     * different list actions.
     */
    String footballList = "football_list";                          // 足球列表
    /**
     * logMatchDetail uses this key in the same way, with the caller's string as the extra
     * parameter name. In the shown code, this key and footballList are the only ones with a helper
     * method of their own.
     */
    String footballMatchDetail = "football_match_detail";           // 足球详情
    /**
     * The value is the field name turned from camelCase into snake_case: matchFootball becomes
     * "match_football". Most fields follow this rule. Where a field breaks it, what is recorded is
     * the string value, not the field name.
     */
    String matchFootball = "match_football";
    String matchBasketball = "match_basketball";
    String matchEsport = "match_esport";
    String matchTabTopJihaiText = "match_tab_top_jihai_text";

    /**
     * The c-prefixed fields have values starting with "c_". They are distinct keys from the
     * similar match_ keys further down. For example, "c_match_detail_tab_odds" here and
     * "match_details_tab_odds" in matchDetailsTabOdds differ both in the prefix and in detail
     * versus details.
     */
    String cMatchTabImmediate = "c_match_tab_immediate";
    String cMatchTabResult = "c_match_tab_result";
    String cMatchTabSchedule = "c_match_tab_schedule";
    String cMatchDataBank = "c_match_data_bank";
    String cMatchTabFollow = "c_match_tab_follow";
    String cMatchSettings = "c_match_settings";                     // 右上角设置按钮
    String cMatchFilter = "c_match_filter";
    String cMatchMoreFollow = "c_match_more_follow";
    /**
     * The detail tab keys build a path by joining segments with "_tab_". The sub-tabs below extend
     * their parent's value: cMatchDetailTabOdds plus "_tab_asia_odds" gives
     * "c_match_detail_tab_odds_tab_asia_odds". A new sub-tab key would follow the same chain.
     */
    String cMatchDetailTabOdds = "c_match_detail_tab_odds";         // 盘口tab
    String cMatchDetailTabInformation = "c_match_detail_tab_information";
    String cMatchDetailTabLineup = "c_match_detail_tab_lineup";             // 阵容
    String cMatchDetailTabRecommend = "c_match_detail_tab_recommend";       // 推荐
    String cMatchDetailTabData = "c_match_detail_tab_data";                 // 数据
    String cMatchDetailTabLive = "c_match_detail_tab_live";                 // 比分
    /**
     * Three data sub-tabs hang off "c_match_detail_tab_data" the same way as the odds sub-tabs
     * hang off "c_match_detail_tab_odds".
     */
    String cMatchDetailTabDataTabBasic = "c_match_detail_tab_data_tab_basic";
    String cMatchDetailTabDataTabPanOdds = "c_match_detail_tab_data_tab_pan_odds";          // 盘口
    String cMatchDetailTabDataTabModel = "c_match_detail_tab_data_tab_model";               // 赛事模型
    String cMatchDetailTabOddsTabAsiaOdds = "c_match_detail_tab_odds_tab_asia_odds";        // 亚盘
    String cMatchDetailTabOddsTabEuropeOdds = "c_match_detail_tab_odds_tab_europe_odds";    // 欧赔
    String cMatchDetailTabOddsTabCornerOdds = "c_match_detail_tab_odds_tab_corner_odds";    // 角球
    String cMatchDetailTabOddsTabSizeOdds = "c_match_detail_tab_odds_tab_size_odds";        // 大小
    /**
     * The live tab's two sub-tab keys extend "c_match_detail_tab_live" in the same way.
     */
    String cMatchDetailTabLiveTabEventLive = "c_match_detail_tab_live_tab_event_live";      // 比分-文字直播
    String cMatchDetailTabLiveTabImOdds = "c_match_detail_tab_live_tab_im_odds";            // 比分-即时盘
    /**
     * The three same-odds keys share the shape "c_match_detail_same_<kind>_odds", with kind being
     * size, asia or europe. They are separate from footballDetailSameOdds, which has no c_ prefix.
     */
    String cMatchDetailSameSizeOdds = "c_match_detail_same_size_odds";                      // 查看同赔：盘口-大小
    String cMatchDetailSameAsiaOdds = "c_match_detail_same_asia_odds"; 		                // 查看同赔：盘口-亚盘
    String cMatchDetailSameEuropeOdds = "c_match_detail_same_europe_odds";	                // 查看同赔：盘口-欧赔

    //赛事筛选
    String matchScheduleOnlyFilterDisclose = "match_schedule_only_filter_disclose";
    /**
     * This key and matchOnlyFilterBet differ only by the "schedule" segment, so the schedule
     * screen and the list screen report separate events for the same filter.
     */
    String matchScheduleOnlyFilterBet = "match_schedule_only_filter_bet";                            // 赛事筛选-赛程-只看已投注赛事
    String matchOnlyFilterBet = "match_only_filter_bet";                                            // 赛事筛选-列表-只看已投注赛事
    String matchFilterTabOneLevel = "match_filter_tab_one_level";                                    // 赛事筛选-列表-一级赛事
    /**
     * The football and basketball category keys share the shape
     * "<sport>_detail_recommend_category". A further sport would add a third key with that shape.
     */
    String footballDetailRecommendCategory = "football_detail_recommend_category";                    // 文章筛选-足球筛选

    String basketballDetailRecommendCategory = "basketball_detail_recommend_category";              // 文章筛选-篮球筛选

    /**
     * The two sort keys share a trailing comment but have distinct values, so each sort choice is
     * recorded as its own event rather than as a parameter.
     */
    String matchRecommendSortTime = "match_recommend_sort_time";                                     // 推荐排序
    String matchRecommendSortReturnRate = "match_recommend_sort_return_rate";                       // 推荐排序

    //盘口
    String footballDetailSameOdds = "football_detail_same_odds";                                    // 同赔查看
    /**
     * logOddsDetail sends this key as its event name, again with the shared extras plus one flag
     * parameter.
     */
    String footballDetailSameOddsDetail = "football_detail_same_odds_detail";                        // 同赔查看该组盘口

    //比分直播
    String matchDetailLiveOddsLetBall = "match_detail_live_odds_let_ball";                          // 比赛详情-比分直播-让球
    /**
     * The four live-odds keys share the prefix "match_detail_live_odds_". The corner variants
     * insert "corner" before the bet type.
     */
    String matchDetailLiveOddsDaxiao = "match_detail_live_odds_daxiao";                              // 比赛详情-比分直播-大小
    String matchDetailLiveOddsCornerLetScore = "match_detail_live_odds_corner_let_score";            // 比赛详情-比分直播-角球让球
    String matchDetailLiveOddsCornerDaxiao = "match_detail_live_odds_corner_daxiao";                // 比赛详情-比分直播-角球大小
    /**
     * This basketball Europe odds tab key pairs with basketballDetailOddsTabAsia and
     * basketballDetailOddsTabSize further down, which use the same "_odds_tab_" shape.
     */
    String basketballDetailOddsTabEurope = "basketball_detail_odds_tab_europe";                     // 篮球盘口-欧赔

    /**
     * This key has no match_ prefix even though it sits in the match list section.
     */
    String requestPermission = "request_permission";                                                // 申请权限
    String esportSetting = "esport_setting";                                                        // 电竞-右上角设置按钮
    String esportBanner = "esport_banner";                                                          // 电竞-广告
    /**
     * The esport detail keys name the list a detail page was opened from with a "_from_<list>"
     * suffix. The basketball and mat detail keys below follow the same suffix rule.
     */
    String esportDetailFromFinished = "esport_detail_from_finished";                                // 电竞-详情-已完赛赛事
    String esportDetailFromFollowed = "esport_detail_from_followed";                                // 电竞-详情-关注赛事
    String esportDetailFromHistory = "esport_detail_from_history";                                  // 电竞-详情-历史赛事
    String esportDetailFromSchedule = "esport_detail_from_schedule";                                // 电竞-详情-赛程赛事

    /**
     * The red-packet keys share the prefix "chat_red_packet_". The three "rain" keys form their
     * own subgroup.
     */
    String chatRedPacketRainRemind = "chat_red_packet_rain_remind";                                  // 群红包-限时提醒
    String chatRedPacketRainClose = "chat_red_packet_rain_close";                                    // 群红包-限时关闭
    String chatRedPacketRainGet = "chat_red_packet_rain_get";                                        // 群红包-限时领取
    String chatRedPacketSplit = "chat_red_packet_split";
    String chatRedPacketLookOthers = "chat_red_packet_look_others";
    String chatRedPacketLookDetail = "chat_red_packet_look_detail";
    String chatRedPacketSend = "chat_red_packet_send";
    String chatRedPacketBottomWait = "chat_red_packet_bottom_wait";
    String chatRedPacketDetailRecord = "chat_red_packet_detail_record";
    String chatRedPacketDetailArticle = "chat_red_packet_detail_article";
    /**
     * The gift keys share "chat_gift_". The continuity variant is its own event, not a parameter
     * of chatGiftSend.
     */
    String chatGiftBalanceDetail = "chat_gift_balance_detail";                                      // 群聊更多-礼物余额明细
    String chatGiftSend = "chat_gift_send";                                                          // 群聊更多-赠送礼物
    String chatGiftSendContinuity = "chat_gift_send_continuity";                                    // 群聊更多-连续赠送礼物
    /**
     * The message popup, dialog and send keys share "chat_message_". picturePreviewDownload drops
     * the chat_ prefix, while chatMessagePicturePreview keeps it.
     */
    String chatMessagePopupCopy = "chat_message_popup_copy";
    String chatMessagePopupReport = "chat_message_popup_report";
    String chatMessageDialogReport = "chat_message_dialog_report";
    String chatMessageSend = "chat_message_send";
    String chatMessageSendAgain = "chat_message_send_again";
    String chatMessagePicturePreview = "chat_message_picture_preview";
    String picturePreviewDownload = "picture_preview_download";
    String chatInputEmoticon = "chat_input_emoticon";
    String chatInputGift = "chat_input_gift";
    String chatInputMore = "chat_input_more";
    String chatMorePicture = "chat_more_picture";
    String chatMoreShare = "chat_more_share";
    String chatMoreRedPacket = "chat_more_red_packet";
    String chatMoreCustomerService = "chat_more_customer_service";
    String chatMoreBlackList = "chat_more_black_list";
    String normalMessagePush = "normal_message_push";                                                // 普通消息推送

    /**
     * The JH_ values mix capital and lowercase letters. Java string comparison is case-sensitive,
     * so "JH_RechargeSuc" and "jh_rechargesuc" would be different keys.
     */
    String jhRechargeFailed = "JH_RechargeFailed";                                        // 充值失败
    String jhGeneralClick = "JH_General_Click";
    String jhRechargeClick = "JH_RechargeClick";                                            // 点击"充值"按钮
    String jhRechargeSuc = "JH_RechargeSuc";                                            // 充值成功

    /**
     * The two sport banner keys extend "chat_banner" with a sport suffix.
     */
    String chatBanner = "chat_banner";                                                      // 群聊广告
    String chatBannerFootball = "chat_banner_football";                                    // 群聊足球广告
    String chatBannerBasketball = "chat_banner_basketball";                                // 群聊篮球广告

    /////////////////////////////////// 单主

    String articlePreview = "article_preview";                      // 单主-详情-文章预览

    /**
     * The football publish keys have no sport prefix, apart from the select-list key. The
     * basketball ones below start with "basketball_".
     */
    String articlePublish = "article_publish";                      // 单主-发布-发布文章按钮
    String articlePublishFootballSelectList = "article_publish_football_select_list";
    String articlePublishBasketballSelectList = "article_publish_basketball_select_list";
    String articlePublishTypeSelectClose = "article_publish_type_select_close";
    String basketballArticlePreview = "basketball_article_preview";
    String basketballArticlePublish = "basketball_article_publish";

    String newsPaidUserList = "news_paid_user_list";                // 单主-详情-已订阅用户
    String articleAnewSelectMatch = "article_anew_select_match";    // 单主-发布-重新选择赛事按钮

    /////////////////////////////////// Mine

    String mineTabExchangeDetail = "mine_tab_exchange_detail";      // 交易明细
    /**
     * These keys share "mine_tab_" or "mine_" with no tab segment. The value decides which form is
     * sent.
     */
    String mineTabMyMessage = "mine_tab_my_message";                // 站内信
    String mineTabPraiseMe = "mine_tab_praise_me";                  // 收到的赞
    String mineFollowTabUser = "mine_follow_tab_user";              // 我的关注-用户
    String mineFollowTabTeam = "mine_follow_tab_team";              // 我的关注-赛事球队
    String mineMyJihaiNo = "mine_my_jihai_no";                      // 我的-计海号
    String mineOnlineService = "mine_online_service";                // 我的-在线客服

    String mineTabSettings = "mine_tab_settings";                   // 设置
    String mpPointsDetail = "mp_points_detail";                     // 单主积分明细
    String myAccount = "my_account";                                // 单主账户
    String myArticle = "my_article";                                // 单主文章
    String myPoints = "my_points";                                  // 我的积分
    String mineTabMyCollect = "mine_tab_my_collect";              // 我的收藏
    String mineTabDataMonthly = "mine_tab_data_monthly";            // 我的数据统计按钮
    String myFansContribution = "my_fans_contribution";             // 粉丝贡献度
    String mineTabMyNotify = "mine_tab_my_notify";              // 通知消息
    String mineTabHbRecord = "mine_tab_hb_record";
    String mineArticlePublish = "mine_article_publish";             // 单主-发布
    String mpAccountArticlePublish = "mp_account_article_publish";  // 单主资料-发布文章
    String mpAccountApplyClosure = "mp_account_apply_closure";      // 单主申请解约
    String mpArticleFilter = "mp_article_filter";                   // 单主-详情-全部/已购按钮
    /**
     * The value "personal_mp_tab_article" carries an "mp" segment that the field name does not.
     * The value is what gets recorded.
     */
    String personalTabArticle = "personal_mp_tab_article";          // 我的文章
    String newsFollowJihaiNo = "news_follow_jihai_no";              // 我的关注计海号
    /**
     * The single-delete and batch-delete keys differ only by "batch_", so the two actions are
     * counted apart.
     */
    String myCollectListMenuDelete = "my_collect_list_menu_delete";
    String myCollectListMenuBatchDelete = "my_collect_list_menu_batch_delete";
    /**
     * The usr_ keys mostly end in "_current". usrMyReward, usrMyPayRead and usrMyRecharge do not.
     */
    String usrLoginOutCurrent = "usr_login_out_current";            // 登出
    String usrRecommentFromCurrent = "usr_recomment_from_current";  // 推荐关注
    String usrFeedbackHotline = "usr_feedback_hotline";                  // 投诉建议入口
    String usrSpeakCurrent = "usr_speak_current";                   // 发言规则
    String usrAboutJihaiCurrent = "usr_about_jihai_current";        // 关于计海
    String usrAccountSafeCurrent = "usr_account_safe_current";
    String usrBoundCellphonenoCurrent = "usr_bound_cellphoneno_current";
    String usrHeadCurrent = "usr_head_current";
    String usrMyReward = "usr_my_reward";
    String usrMyPayRead = "usr_my_pay_read";
    String usrMyRecharge = "usr_my_recharge";
    /**
     * The login keys start with "user_" rather than "usr_". The two variants extend
     * "user_login_main" with the login route.
     */
    String userLoginMain = "user_login_main";
    String userLoginMainWeiXin = "user_login_main_wei_xin";
    String userLoginMainMobileRegister = "user_login_main_mobile_register";

    String personalShare = "personal_share";                            // 他人主页标题栏分享按钮

    ////////////////////// 资料库

    String hiLotteryLiveRoomTab = "hi_lottery_live_room_tab";           // 直播间列表
    /**
     * The hi_ keys end in "_tab", like the data bank tab key below.
     */
    String hiLotteryRecommendTab = "hi_lottery_recommend_tab";          // 推荐列表
    String hiBaTab = "hi_ba_tab";

    String dataBankTab = "data_bank_tab";                               // 资料库
    String dataBankIndex = "data_bank_index";
    String dataBankSearch = "data_bank_search";                         // 资料库-搜索球队或者联赛

    //Mine
    String mineTabInviteFriends = "mine_tab_invite_friends";            // 邀请好友
    /**
     * minePushSettings is the one field here without "Tab" in its name. Its value still contains
     * "mine_tab_", like its neighbors.
     */
    String mineTabAccountSafe = "mine_tab_account_safe";                // 账号与安全
    String mineTabMyBet = "mine_tab_my_bet";                            // 我的投注
    String mineTabCommon = "mine_tab_common";                           // 通用设置
    String minePushSettings = "mine_tab_push_settings";                 // 推送设置
    String mineTabAboutUs = "mine_tab_about_us";                        // 关于我们
    String mineTabSystemMessage = "mine_tab_system_message";            // 系统消息

    // 单主中心tab
    String personalMpTabAccount = "personal_mp_tab_account";            // 我的账户

    /**
     * The bottom-tab keys use short prefixes (dis, community, news, mat, usr) followed by "_tab".
     */
    String disTab = "dis_tab";                                          // 圈子
    String communityTab = "community_tab";                              // 话题
    String newsTab = "news_tab";                                        // 头条
    String matTab = "mat_tab";                                          // 比赛
    String usrTab = "usr_tab";                                          // 我的

    /**
     * The match details tab keys use "details" with an s. They differ from both the
     * c_match_detail_ keys and the basketball_detail_ keys.
     */
    String matchDetailsTabInfo = "match_details_tab_info";              // 比赛详情页-数据
    String matchDetailsTabRecommend = "match_details_tab_recommend";    // 比赛详情页-推荐
    String matchDetailsTabLive = "match_details_tab_live";              // 比赛详情页-比分
    String matchDetailsTabAnalyze = "match_details_tab_analyze";        // 比赛详情页-解读
    String matchDetailsTabOdds = "match_details_tab_odds";              // 比赛详情页-盘口

    /**
     * These two fields start with usr, but their values start with "find_", matching
     * findCustomModuleTab.
     */
    String usrRecommendFollow = "find_recommend_follow";                // 推荐关注
    String usrRecommendChange = "find_recommend_change";                // 推荐换一批
    String findCustomModuleTab = "find_custom_module_tab";              // 自定义模块入口

    // 计海精选
    String personalTabRecommend = "personal_tab_recommend";             // 精选推荐tab
    String personalTabRefinedRead = "personal_tab_refined_read";        // 精选简读tab

    /**
     * The personal recommend keys add a sport tab, then a category or ranking suffix. For example,
     * "personal_recommend_" plus "football_jc" gives personalRecommendFootballJc.
     */
    String personalRecommendTabAll = "personal_recommend_tab_all";              // 全部
    String personalRecommendTabFootball = "personal_recommend_tab_football";    // 足球
    String personalRecommendTabBasketball = "personal_recommend_tab_basketball";// 篮球
    String personalRecommendFootballJc = "personal_recommend_football_jc";                // 精彩
    String personalRecommendFootballRecommend = "personal_recommend_football_recommend";  // 推荐
    String personalRecommendBasketballJc = "personal_recommend_basketball_jc";    // 精彩
    String personalRecommendBasketballRecommend = "personal_recommend_basketball_recommend";// 推荐
    String personalRecommendGoodSession = "personal_recommend_good_session";                // 连红
    String personalRecommendGoodHintRate = "personal_recommend_good_hint_rate";             // 命中率
    String personalRecommendGoodReturnRate = "personal_recommend_good_return_rate";         // 回报率
    String personalTabDynamic = "personal_tab_dynamic";                         // 动态

    // 比赛页面
    String matBanner = "match_banner";                           // 广告
    /**
     * matFilter and matSetting use the "mat_" value prefix. matBanner, just above, is sent as
     * "match_banner".
     */
    String matFilter = "mat_filter";                             // 筛选
    String matSetting = "mat_setting";                           // 设置
    String basketballSetting = "basketball_setting";             // 设置
    String matStayCurrent = "mat_stay_current";                  // 未开赛
    /**
     * The mat keys come in "stay", "follow_from" and "open_detail_from" families, each with a list
     * suffix such as current, followed, finished or schedule.
     */
    String matCurrent = "mat_current";                           // 盘口-未开赛
    String matFollowFromCurrent = "mat_follow_from_current";     // 关注盘口
    String matOpenDetailFromCurrent = "mat_open_detail_from_current";  // 详情盘口
    String matStayFollowed = "mat_stay_followed";                // 关注赛事
    String matFollowFromFollowed = "mat_follow_from_followed";   // 关注盘口
    String matOpenDetailFromFollowed = "mat_open_detail_from_followed";// 详情盘口
    String matStayFinished = "mat_stay_finished";                // 已完赛
    String matFinished = "mat_finished";                         // 盘口-已完赛
    String matFollowFromDetail = "mat_follow_from_detail";       // 详情盘口
    String matOpenDetailFromFinished = "mat_open_detail_from_finished";       // 详情盘口
    String matOpenDetailFromSchedule = "mat_open_detail_from_schedule";
    String matStaySchedule = "mat_stay_schedule";                // 赛程
    String matchFollowHistory = "match_follow_history";          // 历史
    String matchBet = "match_bet";                               // 投注
    /**
     * The live-player and video keys share "match_live_" or "match_detail_video_". Full screen has
     * a key in each family.
     */
    String matchLivePlay = "match_live_play";                    // 直播播放
    String matchLiveBack = "match_live_back";                    // 返回按钮
    String matchLiveClose = "match_live_close";                  // 关闭按钮
    String matchLiveFullScreen = "match_live_full_screen";      // 全屏按钮
    String matchLiveFloatWindow = "match_live_float_window";     // 画中画按钮
    String matchDetailVideoShare = "match_detail_video_share";  // 分享按钮
    String matchDetailVideoFullscreen = "match_detail_video_fullscreen";         // 全屏按钮
    String matchBetShare = "match_bet_share";                           // 投注分享
    /**
     * The odds company and custom keys share "match_detail_odds_", with add and remove as separate
     * events.
     */
    String matchDetailOddsTabCompanyList = "match_detail_odds_tab_company_list";
    String matchDetailOddsTabMyCustom = "match_detail_odds_tab_my_custom";
    String matchDetailOddsEdit = "match_detail_odds_edit";
    String matchDetailOddsCustomRemove = "match_detail_odds_custom_remove";
    String matchDetailOddsCustomAdd = "match_detail_odds_custom_add";
    String matchDetailRecommendArticlePublish = "match_detail_recommend_article_publish";

    /**
     * These two ad keys start with "share_" and "ads_", unlike the other banner keys.
     */
    String shareAds = "share_ads";
    String adsMatchDetailTab = "ads_match_detail_tab";

    String footballDetailBasic = "football_detail_basic";               // 基本面
    String footballDetailTabBattleArray = "football_detail_tab_battle_array";

    /**
     * The basketball keys repeat the stay and detail-from families of the mat keys under a
     * "basketball_" prefix.
     */
    String basketballStayCurrent = "basketball_stay_current";
    String basketballStayFinished = "basketball_stay_finished";         // 已完赛
    String basketballStaySchedule = "basketball_stay_schedule";         // 赛程
    String basketballFollowHistory = "basketball_follow_history";       // 历史
    String basketballStayFollowed = "basketball_stay_followed";         // 关注赛事
    String basketballBanner = "basketball_banner";
    String basketballDetailFromCurrent = "basketball_detail_from_current";      // 详情点击
    String basketballDetailFromFollowed = "basketball_detail_from_followed";    // 详情点击
    String basketballDetailFromFinished = "basketball_detail_from_finished";    // 详情点击
    String basketballDetailFromSchedule = "basketball_detail_from_schedule";    // 详情点击
    String basketballDetailFromHistory = "basketball_detail_from_history";      // 详情点击
    String basketballDetailTabRecommend = "basketball_detail_tab_recommend";    // 赛事推荐
    String basketballDetailTabAnalyze = "basketball_detail_tab_analyze";        // 赛事解读
    String basketballDetailTabLive = "basketball_detail_tab_live";              // 赛事比分
    String basketballDetailTabOdds = "basketball_detail_tab_odds";
    /**
     * The analyze, immediate-odds and live-type keys extend "basketball_detail_" with the
     * sub-section name.
     */
    String basketballDetailAnalyzeVsHistoryAll = "basketball_detail_analyze_vs_history_all";    // 历史交锋
    String basketballDetailImmediateOddsTotal = "basketball_detail_immediate_odds_total";       // 即时盘
    String basketballDetailImmediateOddsLet = "basketball_detail_immediate_odds_let";
    String basketballDetailVideoLive = "basketball_detail_video_live";      // 视频直播
    String basketballDetailTextLiveMore = "basketball_detail_text_live_more";    // 文字直播-更多
    String basketballDetailAnimationLive = "basketball_detail_animation_live";   // 动画直播

    /**
     * The football detail keys, and the basketball ones that follow, include a publish group whose
     * values share "_detail_recommend_publish_".
     */
    String footballDetailView = "football_detail_view";                   // 赛事-足球
    String footballDetailModel = "football_detail_model";                 // 模型-足球
    String footballDetailBet = "football_detail_bet";                     // 投注
    String footballDetailAnimationLive = "football_detail_animation_live";        // 动画直播
    String footballDetailRecommendPublishClose="football_detail_recommend_publish_close";
    String footballDetailRecommendPublishJc="football_detail_recommend_publish_jc";
    String footballDetailRecommendPublishRecommend="football_detail_recommend_publish_recommend";

    String basketballDetailView = "basketball_detail_view";                // 赛事-篮球
    String basketballDetailBet = "basketball_detail_bet";                  // 投注-篮球
    String basketballDetailRecommendArticlePublish = "basketball_detail_recommend_article_publish";  //文章发布
    String basketballDetailRecommendPublishClose = "basketball_detail_recommend_publish_close";
    String basketballDetailRecommendPublishJc = "basketball_detail_recommend_publish_jc";
    String basketballDetailRecommendPublishRecommend = "basketball_detail_recommend_publish_recommend";

    // 圈子广场页面
    String disBiggieListTabDoyenFromCurrent = "dis_biggie_list_tab_doyen_from_current";               //达人
    /**
     * The biggie-list tab keys end in "_from_current". The more and share keys just below end in
     * "_from_finished".
     */
    String disBiggieListTabRecommendationFromCurrent = "dis_biggie_list_tab_recommendation_from_current";   //推荐
    String disBiggieListTabFamousFromCurrent = "dis_biggie_list_tab_famous_from_current";          //名人
    String disBiggieListMoreFromFinished = "dis_biggie_list_more_from_finished";         //更多
    String disPerusalShareFromFinished = "dis_perusal_share_from_finished";          //内容查看分享
    String bannerBigData = "banner_big_data";
    String bannerMine = "banner_mine"; //Mine页广告
    String newsColumnItem = "news_column_item";//头条-栏目
    String jhSearch = "JH_Search";                                       // 搜索
    String jhLogin = "JH_Login";                                         // 登录


    /**
     * The basketball odds company-list keys end with size, europe or asia, matching the odds-tab
     * keys after them.
     */
    String basketballDetailOddsCompanyListSize = "basketball_detail_odds_company_list_size";
    String basketballDetailOddsCompanyListEurope = "basketball_detail_odds_company_list_europe";
    String basketballDetailOddsCompanyListAsia = "basketball_detail_odds_company_list_asia";
    String basketballDetailOddsCustom = "basketball_detail_odds_custom";
    String basketballDetailOddsTabAsia = "basketball_detail_odds_tab_asia";
    String basketballDetailOddsTabSize = "basketball_detail_odds_tab_size";
    /**
     * These page-view keys use the JH_ capitalized style, unlike the lowercase tab keys.
     */
    String jhInfoPageView = "JH_Info_PageView";
    String jhComPageView = "JH_Com_PageView";
    String homeAdsPopupClose = "home_ads_popup_close";
    String homeAdsPopupEnter = "home_ads_popup_enter";
    String newsCategoryItemTab = "news_category_item_tab";
    String bannerJhhNews = "banner_jhh_news";
    String splashAds = "splash_ads";
    String newsFollowUserItem = "news_follow_user_item";
    /**
     * The value "news_jhh_special_item" puts "news" first, so the text differs from the field
     * name's word order.
     */
    String jhhSpecialNewsItem = "news_jhh_special_item";
    String newsDetailCollect = "news_detail_collect";
    String newsDetailCancelCollect = "news_detail_cancel_collect";
    String newsTenWinCub = "news_ten_win_cub";
    String newsListAds = "news_list_ads";
    String newsAuthorAddBanner = "news_author_add_banner";
    String articlePublishToHiBa = "article_publish_to_hi_ba";
    String chatUserPage = "chat_user_page";
    String chatUserFollow = "chat_user_follow";
    String chatUserShield = "chat_user_shield";
    String chatRadioList = "chat_radio_list";
    String radioSubscribe = "radio_subscribe";
    /**
     * The value "chat_author_join" shares no words with the field name. Searching the events for
     * the name will not find it.
     */
    String jhShShortcutItem = "chat_author_join";
    String liveRoomListClick = "live_room_list_click";
    String liveRoomShare = "live_room_share";
    /**
     * The team home keys share "team_home_". The one-key follow pair uses "team_match_".
     */
    String teamHomeTabNews = "team_home_tab_news";
    String teamHomeTabPlayer = "team_home_tab_player";
    String teamHomeTabSchedule = "team_home_tab_schedule";
    String teamHomeTabData = "team_home_tab_data";
    String teamHomeFollow = "team_home_follow";
    String teamHomeUnfollow = "team_home_unfollow";
    String teamMatchOnekeyFollow = "team_match_onekey_follow";
    String teamMatchOnekeyCancelFollow = "team_match_onekey_cancel_follow";
    /**
     * The three JH_Com_ keys here are separate from jhComExposure, jhComClick and jhComClickPost
     * below, which share the same prefix.
     */
    String jhComPostRead = "JH_Com_PostRead";//点击话题帖子
    String jhComCircleRead = "JH_Com_CircleRead";//点击话题列表
    String jhComLiveness = "JH_Com_Liveness";//活跃度

    /**
     * The ad, info, community and live-room groups pair an Exposure key with a Click key under one
     * JH_ prefix. Each Score key names a single screen or target.
     */
    String jhAdExposure = "JH_AD_Exposure";                                                               // JH_AD_Exposure 广告曝光
    String jhAdClick = "JH_AD_Click";                                                                     // JH_AD_Click 广告点击

    String jhInfoExposure = "JH_Info_Exposure";                                                            // JH_Info_Exposure 内容曝光
    String jhInfoClick = "JH_Info_Click";                                                                 // JH_Info_Click 内容点击
    String jhInfoClickItem = "JH_Info_ClickItem";                                                         // JH_Info_ClickItem 内容点击
    String jhInfoClickINews = "JH_Info_ClickINews";
    String jhInfoNewsRead = "JH_Info_NewsRead";
    String jhInfoFollowAuthor = "JH_Info_FollowAuthor";

    String jhComExposure = "JH_Com_Exposure";
    String jhComClick = "JH_Com_Click";
    String jhComClickPost = "JH_Com_ClickPost";

    String jhLiveRoomClick = "JH_LiveRoom_Click";                                                        // JH_LiveRoom_Click 直播入口点击
    String jhLiveRoomExposure = "JH_LiveRoom_Exposure";                                                   // JH_LiveRoom_Exposure 直播入口曝光
    String jhLiveRoomDetail = "JH_LiveRoom_Detail";                                                       // JH_LiveRoom_Detail 进入直播间
    String jhScorePageView = "JH_Score_PageView";                                                         // JH_Score_PageView 进入比分模块
    String jhScoreClick = "JH_Score_Click";                                                               // JH_Score_Click 点击赛事战绩
    String jhScoreMatchClick = "JH_Score_MatchClick";                                                     // JH_Score_MatchClick 点击战绩内容
    String jhScoreTeamClick = "JH_Score_TeamClick";                                                       // JH_Score_TeamClick 点击球队名称
    String jhScoreTeamView = "JH_Score_TeamView";                                                         // JH_Score_TeamView 进入球队详情
    String jhScoreDBLeagueList = "JH_Score_DBLeagueList";                                                 // JH_Score_DBLeagueList 进入杯赛列表
    String jhScoreDBLeagueView = "JH_Score_DBLeagueView";                                                 // JH_Score_DBLeagueView 进入杯赛详情
    String jhScoreBasketball = "JH_Score_Basketball";                                                     // JH_Score_Basketball 篮球赛事模块
    String jhScoreFootball = "JH_Score_Football";                                                         // JH_Score_Football 足球赛事模块
    String jhScoreEsport = "JH_Score_Esport";                                                             // JH_Score_Esport 电竞赛事模块
    String jhScoreLive = "JH_Score_Live";                                                                 //JH_Score_Live 直播赛事模块
}
