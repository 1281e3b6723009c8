/*
 * Stand-in for AChartEngine's DefaultRenderer, which no package registry serves: the series
 * renderers, background, scale and labels that GraphicalView draws with. The view draws no legend,
 * values or tick marks and takes no touch (zoom, pan, click), so those setters keep nothing.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps series renderers in the order they were added, read back by zero-based index, together
 * with the background colour, radius scale and label style that drawing reads through the getters.
 */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private boolean applyBackgroundColor;
    private int backgroundColor = Color.BLACK;
    private float scale = 1;
    private boolean showLabels = true;
    private int labelsColor = Color.LTGRAY;
    private float labelsTextSize = 10;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** Multiplies the chart's radius. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setDisplayValues(boolean display) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setShowTickMarks(boolean show) {
    }

    public void setShowLegend(boolean show) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setInScroll(boolean inScroll) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }
}
