/*
 * Stand-in for AChartEngine's SimpleSeriesRenderer, which no package registry serves: the colour
 * that GraphicalView fills a series item with. It draws plain colours, with no gradient, highlight,
 * bounding points or legend, so those setters keep nothing.
 */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setGradientEnabled(boolean enabled) {
    }

    public void setGradientStart(double start, int color) {
    }

    public void setGradientStop(double stop, int color) {
    }

    public void setHighlighted(boolean highlighted) {
    }

    public void setDisplayBoundingPoints(boolean display) {
    }

    public void setShowLegendItem(boolean show) {
    }
}
