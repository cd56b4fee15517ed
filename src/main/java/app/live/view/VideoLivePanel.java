/*
 * Builds the live-match video view on top of AbstractVideoPlayer. It binds a SurfaceView to the
 * player, sizes it for portrait or full screen, and turns taps on the play, full-screen and voice
 * controls into player calls or listener events. Taps on the root view or the preview are
 * forwarded to VideoActionListener.onViewClick. The player's state callbacks swap the play/pause
 * and voice icons.
 */
package app.live.view;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;
import com.privolix.mala.sports.view.IconTextView;

import app.analytics.StatisticsUtil;
import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.match.fragment.MatchVideoFragment;

public class VideoLivePanel extends AbstractVideoPlayer implements View.OnClickListener {

    /**
     * Receives view taps and the full-screen request. Every use checks it for null, so it may stay
     * unset.
     */
    public MatchVideoFragment.VideoActionListener listener;
    public SurfaceView previewView;
    public IconTextView playButton;
    public IconTextView fullScreenButton;
    public ImageView voiceIcon;
    public ViewGroup bottomLayout;

    public VideoLivePanel(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void initViews(View view) {
        ScrollView scrollView = view.findViewById(R.id.scroll_view);
        previewView = view.findViewById(R.id.preview_view);
        coverView = view.findViewById(R.id.jihai_progress);
        playButton = view.findViewById(R.id.play);
        fullScreenButton = view.findViewById(R.id.full_screen);
        voiceIcon = view.findViewById(R.id.iv_video_voice);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        setFullScreenLayout(AndroidUtils.isLandscape(getActivity()));
        if (scrollView != null) {
            scrollView.setEnabled(false);
        }
        initPlayer(previewView);
        view.setOnClickListener(view1 -> notifyClick(view1));
        previewView.setOnClickListener(view1 -> notifyClick(view1));
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_live_layout;
    }

    @Override
    public void onStatusText(String text) {
    }

    /**
     * The preview spans the screen width, with its height taken from MatchUtils for the mode. In
     * full screen the bottom bar is taller and gets a tinted background, and the full-screen
     * button is hidden.
     */
    public void setFullScreenLayout(boolean fullScreen) {
        if (previewView != null) {
            ViewGroup.LayoutParams params = previewView.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth();
            params.height = MatchUtils.getHeaderLayoutHeight(fullScreen);
        }
        if (bottomLayout != null) {
            ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
            params.height = AndroidUtils.getDimensionPixelOffset(fullScreen ? R.dimen.ui_96px : R.dimen.ui_70px);
            if (fullScreen) {
                bottomLayout.setBackgroundColor(AndroidUtils.getColor(R.color.transparent_color2));
            } else {
                bottomLayout.setBackgroundColor(AndroidUtils.getColor(R.color.transparent));
            }
        }
        setFullScreenButtonVisible(!fullScreen);
    }

    public void setFullScreenButtonVisible(boolean visible) {
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setVoiceVisible(boolean visible) {
        if (voiceIcon != null) {
            voiceIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBottomVisible(boolean visible) {
        if (bottomLayout == null) {
            return;
        }
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.play:
                if (isPlaying()) {
                    setPaused(true);
                } else {
                    play(true);
                }
                break;
            case R.id.full_screen:
                if (listener != null) {
                    listener.onDismissed();
                }
                StatisticsUtil.trackEvent(getContext(), "match_live_full_screen");
                break;
            case R.id.iv_video_voice:
                boolean muted = !isMuted();
                setMuted(muted);
                break;
        }
    }

    private void notifyClick(View view) {
        if (listener != null) {
            listener.onViewClick(view);
        }
    }

    @Override
    public void onStoppedState() {
        if (playButton != null) {
            playButton.setIconText(R.string.ic_media_play);
        }
    }

    @Override
    public void onPlayingState() {
        if (playButton != null) {
            playButton.setIconText(R.string.ic_media_pause);
        }
    }

    public void setListener(MatchVideoFragment.VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMuteChanged(boolean mute) {
        super.onMuteChanged(mute);
        if (voiceIcon != null) {
            voiceIcon.setImageResource(mute ?
                    R.drawable.video_voice_close_ic : R.drawable.video_voice_open_ic);
        }
    }
}
