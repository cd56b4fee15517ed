/*
 * Immutable event naming a discussion and which of its counts changed, given as one of the
 * IDataEventType codes.
 */
package com.privolix.mala.sports.community.model.custom;

public class DiscussionDataCountEvent {

    private final int type;
    private final String discussionId;

    public DiscussionDataCountEvent(int type, String discussionId) {
        this.type = type;
        this.discussionId = discussionId;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public int getType() {
        return type;
    }


    /**
     * The constructor accepts any int; these are the codes defined here.
     */
    public interface IDataEventType {
        int SHARE = 1;
        int COMMENT = 2;
        int READ = 3;
    }
}
