package app.extras;

/**
 * Interface fields are compile-time constants, so callers inline these values; changing a number
 * means recompiling every caller. Each number must stay unique across the whole interface.
 */
public interface CodeConstants {
    /** 电视直播统计推送信息 */
    int code130 = 130;
    /** 电视直播广播弹窗展示统计 */
    int code131 = 131;
    /** 电视直播广播点击去看统计 */
    int code132 = 132;
    /** 最新赛程联赛点击统计 */
    int code133 = 133;
    /** 无彩币滑块条数据 添加跳转类型4自定义跳转 */
    int code134 = 134;
    /** 购买亚盘不足和足球下注次数不足提示窗确定按钮跳转 */
    int code135 = 135;
    /** 立即领取跳转到充值彩币 */
    int code136 = 136;
    int code137 = 137;
    /** 撤销币明细-用来处理 撤销失败/撤销成功 UI 显示 */
    int code138 = 138;
    int code139 = 139;
    int code140 = 140;
    /** 新增聊天接口，评论，回复，不允许跳转 */
    int code141 = 141;
    int code142 = 142;
    /** app内跳转学习列表，跳到种树界面 */
    int code143 = 143;
    /** 浏览记录 */
    int code144 = 144;
    int code145 = 145;
    /** 投注未中奖的客栈统计 */
    int code146 = 146;
    /** 套餐按钮状态 */
    int code147 = 147;
    /** 私密客栈授权状态 */
    int code148 = 148;
    /** 重置昵称 */
    int code149 = 149;
    /** 输入邀请码兑换彩种 */
    int code150 = 150;
    /** 生成的邀请卡点击分享 */
    int code151 = 151;
    /** 测试环境上增加一个首页推荐配置 */
    int code152 = 152;
    /** 彩库下单并跳转 */
    int code100 = 100;
    int code153 = 153;
    /** 彩库下单成功回调 */
    int code101 = 101;
    /**
     * The 500 series, 500 through 521, is declared interleaved with the 100 series; new codes must
     * not reuse a number from either series.
     */
    int code500 = 500;
    /** 购买中订单列表 */
    int code102 = 102;
    int code501 = 501;
    /** 历史订单列表 */
    int code103 = 103;
    int code502 = 502;
    /** 订单支付 */
    int code104 = 104;
    int code503 = 503;
    /** 支付宝订单支付 */
    int code105 = 105;
    int code504 = 504;
    /** 微信订单支付 */
    int code106 = 106;
    int code505 = 505;
    /** 使用彩币模拟投注 */
    int code107 = 107;
    int code506 = 506;
    /** 查看方案详情 */
    int code108 = 108;
    int code507 = 507;
    /** 查看比赛详情 */
    int code109 = 109;
    int code508 = 508;
    /** 首页查看其他方案不消耗彩币 */
    int code110 = 110;
    int code509 = 509;
    /** 响应模拟投注，记录用户总花费 */
    int code111 = 111;
    int code510 = 510;
    /** 方案详情关注/取消关注客栈 */
    int code112 = 112;
    int code511 = 511;
    /** 重新购买 */
    int code113 = 113;
    int code512 = 512;
    /** 点击立即投注 */
    int code114 = 114;
    int code513 = 513;
    /** 首页点击免审方案 */
    int code116 = 116;
    int code514 = 514;
    /** 需后台配置，首页浮窗点击 */
    int code117 = 117;
    int code515 = 515;
    /** 首页toolbar点击统计 */
    int code118 = 118;
    int code516 = 516;
    /** 首页方案流-赛事详情 */
    int code119 = 119;
    int code517 = 517;
    /** 首页方案流-右上角赛事 */
    int code120 = 120;
    int code518 = 518;
    /** 方案详情-六合黄大仙 */
    int code121 = 121;
    int code519 = 519;
    /** 充值列表页-立即充值 */
    int code122 = 122;
    int code520 = 520;
    /** 方案详情-复制 */
    int code123 = 123;
    int code521 = 521;
    /** 方案详解详情-查看频道 */
    int code124 = 124;
    /** 方案详情-购买成功-查看购买记录 */
    int code125 = 125;
    /** 回到顶部 */
    int code126 = 126;
    /** 首页点击方案 */
    int code127 = 127;
    /** 首页我的Tab Banner */
    int code128 = 128;
    /** 首页方案流二楼点击 */
    int code129 = 129;
}
