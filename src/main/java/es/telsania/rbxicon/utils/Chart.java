package es.telsania.rbxicon.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.GraphEntity;
import es.telsania.rbxicon.model.entities.MonthEntity;
import es.telsania.rbxicon.model.entities.MonthReceiptEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Manages the creation and filling of the chart.
 */
public class Chart {

    private GraphicalView mChart;
    private Context context;

    public static final int V_TEXT_SIZE_MDPI = 12;
    public static final int V_TEXT_SIZE_LDPI = 10;
    public static final int V_TEXT_SIZE_HDPI = 15;
    public static final int V_TEXT_SIZE_XHDPI = 15;

    public static final int H_TEXT_SIZE_MDPI = 10;
    public static final int H_TEXT_SIZE_LDPI = 8;
    public static final int H_TEXT_SIZE_HDPI = 12;
    public static final int H_TEXT_SIZE_XHDPI = 12;

    private int top = 0;

    /**
     * The main dataset that includes all the series that go into a chart.
     */
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

    /**
     * The main renderer that includes all the renderers customizing a chart.
     */
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

    /**
     * The series that receives the amount annotations in the horizontal mode.
     */
    private XYSeries mCurrentSeries;

    /**
     * The series of the average lines information.
     */
    private XYSeries mAverageSeries;

    /**
     * The series of the months, one per receipt in a stacked chart.
     */
    private ArrayList<XYSeries> currentSeries;

    private GraphEntity graph;

    private int receiptsNumber = 0;

    String[] seriesType;

    boolean isStacked;

    HashMap<String, Integer> colorMap;

    /**
     * Constructor.
     *
     * @param graph The graph info.
     */
    public Chart(GraphEntity graph, Context context) {
        this.graph = graph;
        this.context = context;
    }

    /**
     * Adds all the required data to the graph.
     */
    private void addData(boolean isVertical) {
        if (graph.getAverage() != null) {

            /** Values to display from the graphObject data. */
            int average = GraphEntity.getGraphInt(graph.getAverage());
            int maximum = GraphEntity.getGraphInt(graph.getMaximum());
            int amount;
            String cMonth, cYear;

            /** Adds the data for the month's series. */
            for (int i = 0; i < graph.getMonths().size(); i++) {
                cMonth = graph.getMonths().get(i).getMonth();
                cYear = graph.getMonths().get(i).getYear();
                amount = GraphEntity.getGraphInt(graph.getMonths().get(i).getAmount());
                currentSeries.get(0).add(i + 1, amount);
                if (isVertical) {
                    mRenderer.addXTextLabel(i + 1, getMonth(cMonth));
                } else {
                    mRenderer.addXTextLabel(i + 1, getMonth(cMonth) + "\n" + cYear);
                    // This lifts the amount label above its bar by 1/40 of the maximum, using
                    // integer division. A maximum of 80 puts the label 2 units above the bar top.
                    int position = maximum / 40;
                    mCurrentSeries.addAnnotation(amount + "€", i + 1, amount + position);
                }
            }

            /** Adds the data for the average series. */
            for (int i = 0; i <= 13; i++) {
                // mAverageSeries is only created by initChart when there is at least one month.
                // This guard keeps the add from running on a null series.
                if (graph.getMonths().size() > 0) {
                    mAverageSeries.add(i, average);
                }
            }
        }
    }

    private void addStackedData(boolean isVertical) {
        if (graph.getAverage() != null) {

            /** Values to display from the graphObject data. */
            int average = GraphEntity.getGraphInt(graph.getAverage());
            int maximum = GraphEntity.getGraphInt(graph.getMaximum());
            int amount;
            String cMonth, cYear;

            /** Adds the data for the month's series, starting with the topmost (accumulated) series. */
            int receiptsQuantity = 0;
            // The receipt count comes from the first month and is used for every month. Each month
            // must have at least that many receipts, or get(k) throws IndexOutOfBoundsException.
            if (graph.getMonths().size() > 0)
                receiptsQuantity = graph.getMonths().get(0).getReceipts().size();

            // Series 0 holds the sum of all receipts, and each later series drops the last
            // remaining receipt. For receipts 20 and 40 in a month, series 0 gets 60 and series 1
            // gets 20. Bars are drawn in series order, so each smaller total covers the bottom of
            // the larger one. The visible band of each colour is then one receipt's own amount.
            for (int j = receiptsQuantity - 1; j >= 0; j--)
                for (int i = 0; i < graph.getMonths().size(); i++) {
                    amount = 0;
                    for (int k = j; k >= 0; k--) {
                        amount += GraphEntity.getGraphInt(graph.getMonths().get(i).getReceipts().get(k).getAmount());
                    }
                    currentSeries.get(receiptsQuantity - 1 - j).add(i + 1, amount);
                }

            for (int i = 0; i < graph.getMonths().size(); i++) {
                cMonth = graph.getMonths().get(i).getMonth();
                cYear = graph.getMonths().get(i).getYear();
                amount = GraphEntity.getGraphInt(graph.getMonths().get(i).getAmount());
                if (isVertical) {
                    mRenderer.addXTextLabel(i + 1, getMonth(cMonth));
                } else {
                    mRenderer.addXTextLabel(i + 1, getMonth(cMonth) + "\n" + cYear);
                    int position = maximum / 40;
                    mCurrentSeries.addAnnotation(amount + "€", i + 1, amount + position);
                }
            }

            /** Adds the data for the average series. */
            for (int i = 0; i <= 13; i++) {
                mAverageSeries.add(i, average);
            }
        }
    }


    /**
     * Given the number of the month returns its name's abbreviation.
     *
     * @param month The number of the month.
     * @return The abbreviated name of the month.
     */
    private String getMonth(String month) {
        String result = "";
        // parseInt throws NumberFormatException on a value that is not numeric. A number outside 1
        // to 12 returns the empty string.
        switch (Integer.parseInt(month)) {
            case 1:
                result = context.getString(R.string.shortJanuary);
                break;
            case 2:
                result = context.getString(R.string.shortFebruary);
                break;
            case 3:
                result = context.getString(R.string.shortMarch);
                break;
            case 4:
                result = context.getString(R.string.shortApril);
                break;
            case 5:
                result = context.getString(R.string.shortMay);
                break;
            case 6:
                result = context.getString(R.string.shortJune);
                break;
            case 7:
                result = context.getString(R.string.shortJuly);
                break;
            case 8:
                result = context.getString(R.string.shortAugust);
                break;
            case 9:
                result = context.getString(R.string.shortSeptember);
                break;
            case 10:
                result = context.getString(R.string.shortOctober);
                break;
            case 11:
                result = context.getString(R.string.shortNovember);
                break;
            case 12:
                result = context.getString(R.string.shortDecember);
                break;
        }
        return result;
    }

    /**
     * Depending on the display density of the screen sets the margins of the chart and the text size of the labels
     *
     * @param isVertical Orientation of the display.
     */


    private void configureMargins(boolean isVertical) {
        /** Sets the margins and label text size depending on the display density. */
        int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
        // Only high and extra-high densities get their own sizes. Every other density, medium
        // included, falls to the default branch with the LDPI sizes and a fixed legend height.
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_HIGH:
                // The margins are in the renderer's order: top, left, bottom, right. The 45 left
                // margin leaves room for the right-aligned Y labels.
                mRenderer.setMargins(new int[]{11, 45, 15, 0});
                mRenderer.setLegendTextSize(V_TEXT_SIZE_HDPI);
                if (isVertical) {
                    mRenderer.setLabelsTextSize(V_TEXT_SIZE_HDPI);
                } else {
                    mRenderer.setLabelsTextSize(H_TEXT_SIZE_HDPI);
                }
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                mRenderer.setMargins(new int[]{11, 45, 15, 0});
                mRenderer.setLegendTextSize(V_TEXT_SIZE_XHDPI);
                if (isVertical) {
                    mRenderer.setLabelsTextSize(V_TEXT_SIZE_XHDPI);
                } else {
                    mRenderer.setLabelsTextSize(H_TEXT_SIZE_XHDPI);
                }
                break;
            default:
                mRenderer.setMargins(new int[]{9, 45, 15, 0});
                mRenderer.setLegendTextSize(V_TEXT_SIZE_LDPI);
                mRenderer.setLegendHeight(10);
                if (isVertical) {
                    mRenderer.setLabelsTextSize(V_TEXT_SIZE_LDPI);
                } else {
                    mRenderer.setLabelsTextSize(H_TEXT_SIZE_LDPI);
                }
                break;
        }
    }

    /**
     * Initiates the items used in the chart.
     */
    private void initChart() {
        currentSeries = new ArrayList<>();
        if (graph.getMonths().size() < 1)
            receiptsNumber = 0;
        else {
            // Only the receipt count is recorded here. A single bar series is used whatever the
            // count.
            receiptsNumber = graph.getMonths().get(0).getReceipts().size();
            /** Initiates and adds the series for the month information. */
            currentSeries.add(new XYSeries(context.getString(R.string.activity_receiptgraphicdetail_last)));
            mDataset.addSeries(currentSeries.get(0));

            /** Initiates and adds the series for the average information. */
            mAverageSeries = new XYSeries(context.getString(R.string.activity_receiptgraphicdetail_average));
            mDataset.addSeries(mAverageSeries);
        }

        initRenderer();
    }

    /**
     * Initiates the items used in the stacked chart.
     */
    private void initStackedChart() {

        if (graph.getMonths().size() < 1)
            receiptsNumber = 0;
        else
            receiptsNumber = graph.getMonths().get(0).getReceipts().size();
        currentSeries = new ArrayList<>();
        for (int i = 0; i < receiptsNumber; i++) {
            currentSeries.add(new XYSeries(context.getString(R.string.activity_receiptgraphicdetail_last)));
            mDataset.addSeries(currentSeries.get(i));
        }
        mAverageSeries = new XYSeries(context.getString(R.string.activity_receiptgraphicdetail_average));
        mDataset.addSeries(mAverageSeries);

        initRenderer();

    }

    /**
     * Obtains the top of the chart, the max amount of the use of all the stacked series. If the graph is not stacked
     * it takes the graph maximum
     */

    private void calculateTop() {

        if (isStacked) {

            int monthAmount, servicesQuantity;
            int topValue = 0;

            // Only the first month's receipt count is read, and every month must have at least
            // that many receipts. The top is the largest per-month sum of receipts, which is the
            // height of the tallest stacked bar.
            if (graph.getMonths().size() < 1)
                servicesQuantity = 0;
            else
                servicesQuantity = graph.getMonths().get(0).getReceipts().size();

            for (int i = 0; i < graph.getMonths().size(); i++) {
                monthAmount = 0;
                for (int j = 0; j < servicesQuantity; j++) {
                    monthAmount += GraphEntity.getGraphInt((graph.getMonths()).get(i).getReceipts().get(j).getAmount());
                }
                if (monthAmount > topValue)
                    topValue = monthAmount;
            }
            top = topValue;
        } else
            top = GraphEntity.getGraphInt(graph.getMaximum());
    }

    /**
     * Initiates the renderer and its settings. This renderer is independent to the
     * orientation mode
     */
    private void initRenderer() {

        int maximum = top;
        // An int colour of -1 is 0xFFFFFFFF, which is opaque white.
        mRenderer.setGridColor(-1);
        mRenderer.setMarginsColor(Color.WHITE);

        /** The initial range of the visible area of the graph. */
        mRenderer.setInitialRange(new double[]{0, 13, 0, maximum / 10 + maximum});

        mRenderer.setBarWidth(20);
        mRenderer.setBarSpacing(0.5);

        /** The minimum and maximum values for the X and Y axes. */
        mRenderer.setXAxisMin(0);
        mRenderer.setXAxisMax(13);
        mRenderer.setYAxisMin(0);
        mRenderer.setYAxisMax(maximum / 10 + maximum);

        /** Clears the text labels on the X axis. */
        mRenderer.setXLabels(0);
        mRenderer.clearXTextLabels();

        /** Sets the colors for the axes and labels of the graph. */
        mRenderer.setAxesColor(Color.rgb(204, 204, 204));
        mRenderer.setLabelsColor(Color.rgb(120, 120, 120));

        mRenderer.setPanEnabled(false);
        mRenderer.setZoomEnabled(false, false);
        mRenderer.setInScroll(true);
        mRenderer.setClickEnabled(true);
        mRenderer.setSelectableBuffer(100);
    }

    /**
     * Sets the orientation dependent settings for the vertical renderer.
     */
    private void setVerticalRenderer() {
        mRenderer.setShowLegend(false);
        if (graph.getMonths().size() < 1)
            configureMargins(true);
        else {

            XYSeriesRenderer serviceRenderer;

            if (isStacked) {
                //Inverse sorting
                for (int i = seriesType.length - 2; i >= 0; i--) {
                    serviceRenderer = new XYSeriesRenderer();
                    serviceRenderer.setColor(Color.parseColor(graph.getMonths().get(0).getReceipts().get(i).getColor()));
                    mRenderer.addSeriesRenderer(serviceRenderer);
                }
            } else {
                serviceRenderer = new XYSeriesRenderer();
                serviceRenderer.setColor(Color.rgb(140, 198, 63));
                mRenderer.addSeriesRenderer(serviceRenderer);
            }

            XYSeriesRenderer renderer;
            renderer = new XYSeriesRenderer();
            // The renderer for the average series is added last, so it lines up with the series
            // that was added to the dataset last.
            renderer.setColor(Color.rgb(65, 141, 201));
            mRenderer.addSeriesRenderer(renderer);

            /** Sets specific settings for the vertical renderer. */
            mRenderer.setYLabels(10);
            mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
            mRenderer.setYLabelsPadding(5);
            // A negative padding moves each Y label upward relative to its grid line.
            mRenderer.setYLabelsVerticalPadding(-4);
            configureMargins(true);
        }
    }

    /**
     * Sets the orientation dependent settings for the horizontal renderer.
     */
    private void setHorizontalRenderer() {
        mRenderer.setLabelsTextSize(12);
        mRenderer.setShowLegend(false);
        if (graph.getMonths().size() < 1)
            configureMargins(false);
        else {
            XYSeriesRenderer serviceRenderer;

            if (isStacked) {
                //Inverse sort
                for (int i = seriesType.length - 2; i >= 0; i--) {
                    serviceRenderer = new XYSeriesRenderer();
                    serviceRenderer.setColor(Color.parseColor(graph.getMonths().get(0).getReceipts().get(i).getColor()));
                    mRenderer.addSeriesRenderer(serviceRenderer);
                }
            } else {
                serviceRenderer = new XYSeriesRenderer();
                serviceRenderer.setColor(Color.rgb(140, 198, 63));
                mRenderer.addSeriesRenderer(serviceRenderer);
            }

            XYSeriesRenderer renderer;
            renderer = new XYSeriesRenderer();
            renderer.setColor(Color.rgb(65, 141, 201));
            mRenderer.addSeriesRenderer(renderer);


            /** Sets specific settings for the horizontal renderer. */
            mRenderer.setShowAxes(false);
            mRenderer.setYLabels(0);
            mRenderer.setDisplayValues(true);
            mRenderer.setXLabelsPadding(5);
            configureMargins(false);
        }
    }

    /**
     * Creates the chart, adds the data and renderer to the view.
     *
     * @return The graphical view representing the chart.
     */
    @SuppressWarnings("all")
    public GraphicalView printChart() {
        // Three layouts share one rule: seriesType gets exactly one entry per dataset series, and
        // the last entry is the average line. No months gives no series and an empty array. Months
        // without receipts give one bar series plus the average, so two. Receipts give one
        // cumulative series per receipt plus the average. setVerticalRenderer reads
        // seriesType.length, so the array must exist before it runs.
        if (graph != null && graph.getAverage() != null) {
            if (graph.getMonths().size() < 1) {
                isStacked = false;
                calculateTop();
                initChart();
                seriesType = new String[0];
                addData(true);
            } else if (graph.getMonths().get(0).getReceipts().size() < 1) {
                isStacked = false;
                calculateTop();
                initChart();
                seriesType = new String[2];
                addData(true);
            } else {
                isStacked = true;
                // calculateTop must run before the init call, because initRenderer reads top for
                // the Y range.
                calculateTop();
                initStackedChart();
                seriesType = new String[mDataset.getSeries().length];
                addStackedData(true);
            }
            /** Sets the vertical renderer and other visual characteristics. */
            setVerticalRenderer();

            /** Sets the types of series (Bars and Line). */
            for (int i = 0; i < seriesType.length - 1; i++) {
                seriesType[i] = "Bar";
            }
            if (seriesType.length > 0)
                seriesType[seriesType.length - 1] = "Line";

            /** Creates the combined chart and adds it to the container. */
            mChart = (GraphicalView) ChartFactory.getCombinedXYChartView(
                    context, mDataset, mRenderer, seriesType);
            return mChart;
        }
        return null;
    }


    /**
     * Creates the chart, adds the data and renderer and repaints it with the
     * new settings.
     *
     * @return The graphical view representing the chart.
     */
    public GraphicalView printHorizontalChart() {
        // The chart is built once. Later calls only repaint the existing view and return null.
        if (mChart == null) {
            calculateTop();
            if (graph.getMonths().size() < 1) {
                initChart();
                isStacked = false;
                seriesType = new String[0];
                addData(true);
            } else if (graph.getMonths().get(0).getReceipts().size() < 1) {
                initChart();
                isStacked = false;
                seriesType = new String[2];
                addData(true);
            } else {
                isStacked = true;
                calculateTop();
                initStackedChart();
                seriesType = new String[mDataset.getSeries().length];
                addStackedData(true);
            }
            /** Sets the horizontal renderer and other visual characteristics. */
            setHorizontalRenderer();

            /** Sets the types of series (Bars and Line). */
            for (int i = 0; i < seriesType.length - 1; i++) {
                seriesType[i] = "Bar";
            }
            if (seriesType.length > 0)
                seriesType[seriesType.length - 1] = "Line";

            /** Creates the combined chart and adds it to the container. */
            mChart = (GraphicalView) ChartFactory.getCombinedXYChartView(
                    context, mDataset, mRenderer, seriesType);
            return mChart;
        } else {
            mChart.repaint();
        }
        return null;
    }

    private void setDummyData() {
        MonthReceiptEntity month1Service1 = new MonthReceiptEntity();
        month1Service1.setAmount("20");
        month1Service1.setReference("01");
        month1Service1.setColor("#125003");
        graph.getMonths().get(0).getReceipts().add(month1Service1);

        MonthReceiptEntity month1Service2 = new MonthReceiptEntity();
        month1Service2.setAmount("40");
        month1Service2.setReference("02");
        month1Service2.setColor("#808080");
        graph.getMonths().get(0).getReceipts().add(month1Service2);
        graph.getMonths().get(0).setAmount("60");

        MonthReceiptEntity month2Service1 = new MonthReceiptEntity();
        month2Service1.setAmount("10");
        month2Service1.setReference("01");
        month2Service1.setColor("#125003");
        graph.getMonths().get(1).getReceipts().add(month2Service1);

        graph.getMonths().get(1).setAmount("10");

        MonthReceiptEntity month3Service1 = new MonthReceiptEntity();
        month3Service1.setAmount("15");
        month3Service1.setReference("01");
        month3Service1.setColor("#125003");
        graph.getMonths().get(2).getReceipts().add(month3Service1);

        MonthReceiptEntity month3Service2 = new MonthReceiptEntity();
        month3Service2.setAmount("20");
        month3Service2.setReference("02");
        month3Service2.setColor("#808080");
        graph.getMonths().get(2).getReceipts().add(month3Service2);

        MonthReceiptEntity month3Service3 = new MonthReceiptEntity();
        month3Service3.setAmount("5");
        month3Service3.setReference("03");
        month3Service3.setColor("#454500");
        graph.getMonths().get(2).getReceipts().add(month3Service3);

        graph.getMonths().get(2).setAmount("40");

        MonthReceiptEntity month4Service1 = new MonthReceiptEntity();
        month4Service1.setAmount("60");
        month4Service1.setReference("01");
        month4Service1.setColor("#125003");
        graph.getMonths().get(3).getReceipts().add(month4Service1);

        MonthReceiptEntity month4Service2 = new MonthReceiptEntity();
        month4Service2.setAmount("20");
        month4Service2.setReference("02");
        month4Service2.setColor("#808080");
        graph.getMonths().get(3).getReceipts().add(month4Service2);

        graph.getMonths().get(3).setAmount("80");

        MonthReceiptEntity month5Service1 = new MonthReceiptEntity();
        month5Service1.setAmount("25");
        month5Service1.setReference("01");
        month5Service1.setColor("#125003");
        graph.getMonths().get(4).getReceipts().add(month5Service1);

        MonthReceiptEntity month6Service1 = new MonthReceiptEntity();
        month6Service1.setAmount("25");
        month6Service1.setReference("01");
        month6Service1.setColor("#125003");
        graph.getMonths().get(5).getReceipts().add(month6Service1);

        MonthReceiptEntity month7Service1 = new MonthReceiptEntity();
        month7Service1.setAmount("25");
        month7Service1.setReference("01");
        month7Service1.setColor("#125003");
        graph.getMonths().get(6).getReceipts().add(month7Service1);

        MonthReceiptEntity month8Service1 = new MonthReceiptEntity();
        month8Service1.setAmount("25");
        month8Service1.setReference("01");
        month8Service1.setColor("#125003");
        graph.getMonths().get(7).getReceipts().add(month8Service1);

        MonthReceiptEntity month9Service1 = new MonthReceiptEntity();
        month9Service1.setAmount("25");
        month9Service1.setReference("01");
        month9Service1.setColor("#125003");
        graph.getMonths().get(8).getReceipts().add(month9Service1);

        MonthReceiptEntity month10Service1 = new MonthReceiptEntity();
        month10Service1.setAmount("60");
        month10Service1.setReference("01");
        month10Service1.setColor("#125003");
        graph.getMonths().get(9).getReceipts().add(month10Service1);

        MonthReceiptEntity month11Service1 = new MonthReceiptEntity();
        month11Service1.setAmount("50");
        month11Service1.setReference("01");
        month11Service1.setColor("#125003");
        graph.getMonths().get(10).getReceipts().add(month11Service1);

        MonthReceiptEntity month12Service1 = new MonthReceiptEntity();
        month12Service1.setAmount("50");
        month12Service1.setReference("01");
        month12Service1.setColor("#125003");
        graph.getMonths().get(11).getReceipts().add(month12Service1);

        graph.setMaximum("80");
    }

}
