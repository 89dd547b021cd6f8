package app.image;

import java.util.List;

import h5.Axis;
import k5.AxisLabelFormatter;

public class StringAxisFormatter implements AxisLabelFormatter {
    private List<String> labels;

    public StringAxisFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getLabel(float v, Axis axis) {
        // Truncates v to an index: 2.7 reads labels.get(2).
        return labels.get((int) v);
    }
}
