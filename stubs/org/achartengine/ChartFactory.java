/* Stand-in for the chart library's ChartFactory, written for this app: builds the bar chart view GraphActivity shows. */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory {

    private ChartFactory() {
    }

    /**
     * Unlike AChartEngine, this stub does not check that dataset and renderer are non-null with
     * equal series counts.
     */
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        return new GraphicalView(context, dataset, renderer, type);
    }
}
