/*
 * Turns a chart axis value into a text label by using the value as an index into the given list.
 */
package app.image;

import java.util.List;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class StringAxisFormatter implements IAxisValueFormatter {
    private List<String> labels;

    public StringAxisFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axis) {
        // The float is truncated toward zero, so 2.9 shows labels.get(2). A value that truncates
        // below 0, or to labels.size() or more, throws IndexOutOfBoundsException.
        return labels.get((int) v);
    }
}
