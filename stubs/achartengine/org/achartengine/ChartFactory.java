// Stand-in for the AChartEngine library, written for this app.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Builds chart views. */
public class ChartFactory {

    private ChartFactory() {
    }

    /**
     * A chart that draws each series of the dataset with the renderer at the same index, as bars
     * ("Bar") or as a line ("Line"), the type being given per series.
     */
    public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String[] types) {
        if (dataset == null || renderer == null || types == null
                || types.length != dataset.getSeries().length) {
            throw new IllegalArgumentException("Dataset, renderer and one type per series are required");
        }
        for (String type : types) {
            if (!"Bar".equals(type) && !"Line".equals(type)) {
                throw new IllegalArgumentException("Unknown chart type: " + type);
            }
        }
        return new GraphicalView(context, dataset, renderer, types.clone());
    }
}
