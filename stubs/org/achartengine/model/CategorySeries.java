/*
 * Stand-in for AChartEngine's CategorySeries, which no package registry serves: the values of a
 * series, one a category. GraphicalView draws no title or category names, so they are not kept.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final List<Double> values = new ArrayList<>();

    public CategorySeries(String title) {
    }

    public void add(String category, double value) {
        values.add(value);
    }

    public void set(int index, String category, double value) {
        values.set(index, value);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    public int getItemCount() {
        return values.size();
    }
}
