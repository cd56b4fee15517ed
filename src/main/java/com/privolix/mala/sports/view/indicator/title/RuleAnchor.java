/*
 * Names the reference points a rule measures from; the constants carry no values or behaviour of
 * their own.
 */
package com.privolix.mala.sports.view.indicator.title;

/**
 * What a BadgeRule measures from: an edge or the centre of the title view, or an edge of the
 * title's content (its text).
 */
public enum RuleAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER_X,
    CENTER_Y,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM
}
