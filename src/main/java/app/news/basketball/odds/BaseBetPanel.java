/*
 * Defines the shared base for match bet panels: it stores the match id, odds type, play method and
 * line, and turns a load request into one of four odds requests chosen by the odds type. Each
 * request's callbacks report onLoading when it starts and onLoaded when it finishes. A successful
 * response goes to the subclass's bindOdds and clears loadFailed, and a failure sets loadFailed.
 * The two jc responses are first checked for a home/away reverse flag. Help tips are fetched once
 * per odds type and then cached in tipText for the tip dialog. Subclasses supply the views,
 * bindOdds and clearSelection, which reloadOdds calls before each reload.
 */
package app.news.basketball.odds;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.StringEntity;
import com.privolix.mala.sports.news.model.custom.ArticleMatchData;
import com.privolix.mala.sports.news.model.entity.ArticleJcBasketballOddsEntity;
import com.privolix.mala.sports.news.model.entity.ArticleJcOddsEntity;
import com.privolix.mala.sports.news.model.entity.ArticleRecommendBasketballOddsEntity;
import com.privolix.mala.sports.news.model.entity.ArticleRecommendOddsEntity;
import com.privolix.mala.sports.news.model.network.NewsApi;

import app.banner.ViewHolder;
import app.callback.ResultCallback;
import app.ui.dialog.CommonDialog;
import app.util.ScreenUtils;
import okhttp3.Request;

/**
 * desc   : 投注面板基类
 *
 */
public abstract class BaseBetPanel extends ViewHolder<ArticleMatchData>
        implements BetPanelContract {

    //玩法类型：2、9为足球，11、12为篮球
    public int oddsType;
    /**
     * Id of the match whose odds are loaded; the basketball subclass compares it with incoming
     * data to decide whether a new request is needed.
     */
    public String matchId;

    /**
     * Host callbacks. Every call site checks for null, so a panel with no listener, or one after
     * onDestroy, still runs but notifies no one. onLoading and onLoaded bracket every odds or tips
     * request. onReverseOdds fires only for the two jc odds responses whose reverse flag equals 1.
     */
    public interface Listener {
        void onLoading();

        void onLoaded();

        void onRefresh();

        void onErrorChanged(boolean show);

        /**
         * 回调主客反转
         */
        void onReverseOdds();
    }

    public BaseBetPanel(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    public int getRecommendIndex() {
        return recommendIndex;
    }

    public void setRecommendIndex(int recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    public String getPlayMethod() {
        return playMethod;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getOddsLine() {
        return oddsLine;
    }

    public void setOddsLine(String oddsLine) {
        this.oddsLine = oddsLine;
    }

    public int getOddsType() {
        return oddsType;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setPlayMethod(String playMethod) {
        this.playMethod = playMethod;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only forwards to the host; the panel itself reloads through reloadOdds.
     */
    public void refresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * The flag is stored before the host is told, so isShowingError gives the latest value even
     * when no listener is set.
     */
    public void onErrorChanged(boolean error) {
        showingError = error;
        if (listener != null) {
            listener.onErrorChanged(error);
        }
    }

    public boolean isShowingError() {
        return showingError;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * Selection is cleared first so stale odds and checked options from the previous response
     * don't stay on screen while the new one loads.
     */
    @Override
    public void reloadOdds() {
        clearSelection();
        loadOdds(getMatchId(), getOddsType());
    }

    /**
     * Requests already in flight still deliver their callbacks, but with the listener gone they
     * update only the panel's own fields and views.
     */
    @Override
    public void onDestroy() {
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void callActivityLoad() {
        if (listener != null) {
            listener.onLoading();
        }
    }

    @Override
    public void callActivityRefresh() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * The first click fetches tips for the current odds type. showTipDialog caches the text, so
     * later clicks open the dialog without a request. If the fetch fails or returns empty text,
     * tipText stays empty and the next click asks again.
     */
    @Override
    public void onHelpClick() {
        if (TextUtils.isEmpty(tipText)) {
            loadTips(getOddsType());
        } else {
            showTipDialog(tipText);
        }
    }

    /**
     * For example, oddsType 11 sends the basketball jc request. Any value other than 2, 9, 11 or
     * 12 sends nothing and fires no listener callback, so the host never sees onLoading or
     * onLoaded.
     */
    @Override
    public void loadOdds(String matchId, int oddsType) {
        //按玩法类型加载对应的赔率
        switch (oddsType) {
            case 9:
                loadFootballJcOdds(matchId);
                break;
            case 2:
                loadFootballRecommendOdds(matchId);
                break;
            case 11:
                loadBasketballJcOdds(matchId);
                break;
            case 12:
                loadBasketballRecommendOdds(matchId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBetStateChanged(boolean isSelected, int selectOption) {
    }

    /**
     * Plain single-value defaults; BasketballBetPanel overrides the code with a two-part "0,0".
     */
    @Override
    public String getDefaultCode() {
        return "0";
    }

    @Override
    public String getDefaultValue() {
        return "0";
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public boolean isSelectionRequired() {
        return false;
    }

    /**
     * All four odds loaders follow the same order: onStart tells the host loading began, onSuccess
     * binds the data and clears loadFailed, onFailed sets loadFailed, and onFinish tells the host
     * loading ended.
     */
    private void loadFootballJcOdds(String matchId) {
        NewsApi.getInstance().requestArticleFootballJcOdds(getTag(), matchId, new ResultCallback<ArticleJcOddsEntity>() {
            @Override
            public void onStart(Request call, int requestCode) {
                callActivityLoad();
            }

            @Override
            public void onSuccess(@NonNull ArticleJcOddsEntity resultData, int requestCode) {
                ArticleJcOddsEntity.ArticleJcOddsData data = resultData.getData();
                // applyOdds runs before bindOdds, so the host hears about a reverse flag before
                // the panel fills its options.
                applyOdds(data);
                bindOdds(data);
                // Reset only after a successful bind, so one good response undoes an earlier
                // failure.
                loadFailed = false;
            }

            @Override
            public void onFailed(int requestCode, String message, int code) {
                // The basketball subclass reads this flag when the panel is tapped to decide
                // whether to retry.
                loadFailed = true;
            }

            @Override
            public void onFinish(int requestCode) {
                callActivityRefresh();
            }
        });
    }

    private void loadBasketballJcOdds(String matchId) {
        NewsApi.getInstance().requestArticleBasketballJcOdds(getTag(), matchId, new ResultCallback<ArticleJcBasketballOddsEntity>() {
            @Override
            public void onStart(Request call, int requestCode) {
                callActivityLoad();
            }

            @Override
            public void onSuccess(@NonNull ArticleJcBasketballOddsEntity resultData, int requestCode) {
                ArticleJcBasketballOddsEntity.ArticleJcBasketballOddsData data = resultData.getData();
                applyOdds(data);
                bindOdds(data);
                loadFailed = false;
            }

            @Override
            public void onFailed(int requestCode, String message, int code) {
                loadFailed = true;
            }

            @Override
            public void onFinish(int requestCode) {
                callActivityRefresh();
            }
        });
    }

    /**
     * The recommend loaders skip applyOdds; only the jc response types are checked for the reverse
     * flag.
     */
    private void loadFootballRecommendOdds(String matchId) {
        NewsApi.getInstance().requestArticleFootballRecommendOdds(getTag(), matchId, new ResultCallback<ArticleRecommendOddsEntity>() {
            @Override
            public void onStart(Request call, int requestCode) {
                callActivityLoad();
            }

            @Override
            public void onSuccess(@NonNull ArticleRecommendOddsEntity resultData, int requestCode) {
                // BasketballBetPanel.bindOdds returns at once for anything other than jc
                // basketball data, so in that subclass this response only updates loadFailed.
                bindOdds(resultData.getData());
                loadFailed = false;
            }

            @Override
            public void onFailed(int requestCode, String message, int code) {
                loadFailed = true;
            }

            @Override
            public void onFinish(int requestCode) {
                callActivityRefresh();
            }
        });
    }

    private void loadBasketballRecommendOdds(String matchId) {
        NewsApi.getInstance().requestArticleBasketballRecommendOdds(getTag(), matchId, new ResultCallback<ArticleRecommendBasketballOddsEntity>() {
            @Override
            public void onStart(Request call, int requestCode) {
                callActivityLoad();
            }

            @Override
            public void onSuccess(@NonNull ArticleRecommendBasketballOddsEntity resultData, int requestCode) {
                bindOdds(resultData.getData());
                loadFailed = false;
            }

            @Override
            public void onFailed(int requestCode, String message, int code) {
                loadFailed = true;
            }

            @Override
            public void onFinish(int requestCode) {
                callActivityRefresh();
            }
        });
    }

    /**
     * 主客反转时通知监听
     *
     * @param oddsData suitable class type, can be {@link ArticleJcOddsEntity.ArticleJcOddsData}
     *          or {@link ArticleJcBasketballOddsEntity.ArticleJcBasketballOddsData}
     */
    private void applyOdds(Object oddsData) {
        // Only the two jc data types are inspected. Any other object, null included, leaves reps
        // false, and a flag value other than 1 also counts as not reversed.
        boolean reps = false;
        if (oddsData instanceof ArticleJcOddsEntity.ArticleJcOddsData) {
            reps = ((ArticleJcOddsEntity.ArticleJcOddsData) oddsData).getVsReverseFlag() == 1;
        } else if (oddsData instanceof ArticleJcBasketballOddsEntity.ArticleJcBasketballOddsData) {
            reps = ((ArticleJcBasketballOddsEntity.ArticleJcBasketballOddsData) oddsData).getVsReverseFlag() == 1;
        }
        if (reps && listener != null) {
            listener.onReverseOdds();
        }
    }

    /**
     * Both football types share the football tips and both basketball types share the basketball
     * tips; any other type fetches nothing.
     */
    private void loadTips(int oddsType) {
        switch (oddsType) {
            case 9:
            case 2:
                loadFootballTips();
                break;
            case 11:
            case 12:
                loadBasketballTips();
                break;
            default:
                break;
        }
    }

    /**
     * 足球帮助提示
     */
    private void loadFootballTips() {
        NewsApi.getInstance()
                .requestArticleFootballOddsTips(getTag(),
                        new ResultCallback<StringEntity>() {
                            @Override
                            public void onStart(Request call,
                                                int requestCode) {
                                callActivityLoad();
                            }

                            @Override
                            public void onSuccess(@NonNull StringEntity resultData,
                                                  int requestCode) {
                                showTipDialog(resultData.getText());
                            }

                            // A failed tips request is ignored, so tipText stays empty and the
                            // next help click requests again.
                            @Override
                            public void onFailed(int requestCode, String message,
                                                 int code) {

                            }

                            @Override
                            public void onFinish(int requestCode) {
                                callActivityRefresh();
                            }
                        });
    }

    private void loadBasketballTips() {
        NewsApi.getInstance()
                .requestArticleBasketballOddsTips(getTag(),
                        new ResultCallback<StringEntity>() {
                            @Override
                            public void onStart(Request call,
                                                int requestCode) {
                                callActivityLoad();
                            }

                            @Override
                            public void onSuccess(@NonNull StringEntity resultData,
                                                  int requestCode) {
                                showTipDialog(resultData.getText());
                            }

                            @Override
                            public void onFailed(int requestCode, String message,
                                                 int code) {

                            }

                            @Override
                            public void onFinish(int requestCode) {
                                callActivityRefresh();
                            }
                        });
    }

    /**
     * 显示玩法说明弹窗
     */
    private void showTipDialog(String tip) {
        // Returning before caching keeps tipText empty, so empty server text is fetched again on
        // the next click instead of being cached.
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The tip is cached before the showing check, so text that arrives while the dialog is
        // already open is still kept for the next click.
        this.tipText = tip;
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        // One dialog is created lazily and reused; its title, button and message are set again on
        // every show.
        CommonDialog dialog = tipDialog;
        if (dialog == null) {
            dialog = CommonDialog.create(getActivity());
        }
        dialog.setTitle(R.string.explain);
        dialog.setPositiveButton(R.string.confirm, (dialog1, which) -> {
            dialog1.dismiss();
        });
        dialog.setSingleButtonStyle();
        // Line spacing of 4 sp is converted to pixels for the message.
        dialog.setMessageWithSpacing(tip, ScreenUtils.spToPxRounded(4.0F));
        dialog.show();
        tipDialog = dialog;
    }

    /**
     * 格式化让分，upper 与 lower 相同时按原符号输出，否则符号取反
     */
    public String formatSpread(float fixOdds, boolean upper, boolean lower) {
        // When upper and lower match, the sign follows fixOdds; otherwise it is flipped. For
        // example, -3.5 with (true, true) gives "-3.5" and with (true, false) gives "+3.5". A
        // value of 0 gives "+0.0" or "-0.0". Math.abs(float) prints in float form, so 5 becomes
        // "5.0".
        String fixUp;

        if ((upper && lower) || (!upper && !lower)) {
            fixUp = fixOdds >= 0 ? "+" + Math.abs(fixOdds) : "-" + Math.abs(fixOdds);
        } else {
            fixUp = fixOdds >= 0 ? "-" + Math.abs(fixOdds) : "+" + Math.abs(fixOdds);
        }

        return fixUp;
    }

    /**
     * Set by the subclass when the left or right option changes; which number it holds depends on
     * the play method.
     */
    public int recommendIndex;
    //当前玩法类型
    public String playMethod;
    /**
     * Only read and written through its getter and setter here.
     */
    public String oddsLine;
    public Listener listener;
    /**
     * Last value passed to onErrorChanged.
     */
    public boolean showingError;
    /**
     * False until a request fails, and reset by the next successful response; reloadOdds does not
     * reset it.
     */
    public boolean loadFailed;
    /**
     * Cached help text; empty until a non-empty tip has been shown once.
     */
    public String tipText;
    /**
     * Created on the first show and reused afterwards.
     */
    public CommonDialog tipDialog;
}
