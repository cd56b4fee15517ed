/*
 * Declares no members and only fixes the base wrapper's payload type to
 * DiscussionCommentResultItem.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class DiscussionReplyResultEntity extends BaseDataEntity<DiscussionCommentResultItem> {

}
