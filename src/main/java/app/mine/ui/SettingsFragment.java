/*
 * General settings screen whose checkboxes read from and write to AppPreferences, plus an
 * image-cache clear that asks for confirmation first. createContentView wires each row. Only the
 * keep-screen-on row also acts on the current activity right away.
 */
package app.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.privolix.mala.sports.R;

import app.base.fragment.BaseFragment;
import app.news.prefs.AppPreferences;
import image.glide.ImageLoader;
import app.util.AndroidUtils;
import app.ui.dialog.CommonDialog;

/**
 * 通用设置页面
 */
public class SettingsFragment extends BaseFragment {
    /**
     * Created on first use and reused for later taps.
     */
    public CommonDialog clearCacheDialog;

    @Override
    public void initData() {

    }

    private void showClearCacheDialog() {
        if (AndroidUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        if (clearCacheDialog == null) {
            clearCacheDialog = CommonDialog.create(getActivity());
        }
        CommonDialog dialog = clearCacheDialog;

        // A tap while the dialog is already showing does nothing, so its buttons are not rewired
        // while it is visible.
        if (dialog.isShowing()) {
            return;
        }

        dialog.setTitle(R.string.hint);
        dialog.setMessage(R.string.settings_clear_cache_hint);
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });
        dialog.setPositiveButton(R.string.confirm, (dialogInterface, which) -> {
            try {
                // The memory cache is cleared on the calling thread, while trimMemory runs on a
                // new named thread. If anything here throws, the stack trace is printed and the
                // dialog stays open without a toast.
                ImageLoader.clearMemory(AndroidUtils.getContext());
                AndroidUtils.startNamedThread(
                        () -> ImageLoader.trimMemory(AndroidUtils.getContext()),
                        "clear_image_disk_cache"
                );

                AndroidUtils.showToastResource(R.string.settings_clear_cache_success_hint);

                dialogInterface.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.show();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createView(R.layout.mine_general_layout, inflater, container);

        // 无图模式
        CheckedTextView imgCheckedTextView = contentView.findViewById(R.id.checked_image_mode);
        // Checked means no-image mode, so the box shows the inverse of the stored flag. A click
        // stores the inverse of the new state: checking the box saves false.
        imgCheckedTextView.setChecked(!AppPreferences.isLoadImgIn3g());
        imgCheckedTextView.setOnClickListener(v -> {
            boolean checked = !imgCheckedTextView.isChecked();
            imgCheckedTextView.setChecked(checked);
            AppPreferences.setLoadImgIn3g(!checked);
        });

        CheckedTextView x5CheckedTextView = contentView.findViewById(R.id.checked_x5_web);
        // This row stores its checked state directly, without inversion.
        x5CheckedTextView.setChecked(AppPreferences.isUseX5WebCore());
        x5CheckedTextView.setOnClickListener(v -> {
            x5CheckedTextView.toggle();
            AppPreferences.setUseX5WebCore(x5CheckedTextView.isChecked());
        });

        // 保持屏幕常亮
        CheckedTextView screenCheckedTextView = contentView.findViewById(R.id.checked_screen_on);
        screenCheckedTextView.setChecked(AppPreferences.isKeepScreenOn());
        screenCheckedTextView.setOnClickListener(v -> {
            screenCheckedTextView.toggle();
            boolean keepOn = screenCheckedTextView.isChecked();
            AppPreferences.setKeepScreenOn(keepOn);
            // The new value is saved and also applied to the current activity right away.
            AndroidUtils.setKeepScreenOn(getActivity(), keepOn);
        });

        // 清除缓存
        contentView.findViewById(R.id.clear_cache)
                .setOnClickListener(v -> {
                    // 弹出框提示
                    showClearCacheDialog();
                });

        return contentView;
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onClick(View v) {

    }
}
