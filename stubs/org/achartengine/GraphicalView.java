/*
 * Stand-in for AChartEngine's GraphicalView, which no package registry serves: a View that draws
 * a pie or a dial from the series and renderer it was given, and draws again on repaint().
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.DialRenderer;

public class GraphicalView extends View {
    /** The dial's labels split min..max into this many steps. */
    private static final int DIAL_STEPS = 6;

    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    /** Draws the chart again from the current series values and renderer settings. */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.7f * renderer.getScale();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (renderer instanceof DialRenderer) {
            drawDial(canvas, (DialRenderer) renderer, cx, cy, radius);
        } else {
            drawPie(canvas);
        }
    }

    private void drawPie(Canvas canvas) {
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += series.getValue(i);
        }
        float start = -90;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < series.getItemCount() && total > 0; i++) {
            float sweep = (float) (360 * series.getValue(i) / total);
            paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    /**
     * Angles run clockwise from the top of the dial, so angleMin 270 and angleMax 90 give the
     * upper half, from the left end to the right end.
     */
    private void drawDial(Canvas canvas, DialRenderer dial, float cx, float cy, float radius) {
        float sweep = (float) ((dial.getAngleMax() - dial.getAngleMin() + 360) % 360);
        if (sweep == 0) {
            sweep = 360;
        }
        paint.setColor(dial.getLabelsColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawArc(oval, (float) dial.getAngleMin() - 90, sweep, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dial.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        double range = dial.getMaxValue() - dial.getMinValue();
        for (int i = 0; dial.isShowLabels() && i <= DIAL_STEPS; i++) {
            double angle = Math.toRadians(dial.getAngleMin() + sweep * i / DIAL_STEPS - 90);
            float labelRadius = radius + dial.getLabelsTextSize();
            long label = Math.round(dial.getMinValue() + range * i / DIAL_STEPS);
            canvas.drawText(String.valueOf(label), cx + labelRadius * (float) Math.cos(angle),
                    cy + labelRadius * (float) Math.sin(angle), paint);
        }

        if (series.getItemCount() > 0 && range > 0) {
            double fraction = (series.getValue(0) - dial.getMinValue()) / range;
            double angle = Math.toRadians(dial.getAngleMin() + sweep * fraction - 90);
            paint.setColor(dial.getSeriesRendererAt(0).getColor());
            paint.setStrokeWidth(6);
            canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle), paint);
            canvas.drawCircle(cx, cy, 8, paint);
        }
    }
}
