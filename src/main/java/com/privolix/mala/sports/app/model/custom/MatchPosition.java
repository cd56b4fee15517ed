/*
 * A mutable pair of group and child positions. The no-argument constructor leaves both at 0.
 */
package com.privolix.mala.sports.app.model.custom;

public class MatchPosition {

    public int groupPosition;
    public int childPosition;

    public MatchPosition() {
    }

    public MatchPosition(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
}
