/*
 * Points the shared basketball match list at the results page's own preference entries. Every
 * getter and setter for show type, filter mode, league filter title and the bet, disclose and
 * information flags reads or writes a results-only preference, so the schedule page keeps its own
 * settings. isHistoryMode always returns true and getCurrentTab always returns 2. loadData does
 * nothing here.
 */
package app.basketball.list;

import app.news.prefs.AppPreferences;
import app.score.list.MatchPromptHeader;

/**
 * The results page of the basketball score tab: finished matches day by day ("history"), with
 * its own show type, filter mode, league list and flag filters in the preferences. Unlike the
 * schedule page it has no follow star.
 */
public class BasketballResultFragment extends BasketballMatchListFragment {

    @Override
    public boolean isHistoryMode() {
        return true;
    }

    @Override
    public int getCurrentTab() {
        return 2;
    }

    @Override
    public void loadData() {
    }

    @Override
    public String getSportTag() {
        // The saved league filter title is what this method returns as the sport tag.
        return AppPreferences.getBsktbRFilterList();
    }

    @Override
    public void setFilterTitle(String title) {
        AppPreferences.setBsktbRFilterList(title);
    }

    @Override
    public int getMatchType() {
        // Filter mode and show type are kept apart from the schedule page's values, so changing
        // one page's filter leaves the other unchanged.
        return AppPreferences.getBsktbRFilterMode();
    }

    @Override
    public void setMatchTypeState(int matchType) {
        AppPreferences.setBsktbRFilterMode(matchType);
    }

    @Override
    public int getSelectedTab() {
        return AppPreferences.getBsktbRShowType();
    }

    @Override
    public void setListState(int mode) {
        AppPreferences.setBsktbRShowType(mode);
    }

    @Override
    public boolean isBetOnly() {
        return AppPreferences.isBsktbRFilterByBet();
    }

    @Override
    public void setBetOnly(boolean betOnly) {
        AppPreferences.setBsktbRFilterByBet(betOnly);
    }

    @Override
    public boolean isDiscloseOnly() {
        return AppPreferences.isBsktbRFilterByDisclose();
    }

    @Override
    public void setDiscloseOnly(boolean discloseOnly) {
        AppPreferences.setBsktbRFilterByDisclose(discloseOnly);
    }

    @Override
    public boolean isInformationOnly() {
        return AppPreferences.isBasketballResultFilterByInformation();
    }

    @Override
    public void setInformationOnly(boolean informationOnly) {
        AppPreferences.setBasketballResultFilterByInformation(informationOnly);
    }

    /**
     * Whether the first filter prompt of this page was shown in this run.
     */
    @Override
    public boolean isLoadingState() {
        // The flag is read from MatchPromptHeader's football filter setting, not from a
        // results-only preference, so every caller of that setting sees the same value.
        return MatchPromptHeader.getFootballFilterEnabled();
    }

    @Override
    public void setLoading(boolean shown) {
        // Writing it here also changes what MatchPromptHeader.getFootballFilterEnabled returns
        // everywhere else.
        MatchPromptHeader.setFootballFilterEnabled(shown);
    }
}
