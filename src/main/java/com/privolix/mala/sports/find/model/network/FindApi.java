/*
 * Issues the two analysis requests through a shared HttpRequest path. Each request builds the
 * public parameter map, joins DATA_BASE_URL with a path, and enqueues the call so the result
 * reaches the given callback.
 */
package com.privolix.mala.sports.find.model.network;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.find.model.entity.BigDataEntity;
import com.privolix.mala.sports.find.model.entity.BigDataSummaryEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;

import java.util.HashMap;

/**
 * 分析api
 */
public class FindApi {
    private FindApi() {
    }

    /**
     * The nested holder is loaded only when getInstance first touches it, so the single FindApi is
     * created at that point, once, under JVM class-initialisation rules.
     */
    public static class Holder {
        public static FindApi sInstance = new FindApi();
    }

    public static FindApi getInstance() {
        return Holder.sInstance;
    }

    /** 获取数据分析列表 **/
    public void requestDataModelList(String userId, ResultCallback<BigDataEntity> callback){
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/data"});
        // Passes a fresh, empty BigDataEntity on each call along with userId, so no state carries
        // over between calls.
        new HttpRequest(url, userId, params, new BigDataEntity(), 0).build().enqueue(callback);
    }

    public void requestDataSummary(String userId, ResultCallback<BigDataSummaryEntity> callback){
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/data/totalData"});
        new HttpRequest(url, userId, params, new BigDataSummaryEntity(), 0).build().enqueue(callback);
    }
}
