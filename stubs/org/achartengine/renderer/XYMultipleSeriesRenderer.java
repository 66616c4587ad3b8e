/* Stand-in for the chart library's XYMultipleSeriesRenderer, written for this app: the chart's settings (axes, labels, margins, colours). */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the bar chart's settings and gives most of them back through getters: the series
 * renderers, x text labels kept in ascending x order, orientation, axis limits, margins, label
 * style and whether touches pick bars. The pan, zoom, grid, legend, bar-width and axis-title,
 * chart-title and legend text-size setters only record values, whereas in the chart library they
 * change drawing and touch handling.
 */
public class XYMultipleSeriesRenderer {

    /** HORIZONTAL: upright bars left to right. VERTICAL: the chart turned, bars top to bottom growing rightwards. */
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

    private Orientation orientation = Orientation.HORIZONTAL;
    /** NaN means "not set": the drawing then uses the largest value. */
    private double yAxisMax = Double.NaN;
    private double yAxisMin = 0;
    private double xAxisMax = Double.NaN;
    private int[] margins = new int[] {0, 0, 0, 0};
    private int marginsColor = Color.TRANSPARENT;
    private float labelsTextSize = 10;
    private int labelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private float xLabelsAngle;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private boolean clickEnabled;

    // Stored only; nothing in the drawing or touch handling uses them.
    private float barWidth = -1;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;
    private double[] panLimits;
    private boolean zoomXEnabled = true;
    private boolean zoomYEnabled = true;
    private int xLabels = 5;
    private boolean showGridX;
    private boolean showLegend = true;
    private final Map<Integer, Integer> yLabelsColors = new TreeMap<Integer, Integer>();
    private float yLabelsPadding;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private int axesColor = Color.LTGRAY;
    private float axisTitleTextSize = 12;
    private float chartTitleTextSize = 15;
    private float legendTextSize = 12;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** The text label at x, or null. */
    public String getXTextLabel(double x) {
        return xTextLabels.get(x);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setYAxisMax(double max) {
        this.yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMin(double min) {
        this.yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    /**
     * Kept but never read back, unlike the library, where it bounds the x axis.
     */
    public void setXAxisMax(double max) {
        this.xAxisMax = max;
    }

    /** {top, left, bottom, right} in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    /**
     * No getter reads this value, so unlike the library it colours no labels.
     */
    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public void setXLabelsColor(int color) {
        this.xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsAngle(float angle) {
        this.xLabelsAngle = angle;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }

    public void setXLabelsAlign(Paint.Align align) {
        this.xLabelsAlign = align;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        this.panXEnabled = enabledX;
        this.panYEnabled = enabledY;
    }

    public void setPanLimits(double[] limits) {
        this.panLimits = limits;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        this.zoomXEnabled = enabledX;
        this.zoomYEnabled = enabledY;
    }

    public void setXLabels(int count) {
        this.xLabels = count;
    }

    public void setShowGridX(boolean show) {
        this.showGridX = show;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColors.put(scale, color);
    }

    public void setYLabelsPadding(float padding) {
        this.yLabelsPadding = padding;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public void setAxisTitleTextSize(float size) {
        this.axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        this.chartTitleTextSize = size;
    }

    public void setLegendTextSize(float size) {
        this.legendTextSize = size;
    }
}
