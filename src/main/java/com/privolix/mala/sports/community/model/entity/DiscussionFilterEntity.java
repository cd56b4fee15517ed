package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * The posting status answered by "/Discussions/getDisStatus" and "/posts/getPostsStatus".
 * Nothing in the app reads its data yet, so it is kept as Gson's plain JSON tree.
 */
public class DiscussionFilterEntity extends BaseDataEntity<Object> {
}
