package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * The recommended topics answered by "/plate/getRecommendTopicList".
 * Nothing in the app reads its data yet, so it is kept as Gson's plain JSON tree.
 */
public class DiscussionRecommendTopicEntity extends BaseDataEntity<Object> {
}
