// Stand-in for the AChartEngine library: how one series is drawn (its color).
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

    private int color = 0xFF0000FF;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
