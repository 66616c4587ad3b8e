/* Stand-in for the chart library's SeriesSelection, written for this app: the bar found under the last touch. */
package org.achartengine.model;

public class SeriesSelection {

    private final double xValue;

    public SeriesSelection(double xValue) {
        this.xValue = xValue;
    }

    /** The bar's x value (1-based category index for category series). */
    public double getXValue() {
        return xValue;
    }
}
