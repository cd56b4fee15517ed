package com.privolix.mala.sports.app.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.config.ApiConfig;
import app.score.list.LoadingDialogHelper;

/** The app's requests against the backend stand-in on a loopback port, heard through its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend.Store.reset();
        Screens.startBackend();
    }

    /** Runs the main thread until the callback has finished (the answer comes back through it). */
    void awaitFinish() throws InterruptedException {
        for (int i = 0; i < 200 && !heard.contains("finish"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** A loading dialog that only notes when it is shown and hidden. */
    LoadingDialogHelper.DialogCallback dialog() {
        return new LoadingDialogHelper.DialogCallback() {
            @Override
            public void onCancel() {
                heard.add("dialog shown");
            }

            @Override
            public void onDismiss() {
                heard.add("dialog hidden");
                heard.add("finish");
            }

            @Override
            public boolean isCancelable() {
                return false;
            }

            @Override
            public void onResult(boolean cancelable, boolean cancelOnTouchOutside) {
            }
        };
    }

    @After
    public void drain() throws Exception {
        Screens.drain();
    }

    @Test
    public void adRequestReachesTheServerAndItsParsedListReachesTheListCallback() throws Exception {
        List<JumpListEntity.JumpItem> items = new ArrayList<>();
        AppService.requestAppAd("test", 2, new ListCallback<JumpListEntity>(dialog()) {
            @Override
            public void onDataLoadSuccess(@NonNull JumpListEntity data, int requestId) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                items.addAll(data.getData());
            }
        });
        awaitFinish();
        assertEquals("[dialog shown, dialog hidden, finish]", heard.toString());
        assertEquals(1, items.size());
        JumpListEntity.JumpItem ad = items.get(0);
        assertEquals("a2", ad.getId());
        assertTrue(ad.getImgurl(), ad.getImgurl().startsWith("http://127.0.0.1:") && ad.getImgurl().endsWith("/img/splash.png"));
    }

    @Test
    public void serverErrorReachesOnFailedWithItsMessage() throws Exception {
        int[] code = {0};
        AppService.requestAddPushOpenEvent("test", "", new ListCallback<BaseEntity>(dialog(), true) {
            @Override
            public void onDataLoadSuccess(@NonNull BaseEntity data, int requestId) {
                heard.add("success");
            }

            @Override
            public void onFailed(int errno, String message, int requestId) {
                super.onFailed(errno, message, requestId);
                code[0] = errno;
            }
        });
        awaitFinish();
        assertEquals(10002, code[0]);
        assertEquals("参数错误：click_id", ShadowToast.getTextOfLatestToast());
        assertEquals("[dialog shown, dialog hidden, finish]", heard.toString());
    }

    @Test
    public void unreachableServerIsARequestError() throws Exception {
        String base = ApiConfig.DATA_BASE_URL;
        ApiConfig.DATA_BASE_URL = "http://127.0.0.1:1";
        int[] code = {0};
        try {
            AppService.requestCloudControlData("test", new ResultCallback<com.privolix.mala.sports.score.match.model.entity.MatchListInfoEntity>() {
                @Override
                public void onSuccess(@NonNull com.privolix.mala.sports.score.match.model.entity.MatchListInfoEntity data, int requestId) {
                    heard.add("success");
                }

                @Override
                public void onFailed(int errno, String message, int requestId) {
                    code[0] = errno;
                }

                @Override
                public void onFinish(int requestId) {
                    heard.add("finish");
                }
            });
            awaitFinish();
        } finally {
            ApiConfig.DATA_BASE_URL = base;
        }
        assertEquals(ResultCallback.CODE_REQUEST_ERROR, code[0]);
        assertEquals("[finish]", heard.toString());
    }
}
