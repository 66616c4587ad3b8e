/*
 * Draws a horizontal axis with labelled tick marks. The constructor builds the tick list once:
 * getTickSize picks a rounded step, and getTicksList turns the multiples of that step into
 * AxisTick values with text labels. layoutBounds stores the bounds that onDraw uses to map each
 * tick value onto an x between left and right. setTicksNumber and setMaxValue only change fields
 * and do not rebuild the ticks, although onDraw reads the current maxValue when placing them.
 */
package com.norririo.ribefood.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.norririo.ribefood.R;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.model.AxisTick;

import java.util.ArrayList;
import java.util.List;

public class CustomAxisView extends View {
  private static int       AXIS_TOP_OFFSET = 0;
  private static int       TICK_HEIGHT     = 5;
  private static int       TEXT_STROKE     = 1;
  private static int       TEXT_COLOR      = Color.BLACK;

  /**
   * A single paint draws both the lines and the label text.
   */
  Paint                    paint           = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
  int                      left;
  int                      bottom;
  int                      top;
  int                      right;
  int                      ticksNumber;
  int                      padding;
  List<AxisTick>           ticks;
  double                   maxValue;
  Drawable                 shape;
  Context                  ctx;
  private int              TEXT_SIZE;

  public CustomAxisView(Context context, int ticksNumber, double maxValue) {
    super (context);
    paint.setColor(TEXT_COLOR);
    paint.setStrokeWidth(TEXT_STROKE);
    // Multiplying by scaledDensity makes the text 12sp, so it follows the user's font scaling.
    final float density = context.getResources().getDisplayMetrics().scaledDensity;
    TEXT_SIZE = (int) (12.0f * density);
    paint.setTextSize(TEXT_SIZE);
    this.ticksNumber = ticksNumber;
    this.maxValue = maxValue;
    ticks = getTicksList(ticksNumber, maxValue);
    ctx = context;
    setBackgroundColor(Color.parseColor("#fdfdfd"));
  }

  public Paint getPaint() {
    return paint;
  }

  public void setPaint(Paint paint) {
    this.paint = paint;
  }

  public int getPadding() {
    return padding;
  }

  public void setPadding(int pading) {
    this.padding = pading;
  }

  public int getTicksNumber() {
    return ticksNumber;
  }

  public void setTicksNumber(int ticksNumber) {
    this.ticksNumber = ticksNumber;
  }

  public double getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(double maxValue) {
    this.maxValue = maxValue;
  }

  /**
   * The unpadded bounds are kept for drawing, while the layout shifts all four edges by padding,
   * so the view keeps its size but moves down and right.
   */
  public void layoutBounds(int l, int t, int r, int b) {
    this.left = l;
    this.top = t;
    this.right = r;
    this.bottom = b;
    super.layout(
        padding + left,
        padding + top,
        padding + right,
        padding + bottom);
  }

  @SuppressLint("DefaultLocale")
  @Override
  public void onDraw(Canvas canvas) {
    // draw the axis
    canvas.drawLine(left,
        AXIS_TOP_OFFSET + padding,
        right,
        AXIS_TOP_OFFSET + padding,
        paint);

    // draw the ticks
    final int scale = right - left;
    // x = (right-left)/maxValue * value + left. Example: left 0, right 300, maxValue 100 and a
    // tick of 25 give x = 75. A rounded-up step can put the last ticks past maxValue, beyond
    // right.
    for (AxisTick axisTick : ticks) {
      float x = (float)axisTick.getLocationWithMaxRangeAndScale(maxValue,
                                                    scale) + left;
      canvas.drawLine(
          x,
          AXIS_TOP_OFFSET + padding,
          x,
          AXIS_TOP_OFFSET + TICK_HEIGHT + padding,
          paint);
      // draw the value
      // align the text easily
      final String str_value = axisTick.getStringValue();
      // Moves the label left by 4dp per character as a rough centring. The shift depends on
      // character count, not on measured text width.
      final int xOffset = str_value.length() * RibefoodHelper.getPixelsFromDp(ctx, 4);
      // The label's baseline comes from a dimension resource and ignores padding.
      final int YOffset_from_top = ctx.getResources().getDimensionPixelOffset(
          R.dimen.custom_axis_top_margin);
      canvas.drawText(
          str_value,
          x - xOffset,
          YOffset_from_top,
          paint);
    }
    super.onDraw(canvas);
  }

  /**
   * Returns an empty list when the step is 0. Otherwise it returns ticksNumber ticks, starting
   * with a fixed "0" at 0.
   */
  private List<AxisTick> getTicksList(int ticksNumber, double maxValue) {
    final List<AxisTick> list = new ArrayList<AxisTick>();
    final double tickSize = getTickSize(ticksNumber,
                                    maxValue);
    // initiliaze a format string for the values
    // with possibly 4 decimal places precision
    // or 2 if available. If not then no decimal places
    boolean has4DecimalExcluded = false;
    // Once one tick uses a precision, every later tick keeps it. Example: step 0.5 with 5 ticks
    // gives "0.50", then "1.00", "1.50" and "2.00", not "1" and "2".
    boolean has1DecimalExcluded = false;
    if (tickSize == 0) {
      return list;
    }
    list.add(new AxisTick(0, "0"));
    // start counting from 1 as a tickSize is calculated and we
    // start populating ticks larger
    for (int i = 1; i < ticksNumber; i++) {
      final double tick_value = tickSize * i;
      String str_aux;
      int aux_double;
      if (tick_value < 0.01
          || has4DecimalExcluded) {
        // The int cast truncates, not rounds, before formatting. For example 0.00567 becomes
        // 56/10000 and shows as "0.0056".
        aux_double = (int) (tick_value * 10000);
        str_aux = String.format("%.4f",
            ((float) aux_double) / 10000.0);
        has4DecimalExcluded = true;
      } else if (tick_value < 1.0
                 || has1DecimalExcluded) {
        aux_double = (int) (tick_value * 100);
        str_aux = String.format("%.2f",
            ((float) aux_double) / 100.0);
        has1DecimalExcluded = true;
      } else {
        aux_double = (int) (tick_value);
        str_aux = String.format("%d", aux_double);
      }
      list.add(new AxisTick(tick_value,
                            str_aux));
    }
    return list;
  }

  /**
   * Example: maxValue 130 with 4 ticks gives rStep 32.5; ceil(log10(32.5)-1) = 1, so powVal = 10;
   * 32.5 % 4 ≠ 0, so the step rounds up to 40 and the ticks are 0, 40, 80, 120. For maxValue 100
   * with 5 ticks, 20 % 5 == 0, so the step stays 20.
   */
  public static double getTickSize(int ticksNumber, double maxValue) {
    double rStep = maxValue / ticksNumber;
    double aux = Math.ceil(Math.log10(rStep) - 1);
    double powVal = Math.pow(10, aux);
    // Round the step up to a multiple of the power of ten just below it
    if (rStep % ticksNumber != 0) {
      // A powVal that underflows to 0 would make the division meaningless, so the step falls back
      // to 1. A maxValue of 0 gives rStep 0, which skips rounding and returns 0.
      if (powVal != 0) {
        rStep = Math.ceil(rStep / powVal) * powVal;
      } else {
        rStep = 1;
      }
    }
    return rStep;
  }
}
