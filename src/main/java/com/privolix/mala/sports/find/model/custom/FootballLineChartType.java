/*
 * Integer constants for the FootballLineChart type field.
 */
package com.privolix.mala.sports.find.model.custom;

public interface FootballLineChartType {

    int EUROPE = 1;
    int ASIA = 2;
    int TOTAL = 3;
}
