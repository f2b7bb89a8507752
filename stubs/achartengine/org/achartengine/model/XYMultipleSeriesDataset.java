// Stand-in for the AChartEngine library, written for this app.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series shown together in one chart, in drawing order. */
public class XYMultipleSeriesDataset {

    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public XYSeries[] getSeries() {
        return series.toArray(new XYSeries[series.size()]);
    }
}
