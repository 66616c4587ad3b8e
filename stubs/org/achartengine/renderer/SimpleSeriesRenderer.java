/* Stand-in for the chart library's SimpleSeriesRenderer, written for this app: the colour(s) of one series' bars. */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

    private int color = Color.BLUE;
    private boolean multiColorEnabled;
    private int[] colors;

    public void setColor(int color) {
        this.color = color;
    }

    /** Turns on per-bar colours taken from the array given to setColors. */
    public void setMultiColorEnabled() {
        this.multiColorEnabled = true;
    }

    /** Keeps the array by reference: bar i (0-based) uses colors[i], read at drawing time. */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** The colour for bar index (0-based): colors[index] when multi-colour is on and present, else getColor(). */
    public int getColorAt(int index) {
        if (multiColorEnabled && colors != null && index >= 0 && index < colors.length) {
            return colors[index];
        }
        return color;
    }
}
