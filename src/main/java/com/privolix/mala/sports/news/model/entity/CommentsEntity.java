/*
 * Builds the request parameters for posting a comment, and turns the JSON reply into a
 * CommentsEntity that also keeps the raw reply text.
 */
package com.privolix.mala.sports.news.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.Map;

public class CommentsEntity extends BaseEntity
{

    /**
     * Starts from createPublicParams and adds board, topic, topic_uid, content, a fixed type of
     * "2" and src from BaseEntity.getRequestSrc. replyid is added only when replyId is neither
     * null nor empty, so an empty string leaves the key out entirely.
     */
    public Map<String, String> getParamMap(String board, String topic, String content, String replyId, String topicUid)
    {
        Map<String, String> params = createPublicParams();
        params.put("board", board);
        params.put("topic", topic);
        params.put("topic_uid", topicUid);
        params.put("content", content);
        params.put("type", "2");
        if (!TextUtils.isEmpty(replyId))
        {
            params.put("replyid", replyId);
        }
        params.put("src", BaseEntity.getRequestSrc());
        return params;
    }

    public String jsonStr;

    public String getJsonStr()
    {
        return jsonStr;
    }

    @Override
    public IEntity parse(String jsonStr)
    {
        // fromJson fills the declared fields. jsonStr is then set by hand so the unparsed reply
        // stays available through getJsonStr.
        CommentsEntity entity = JsonParser.getGson()
                                          .fromJson(jsonStr, CommentsEntity.class);
        entity.jsonStr = jsonStr;
        return entity;
    }
}
