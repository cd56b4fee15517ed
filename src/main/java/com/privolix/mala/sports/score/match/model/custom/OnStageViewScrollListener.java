/*
 * Callbacks that report a stage view's index on initialisation and on scroll.
 */
package com.privolix.mala.sports.score.match.model.custom;

public interface OnStageViewScrollListener {

    void onStageViewInit(int index);

    void onStageViewScroll(int index);
}
