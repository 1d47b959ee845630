// Stand-in for the AChartEngine library: the kinds of bar chart.
package org.achartengine.chart;

public class BarChart {

    public enum Type {
        DEFAULT, STACKED
    }
}
