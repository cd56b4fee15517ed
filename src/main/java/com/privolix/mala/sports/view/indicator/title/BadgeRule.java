/*
 * An immutable pair of a RuleAnchor and a pixel offset that BadgePagerTitleView.onLayout turns
 * into one badge coordinate; the offset may be negative.
 */
package com.privolix.mala.sports.view.indicator.title;

/**
 * Places a badge on one axis: its left (or top) edge goes to the anchor plus offset pixels.
 */
public class BadgeRule {
    private final RuleAnchor anchor;
    private final int offset;

    public BadgeRule(RuleAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public RuleAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
