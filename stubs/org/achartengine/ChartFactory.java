/*
 * Stand-in for AChartEngine's ChartFactory, which no package registry serves: only the two
 * factories that the intro pages call. Each returns a GraphicalView drawn from the given series.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.DialRenderer;

public class ChartFactory {

    /** A pie with one slice a series item, each sized by its value. */
    public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }

    /** A dial whose needle points at the first series value. */
    public static GraphicalView getDialChartView(Context context, CategorySeries dataset, DialRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
