// Stand-in for the AChartEngine library, written for this app.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The chart-wide display settings and one renderer per series; draws the chart. */
public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    /** top, left, bottom, right, in pixels. */
    private int[] margins = {20, 30, 10, 20};
    private int marginsColor = Color.TRANSPARENT;
    private int gridColor = Color.LTGRAY;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private int legendHeight;
    private boolean showLegend = true;
    private boolean showAxes = true;
    private boolean displayValues;
    private double[] initialRange;
    private double xAxisMin = Double.NaN, xAxisMax = Double.NaN, yAxisMin = Double.NaN, yAxisMax = Double.NaN;
    private float barWidth = -1;
    private double barSpacing;
    private int xLabels = 5, yLabels = 5;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private float yLabelsPadding, yLabelsVerticalPadding, xLabelsPadding;
    // Touch settings: this chart has no panning, zooming or point selection, so they are only kept.
    private boolean panEnabled = true, zoomX = true, zoomY = true, inScroll, clickEnabled;
    private int selectableBuffer = 15;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void clearXTextLabels() {
        xTextLabels.clear();
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setLegendHeight(int height) {
        legendHeight = height;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void setShowAxes(boolean show) {
        showAxes = show;
    }

    public void setDisplayValues(boolean display) {
        displayValues = display;
    }

    /** The visible range {minX, maxX, minY, maxY}, for the axes whose min/max is not set. */
    public void setInitialRange(double[] range) {
        initialRange = range;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    /** The widest a bar may be, in pixels. */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    /** The gap between neighbouring bars, as a fraction of the bar width. */
    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    /** About how many numeric labels the X axis gets (0: none). */
    public void setXLabels(int count) {
        xLabels = count;
    }

    /** About how many numeric labels (with grid lines) the Y axis gets (0: none). */
    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public void setYLabelsVerticalPadding(float padding) {
        yLabelsVerticalPadding = padding;
    }

    public void setXLabelsPadding(float padding) {
        xLabelsPadding = padding;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setSelectableBuffer(int buffer) {
        selectableBuffer = buffer;
    }

    /** Draws the dataset's series, series i with renderer i as a bar ("Bar") or line chart. */
    public void draw(Canvas canvas, int width, int height, XYMultipleSeriesDataset dataset, String[] types) {
        // AChartEngine's renderer classes only hold settings, and its chart classes do the
        // drawing. This stub draws everything itself in this method: margins, grid and Y labels,
        // bars and lines, values, annotations, X labels, axes and legend.
        XYSeries[] series = dataset.getSeries();
        int legend = showLegend ? (legendHeight > 0 ? legendHeight : (int) (legendTextSize * 2)) : 0;
        float left = margins[1], top = margins[0], right = width - margins[3], bottom = height - margins[2] - legend;
        if (right <= left || bottom <= top) {
            return;
        }
        double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (XYSeries s : series) {
            for (int i = 0; i < s.getItemCount(); i++) {
                data[0] = Math.min(data[0], s.getX(i));
                data[1] = Math.max(data[1], s.getX(i));
                data[2] = Math.min(data[2], s.getY(i));
                data[3] = Math.max(data[3], s.getY(i));
            }
        }
        double minX = limit(xAxisMin, 0, data), maxX = limit(xAxisMax, 1, data);
        double minY = limit(yAxisMin, 2, data), maxY = limit(yAxisMax, 3, data);
        maxX = maxX > minX ? maxX : minX + 1;
        maxY = maxY > minY ? maxY : minY + 1;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(marginsColor);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);

        paint.setTextSize(labelsTextSize);
        if (yLabels > 0) {
            double step = niceStep((maxY - minY) / yLabels);
            float x = yLabelsAlign == Paint.Align.RIGHT ? left - yLabelsPadding
                    : yLabelsAlign == Paint.Align.LEFT ? yLabelsPadding : left / 2;
            for (long k = (long) Math.ceil(minY / step); k * step <= maxY + step / 1e6; k++) {
                float y = pos(k * step, minY, maxY, bottom, top);
                paint.setColor(gridColor);
                canvas.drawLine(left, y, right, y, paint);
                paint.setColor(labelsColor);
                paint.setTextAlign(yLabelsAlign);
                canvas.drawText(format(k * step), x, y + labelsTextSize / 3 + yLabelsVerticalPadding, paint);
            }
        }

        float unit = (float) ((right - left) / (maxX - minX));
        float bar = (float) (unit / (1 + barSpacing));
        // A set bar width here is only a ceiling on the width that fits between neighbouring x
        // values. In AChartEngine's bar chart, a positive bar width is used as it is.
        bar = barWidth > 0 ? Math.min(bar, barWidth) : bar;
        float base = pos(Math.max(minY, Math.min(0, maxY)), minY, maxY, bottom, top);
        Paint line = new Paint(paint);
        line.setStrokeWidth(2);
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int s = 0; s < series.length && s < renderers.size(); s++) {
            paint.setColor(renderers.get(s).color);
            line.setColor(renderers.get(s).color);
            for (int i = 0; i < series[s].getItemCount(); i++) {
                float x = pos(series[s].getX(i), minX, maxX, left, right);
                float y = pos(series[s].getY(i), minY, maxY, bottom, top);
                if ("Bar".equals(types[s])) {
                    canvas.drawRect(x - bar / 2, Math.min(y, base), x + bar / 2, Math.max(y, base), paint);
                } else if (i > 0) {
                    canvas.drawLine(pos(series[s].getX(i - 1), minX, maxX, left, right),
                            pos(series[s].getY(i - 1), minY, maxY, bottom, top), x, y, line);
                }
            }
        }
        canvas.restore();

        paint.setColor(labelsColor);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < series.length; s++) {
            for (int i = 0; displayValues && "Bar".equals(types[s]) && i < series[s].getItemCount(); i++) {
                float y = pos(series[s].getY(i), minY, maxY, bottom, top);
                canvas.drawText(format(series[s].getY(i)), pos(series[s].getX(i), minX, maxX, left, right),
                        Math.min(y, base) - 3, paint);
            }
            for (int i = 0; i < series[s].getAnnotationCount(); i++) {
                canvas.drawText(series[s].getAnnotationAt(i), pos(series[s].getAnnotationX(i), minX, maxX, left, right),
                        pos(series[s].getAnnotationY(i), minY, maxY, bottom, top), paint);
            }
        }

        for (int k = 0; k < xLabels; k++) {
            double v = minX + k * (maxX - minX) / Math.max(1, xLabels - 1);
            drawXLabel(canvas, format(v), pos(v, minX, maxX, left, right), bottom, paint);
        }
        for (Map.Entry<Double, String> label : xTextLabels.subMap(minX, true, maxX, true).entrySet()) {
            drawXLabel(canvas, label.getValue(), pos(label.getKey(), minX, maxX, left, right), bottom, paint);
        }

        if (showAxes) {
            paint.setColor(axesColor);
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }

        if (showLegend) {
            paint.setTextSize(legendTextSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = left, y = height - legend / 2f;
            for (int s = 0; s < series.length && s < renderers.size(); s++) {
                paint.setColor(renderers.get(s).color);
                canvas.drawRect(x, y - legendTextSize / 2, x + legendTextSize, y + legendTextSize / 2, paint);
                paint.setColor(labelsColor);
                canvas.drawText(series[s].getTitle(), x + legendTextSize * 1.3f, y + legendTextSize / 3, paint);
                x += legendTextSize * 2.3f + paint.measureText(series[s].getTitle());
            }
        }
    }

    /** The set axis limit, else the initial range's, else the data's (index: minX, maxX, minY, maxY). */
    private double limit(double set, int index, double[] data) {
        if (!Double.isNaN(set)) {
            return set;
        }
        if (initialRange != null && initialRange.length == 4) {
            return initialRange[index];
        }
        return data[0] <= data[1] ? data[index] : index % 2;
    }

    private void drawXLabel(Canvas canvas, String text, float x, float bottom, Paint paint) {
        String[] lines = text.split("\n");
        for (int j = 0; j < lines.length; j++) {
            canvas.drawText(lines[j], x, bottom + xLabelsPadding + labelsTextSize * (j + 0.8f), paint);
        }
    }

    private static float pos(double v, double min, double max, float from, float to) {
        return from + (float) ((v - min) / (max - min)) * (to - from);
    }

    /** A step of 1, 2 or 5 times a power of ten, at least the given one. */
    private static double niceStep(double raw) {
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / power;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * power;
    }

    private static String format(double v) {
        return v == Math.rint(v) ? Long.toString((long) v) : Double.toString(Math.round(v * 100) / 100.0);
    }
}
