/*
 * Builds a shareable lineup poster for one match and lets the user share it or save it to the
 * gallery. launch passes the lineup data as the "key_data" extra, initData reads it back, and
 * initViews builds the share grid with an extra save item at position 0 and requests the match
 * header. When that request finishes, triggerShareImage has a MatchHeaderHolder capture a bitmap,
 * which is shown, kept in shareBitmap and wrapped into the inherited shareEntity. Until
 * shareEntity exists, grid clicks only show a toast. Saving runs on a background thread and
 * reports back through messageHandler on the main looper.
 */
package com.privolix.mala.sports.score.football.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.UmengShareItem;
import com.privolix.mala.sports.app.model.entity.ShareEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailInfoEntity;
import com.privolix.mala.sports.score.football.model.network.FootballDetailApi;
import com.privolix.mala.sports.third.share.UmengShareActivity;
import com.privolix.mala.sports.view.album.PhotoImageView;

import app.callback.ListCallback;
import app.permission.PermissionHelper;
import app.util.DateUtil;
import app.util.AndroidUtils;
import app.util.FileManager;
import app.util.BitmapUtils;
import football.detail.header.MatchHeaderHolder;
import app.football.live.adapter.FootballTeamExpandAdapter;
import app.share.ShareHelper;
import app.share.ShareBoardAdapter;
import app.analytics.ScoreEventTracker;

import java.io.Serializable;
import java.util.List;

public class FootballLineupShareActivity extends UmengShareActivity {

    private PhotoImageView shareImageView;

    private FootballTeamExpandAdapter.LineupData lineupData;
    private Bitmap shareBitmap;

    private MatchDetailInfoEntity.MatchDetailInfo matchDetail;

    public static void launch(Context context, FootballTeamExpandAdapter.LineupData data) {
        if (context == null) {
            return;
        }
        // The tracker is called with two empty arguments.
        ScoreEventTracker.trackScoreClick(context, "", "");
        Intent intent = new Intent(context, FootballLineupShareActivity.class);
        intent.putExtra("key_data", data);
        // A context that is not an Activity has no task of its own, so starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.umeng_socialize_share_football_lineup;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        shareImageView = (PhotoImageView) findViewById(R.id.iv_share_image);
    }

    @Override
    public void initViews() {
        // The save item is inserted at index 0, which is why onItemClick treats position 0 as save
        // and passes every other position to the parent.
        List<UmengShareItem> shareItems = getShareItems();
        shareItems.add(0, new UmengShareItem(R.drawable.share_discussion_save, AndroidUtils
                .getString(R.string.discussion_save_image)));
        adapter = new ShareBoardAdapter(shareItems);
        shareGrid.setAdapter(adapter);
        // One column per item lays all share targets out in a single row.
        shareGrid.setNumColumns(adapter.getCount());
        // Despite its name, trackShare requests the match header, and its completion is what
        // builds the poster; it reads lineupData.matchId, so lineupData must already be set.
        trackShare(lineupData.matchId);
        loadAds();
        showLoading();
    }

    @Override
    public void initData() {
        super.initData();

        Serializable serializable = getIntent().getSerializableExtra("key_data");
        if (serializable instanceof FootballTeamExpandAdapter.LineupData) {
            lineupData = (FootballTeamExpandAdapter.LineupData) serializable;
        }
        // Without lineup data there is nothing to render, so the screen closes.
        if (lineupData == null) {
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull String[] permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        // Request code 1 matches the storage permission request made in onItemClick, so granting
        // it resumes the pending save.
        if (requestCode == 1) {
            saveImageToAlbum();
        }
    }

    /**
     * These codes are used as case labels below, so they must stay final with constant
     * initializers.
     */
    private final int saveSuccessCode = 1;
    private final int saveFailedCode = 2;
    // 处理后台线程保存图片的结果
    private final Handler messageHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case saveSuccessCode:
                AndroidUtils.showToastResource(R.string.mis_image_save_album);
                break;

            case saveFailedCode:
                AndroidUtils.showToastResource(R.string.mis_image_save_failed);
                break;

            default:
                break;
        }
        hideLoading();
        return false;
    });

    //保存图片到相册
    private void saveImageToAlbum() {
        showLoading();
        // The background work starts only once a bitmap has been captured.
        if (shareBitmap != null) {
            AndroidUtils.startNamedThread(() -> {
                // The temporary file name comes from a constant string, so every save writes over
                // the same temporary JPEG before it is copied.
                String fileName = "" + AndroidUtils.md5Hex("app_football_lineup_share_temp") + ".jpg";
                String path = FileManager.ensurePicturesDir(AndroidUtils.getContext(), fileName);
                boolean success = BitmapUtils.saveBitmap(shareBitmap, path, Bitmap.CompressFormat.JPEG);
                if (success) {
                    // The gallery copy is named after the current server time in milliseconds, so
                    // separate saves do not overwrite each other.
                    String galleryFileName = "" + DateUtil.currentServerMillis() + ".jpg";
                    String galleryPath = FileManager.saveImageToGallery(AndroidUtils.getContext(), path, galleryFileName, "", true);
                    // An empty path from saveImageToGallery counts as a failure, just like a
                    // failed JPEG write.
                    if (!TextUtils.isEmpty(galleryPath)) {
                        // 保存成功
                        messageHandler.sendEmptyMessage(saveSuccessCode);
                    } else {
                        messageHandler.sendEmptyMessage(saveFailedCode);
                    }
                } else {
                    messageHandler.sendEmptyMessage(saveFailedCode);
                }
            }, "image_file_save");
        }
    }

    private void trackShare(String matchId) {
        FootballDetailApi.getInstance().requestFootballHeader(getStatsHelper(), matchId, new ListCallback<MatchDetailInfoEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull MatchDetailInfoEntity response, int requestCode) {
                // matchDetail stays null unless this success callback ran before onFinish.
                matchDetail = response.getData();
            }

            @Override
            public void onFinish(int responseCode) {
                FootballLineupShareActivity.this.hideLoading();
                triggerShareImage();
            }
        });
    }

    private void triggerShareImage() {
        // Clearing the root click listener stops taps on the background from acting once the
        // poster is shown.
        this.findViewById(R.id.rl_root).setOnClickListener(null);
        shareImageView.setVisibility(View.VISIBLE);
        View shareLayout = findViewById(R.id.layout_share);
        MatchHeaderHolder headerHolder = new MatchHeaderHolder(shareLayout, matchDetail, lineupData);
        headerHolder.setListener(bitmap -> {
            // A null bitmap is ignored, which leaves shareEntity null, so the grid keeps showing
            // the "poster being generated" toast.
            if (bitmap != null) {
                shareBitmap = bitmap;

                // Only the displayed copy is scaled to the view width; the full-size bitmap is
                // kept for saving and sharing.
                shareImageView.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, shareImageView.getWidth(), false));
                shareImageView.scrollTo(0, 0);

                // 准备手动分享分享参数
                ShareEntity shareEntity = ShareHelper.createShareEntity();
                shareEntity.setShareBigImage(true);
                shareEntity.setBitmap(bitmap);
                prepareShareContent(shareEntity);
                // The grid is refreshed now that share content is ready.
                adapter.notifyDataSetChanged();
            }
        });
        headerHolder.captureShareImage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null shareEntity means the poster has not been captured yet, so every item, including
        // save, is blocked.
        if (shareEntity == null) {
            AndroidUtils.showToast("正在生成海报");
        } else {
            if (position == 0) {
                if (PermissionHelper.hasPermissions((Context) this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    saveImageToAlbum();
                } else { // 请求读写存储卡的权限
                    requestPermissions(1, "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            } else {
                super.onItemClick(parent, view, position, id);
            }
        }
    }

    private void prepareShareContent(ShareEntity shareEntity) {
        if (shareEntity != null) {
            this.shareEntity = ShareHelper.prepareShareEntity(shareEntity);
        }
    }
}
