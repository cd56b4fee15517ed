/*
 * Declares what a bet panel exposes to its host: loading, rebinding and clearing odds, and
 * reporting the user's choice as a submit code, selection code, display text, line and odds
 * string, plus help, back-key and teardown hooks. It also gathers shared integer constants and the
 * EMPTY_TEXT marker.
 */
package app.news.basketball.odds;

import com.privolix.mala.sports.news.model.custom.INewsMatchBetKind;

/**
 * 投注面板的约定
 *
 */
public interface BetPanelContract extends INewsMatchBetKind {

    String getSelectionCode();

    /**
     * 设置投注面板资料绑定
     */
    <Odds> void bindOdds(Odds o);

    /** 获取赔率 */
    void loadOdds(String matchId, int betKind);

    void onBetStateChanged(boolean isSelected, int selectOption);

    /**
     * 获取默认提交 code
     */
    String getDefaultCode();

    /**
     * 获取当前选中的内容
     */
    String getSelectedText();

    /**
     * 获取当前玩法的盘口
     */
    String getSelectedLine();

    /**
     * 获取默认或默认状态下的赔率
     */
    String getDefaultValue();

    String getExtraInfo();

    /**
     * 重新获取赔率资料
     */
    void reloadOdds();

    void onHelpClick();

    String getDisplayText();

    int OPTION_ZERO = 0;
    int OPTION_ONE = 1;
    int OPTION_TWO = 2;
    int OPTION_THREE = 3;
    int OPTION_LEFT_ONE = 1;
    int OPTION_RIGHT_THREE = 3;
    int OPTION_ZERO_ALT = 0;
    int OPTION_NONE = 0;
    /**
     * BasketballBetPanel stores this in place of odds that parse to zero or below, and returns it
     * from getOddsValue when there are no odds.
     */
    String EMPTY_TEXT = "";
    int CODE_ZERO = 0;
    int CODE_ONE = 1;
    int CODE_TWO = 2;
    int CODE_THREE = 3;
    int CODE_ONE_ALT = 1;
    int CODE_TWO_ALT = 2;
    int NO_SELECTION = -1;

    /** 该方案中是否必须选择 */
    boolean isSelectionRequired();

    String getSubmitCode();

    String getOddsValue();

    /** 清空选中状态 */
    void clearSelection();

    /** 返回键事件 */
    boolean onBackPressed();

    /** The host is going away: stop reporting to it. */
    void onDestroy();
}
