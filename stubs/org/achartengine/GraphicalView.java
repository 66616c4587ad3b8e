/* Stand-in for the chart library's GraphicalView, written for this app: draws one bar per value and finds the bar under the last touch. */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Only the first series is drawn, as bars with x text labels. AChartEngine's view draws the whole
 * chart, with every series, axes, grid, legend and title.
 */
public class GraphicalView extends View {

    /** Share of a slot left empty between neighbouring bars (half on each side). */
    private static final float GAP_FRACTION = 0.2f;
    /** Space between the plot area and the x labels, in pixels. */
    private static final float LABEL_PADDING = 4;

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final BarChart.Type type;
    private final Paint barPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean touched;
    private float lastTouchX;
    private float lastTouchY;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.type = type;
        barPaint.setStyle(Paint.Style.FILL);
    }

    /** Bar layout for the current size: slot[i] is bar i's whole band, bar[i] the filled part. */
    private static final class Layout {
        final RectF plot;
        final RectF[] slots;
        final RectF[] bars;

        Layout(RectF plot, int n) {
            this.plot = plot;
            this.slots = new RectF[n];
            this.bars = new RectF[n];
        }
    }

    private static int margin(int[] margins, int index) {
        return margins != null && index < margins.length ? margins[index] : 0;
    }

    /**
     * The one place the geometry is computed. The plot area is the view inside the margins
     * {top, left, bottom, right}. The x range 0.5 .. n + 0.5 is split into n equal slots, the
     * point with x value v owning [v - 0.5, v + 0.5]. HORIZONTAL: slots left to right, each the
     * plot's full height; VERTICAL: slots top to bottom, each the plot's full width. A bar is its
     * slot narrowed by GAP_FRACTION across, and along the value axis filled from yMin to the value.
     */
    private Layout computeLayout() {
        XYSeries series = dataset.getSeriesCount() > 0 ? dataset.getSeriesAt(0) : null;
        int n = series == null ? 0 : series.getItemCount();
        int[] m = renderer.getMargins();
        RectF plot = new RectF(margin(m, 1), margin(m, 0),
                getWidth() - margin(m, 3), getHeight() - margin(m, 2));
        Layout layout = new Layout(plot, n);
        if (n == 0) {
            return layout;
        }
        boolean vertical = renderer.getOrientation() == XYMultipleSeriesRenderer.Orientation.VERTICAL;
        float along = vertical ? plot.height() : plot.width();   // extent along the x axis
        float across = vertical ? plot.width() : plot.height();  // extent along the value axis
        double yMin = renderer.getYAxisMin();
        double yMax = effectiveYMax(series, yMin);
        for (int i = 0; i < n; i++) {
            double x = series.getX(i);
            float start = (float) ((x - 1) / n) * along;
            float end = (float) (x / n) * along;
            float gap = (end - start) * GAP_FRACTION / 2;
            float length = (float) fraction(series.getY(i), yMin, yMax) * across;
            if (vertical) {
                layout.slots[i] = new RectF(plot.left, plot.top + start, plot.right, plot.top + end);
                layout.bars[i] = new RectF(plot.left, plot.top + start + gap,
                        plot.left + length, plot.top + end - gap);
            } else {
                layout.slots[i] = new RectF(plot.left + start, plot.top, plot.left + end, plot.bottom);
                layout.bars[i] = new RectF(plot.left + start + gap, plot.bottom - length,
                        plot.left + end - gap, plot.bottom);
            }
        }
        return layout;
    }

    /** The renderer's y maximum, or the largest finite value when it is unset, not finite or <= yMin. */
    private double effectiveYMax(XYSeries series, double yMin) {
        double yMax = renderer.getYAxisMax();
        if (Double.isNaN(yMax) || Double.isInfinite(yMax) || yMax <= yMin) {
            yMax = Double.NaN;
            for (int i = 0; i < series.getItemCount(); i++) {
                double y = series.getY(i);
                if (!Double.isNaN(y) && !Double.isInfinite(y) && (Double.isNaN(yMax) || y > yMax)) {
                    yMax = y;
                }
            }
            if (Double.isNaN(yMax) || yMax <= yMin) {
                yMax = yMin + 1;
            }
        }
        return yMax;
    }

    /** Where value lies between yMin and yMax, clamped to 0..1 (NaN gives 0). */
    private static double fraction(double value, double yMin, double yMax) {
        double f = (value - yMin) / (yMax - yMin);
        if (Double.isNaN(f) || f < 0) {
            return 0;
        }
        return Math.min(f, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(renderer.getMarginsColor());
        Layout layout = computeLayout();
        int n = layout.bars.length;
        if (n == 0) {
            return;
        }
        SimpleSeriesRenderer seriesRenderer =
                renderer.getSeriesRendererCount() > 0 ? renderer.getSeriesRendererAt(0) : null;
        for (int i = 0; i < n; i++) {
            RectF bar = layout.bars[i];
            if (bar.width() <= 0 || bar.height() <= 0) {
                continue;
            }
            barPaint.setColor(seriesRenderer != null ? seriesRenderer.getColorAt(i) : 0xFF00FF00);
            canvas.drawRect(bar, barPaint);
        }
        drawXLabels(canvas, layout);
    }

    /** Each text label goes under its slot (HORIZONTAL) or left of it (VERTICAL). */
    private void drawXLabels(Canvas canvas, Layout layout) {
        labelPaint.setTextSize(renderer.getLabelsTextSize());
        labelPaint.setColor(renderer.getXLabelsColor());
        boolean vertical = renderer.getOrientation() == XYMultipleSeriesRenderer.Orientation.VERTICAL;
        float angle = renderer.getXLabelsAngle();
        XYSeries series = dataset.getSeriesAt(0);
        for (int i = 0; i < layout.slots.length; i++) {
            String text = renderer.getXTextLabel(series.getX(i));
            if (text == null || text.length() == 0) {
                continue;
            }
            RectF slot = layout.slots[i];
            float px;
            float py;
            if (vertical) {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                px = layout.plot.left - LABEL_PADDING;
                py = slot.centerY() + renderer.getLabelsTextSize() / 3;
            } else {
                Paint.Align align = renderer.getXLabelsAlign();
                labelPaint.setTextAlign(align != null ? align : Paint.Align.CENTER);
                px = slot.centerX();
                py = layout.plot.bottom + LABEL_PADDING + renderer.getLabelsTextSize();
            }
            if (angle != 0) {
                canvas.save();
                canvas.rotate(angle, px, py);
                canvas.drawText(text, px, py, labelPaint);
                canvas.restore();
            } else {
                canvas.drawText(text, px, py, labelPaint);
            }
        }
    }

    /**
     * This only records the touch. AChartEngine's view also pans and zooms here when the renderer
     * enables it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            touched = true;
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The bar whose slot contains the last touch (slot edges inclusive, a shared edge going to the
     * lower index), or null when clicks are disabled, nothing was touched yet or the touch is
     * outside every slot.
     */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (!renderer.isClickEnabled() || !touched) {
            return null;
        }
        Layout layout = computeLayout();
        for (int i = 0; i < layout.slots.length; i++) {
            RectF slot = layout.slots[i];
            if (lastTouchX >= slot.left && lastTouchX <= slot.right
                    && lastTouchY >= slot.top && lastTouchY <= slot.bottom) {
                // Only the x value is set. AChartEngine's selection also holds the series index,
                // point index and y value.
                return new SeriesSelection(dataset.getSeriesAt(0).getX(i));
            }
        }
        return null;
    }
}
