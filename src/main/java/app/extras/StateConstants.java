package app.extras;

/**
 * Two-digit values extend the one-digit state they start with: 41 and 42 belong to 4, 61 and 62 to
 * 6, and 71 to 73 to 7.
 */
public interface StateConstants {
    // 有效的方案
    int state1 = 1;
    // 已结算的方案
    int state2 = 2;
    // 点击自选三诸葛亮，菜单点进模拟布局
    int state3 = 3;
    // 赛事列表-开赛提醒-返回的状态
    int state4 = 4;
    // 已提醒
    int state41 = 41;
    // 取消提醒
    int state42 = 42;
    // 无成绩--不可提醒
    int state5 = 5;
    // 首页-推荐-开赛提醒-返回的状态
    int state6 = 6;
    // 已提醒
    int state61 = 61;
    // 取消提醒
    int state62 = 62;
    // 私人聊天中，是否是屏蔽状态
    int state7 = 7;
    // 解除屏蔽
    int state71 = 71;
    // 屏蔽
    int state72 = 72;
    // 请解除彼此间的屏蔽状态
    int state73 = 73;
}
