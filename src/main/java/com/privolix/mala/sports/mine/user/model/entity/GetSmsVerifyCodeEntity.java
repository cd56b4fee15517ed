/*
 * Builds the parameters for an SMS verification code request and parses the reply.
 * createRequestParams wraps a mobile number and a scene, and getParamMap turns that wrapper into a
 * map on top of the public parameters. parse maps the reply into a new instance through Gson.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.HashMap;

public class GetSmsVerifyCodeEntity extends BaseEntity {
    
    /**
     * 绑定手机
     */
    public static final String SCENE_BIND_LOGIN = "l";
    /**
     * 修改密码
     */
    public static final String SCENE_MODIFY_PWD = "m";
    /**
     * 绑定验证
     */
    public static final String SCENE_BIND_CHECK = "b";
    /**
     * 微信绑定手机号短信校验
     */
    public static final String SCENE_WECHAT_BIND_PHONE = "oauth_b";
    /**
     * 找回密码(社区密码设置页面)
     */
    public static final String SCENE_FIND_PWD = "set_pwd";
    /**
     * 注销登录账号
     */
    public static final String SCENE_ACCOUNT_LOGOUT = "logout";
    
    /**
     * @param mobile 手机号
     * @param scene  短信验证场景，见 SCENE_* 常量，可为空
     */
    public RequestParams createRequestParams(String mobile, String scene) {
        return new RequestParams(mobile, scene);
    }
    
    /**
     * The argument must be a RequestParams: any other type fails the cast, and null fails when
     * mobile is read. mobile is always put, even when it is null. scene is added only when
     * TextUtils.isEmpty is false, so a null or empty scene sends no scene key, while
     * SCENE_MODIFY_PWD sends scene=m.
     */
    public HashMap<String, String> getParamMap(Object param) {
        RequestParams params = (RequestParams) param;
        HashMap<String, String> paramMap = createPublicParams();
        paramMap.put("mobile", params.mobile);
        if (!TextUtils.isEmpty(params.scene))
            paramMap.put("scene", params.scene);
        
        return paramMap;
    }
    
    @Override
    public IEntity parse(String response) {
        // This returns a new object rather than filling this one, so callers must keep the
        // returned value.
        return JsonParser.getGson().fromJson(response, GetSmsVerifyCodeEntity.class);
    }
    
    public static class RequestParams {
        public String mobile;
        public String scene;
        
        public RequestParams(String mobile, String scene) {
            this.mobile = mobile;
            this.scene = scene;
        }
    }
    
}
