/*
 * Holds a discussion id and a reply id in public, mutable fields.
 */
package com.privolix.mala.sports.community.model.custom;

public class PraiseInfo {

    public String discussionId;
    public String replyId;

    public PraiseInfo(String discussionId, String replyId) {
        this.discussionId = discussionId;
        this.replyId = replyId;
    }
}
