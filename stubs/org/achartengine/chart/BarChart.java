/* Stand-in for the chart library's BarChart, written for this app: only the bar chart type enum is needed. */
package org.achartengine.chart;

public final class BarChart {

    /** How several series are combined; this app only draws one series. */
    public enum Type {
        /**
         * Only DEFAULT here; the library also has STACKED.
         */
        DEFAULT
    }

    private BarChart() {
    }
}
