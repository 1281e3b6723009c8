/*
 * Stand-in for AChartEngine's DialRenderer, which no package registry serves: the value range and
 * the angles of the dial that GraphicalView draws.
 */
package org.achartengine.renderer;

public class DialRenderer extends DefaultRenderer {
    private double minValue = 0;
    private double maxValue = 100;
    private double angleMin = 270;
    private double angleMax = 90;

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    /** Where min points, in degrees clockwise from the top of the dial. */
    public void setAngleMin(double angleMin) {
        this.angleMin = angleMin;
    }

    public double getAngleMin() {
        return angleMin;
    }

    /** Where max points, in degrees clockwise from the top of the dial. */
    public void setAngleMax(double angleMax) {
        this.angleMax = angleMax;
    }

    public double getAngleMax() {
        return angleMax;
    }
}
