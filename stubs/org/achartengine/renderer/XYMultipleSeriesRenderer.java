// Stand-in for the AChartEngine library: the settings of an x/y chart (axis ranges, titles, labels, bars).
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.LinkedHashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private String xTitle = "";
    private String yTitle = "";
    private double xAxisMin;
    private double xAxisMax = 10;
    private double yAxisMin;
    private double yAxisMax = 10;
    private int xLabels = 5;
    private int yLabels = 5;
    private final Map<Double, String> textLabels = new LinkedHashMap<Double, String>();
    private boolean displayChartValues;
    private float chartValuesTextSize = 10;
    private float axisTitleTextSize = 12;
    private double barSpacing;
    private int marginsColor;
    private int xLabelsColor = 0xFFAAAAAA;
    private int yLabelsColor = 0xFFAAAAAA;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;

    public String getXTitle() {
        return xTitle;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    /** How many numeric x labels to draw; 0 draws only the text labels. */
    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void addTextLabel(double x, String text) {
        textLabels.put(x, text);
    }

    public Map<Double, String> getTextLabels() {
        return textLabels;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextSize(float size) {
        chartValuesTextSize = size;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    /** Space between bars, as a share of one bar's width. */
    public double getBarSpacing() {
        return barSpacing;
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getYLabelsColor() {
        return yLabelsColor;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    /** Zooming is not offered by this stand-in; the chart always shows the set ranges. */
    public void setZoomEnabled(boolean x, boolean y) {
    }

    /** Panning is not offered by this stand-in; the chart always shows the set ranges. */
    public void setPanEnabled(boolean x, boolean y) {
    }
}
