/*
 * Implemented by IndicatorTitleView and BadgePagerTitleView. CommonNavigator passes each title its
 * index and the title count, and reads the content edges when drawing the line.
 */
package com.privolix.mala.sports.view.indicator.title;

/**
 * A tab title in a CommonNavigator. It is told when its page becomes selected or deselected, and
 * it reports where its content (e.g. the text) lies inside it, in its own coordinates, so an
 * indicator or a badge can line up with the content.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
