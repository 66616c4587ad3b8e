/* Stand-in for the chart library's SeriesSelection, written for this app: the bar found under the last touch. */
package org.achartengine.model;

public class SeriesSelection {

    private final int seriesIndex;
    private final int pointIndex;
    private final double xValue;
    private final double value;

    public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double value) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.xValue = xValue;
        this.value = value;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    /** 0-based index of the bar within its series. */
    public int getPointIndex() {
        return pointIndex;
    }

    /** The bar's x value (1-based category index for category series). */
    public double getXValue() {
        return xValue;
    }

    /** The bar's y value. */
    public double getValue() {
        return value;
    }
}
