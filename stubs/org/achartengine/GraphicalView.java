// Stand-in for the AChartEngine library: a view drawing a bar chart of the dataset with the renderer's settings.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    private float xOf(double x, float left, float right) {
        double range = renderer.getXAxisMax() - renderer.getXAxisMin();
        return (float) (left + (x - renderer.getXAxisMin()) / (range == 0 ? 1 : range) * (right - left));
    }

    private float yOf(double y, float top, float bottom) {
        double range = renderer.getYAxisMax() - renderer.getYAxisMin();
        return (float) (bottom - (y - renderer.getYAxisMin()) / (range == 0 ? 1 : range) * (bottom - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.getMargins();
        float top = m[0], left = m[1], bottom = getHeight() - m[2], right = getWidth() - m[3];
        canvas.drawColor(renderer.getMarginsColor());
        paint.setColor(renderer.getBackgroundColor());
        canvas.drawRect(left, top, right, bottom, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(renderer.getChartTitleTextSize());
        paint.setColor(renderer.getLabelsColor());
        canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, top / 2 + paint.getTextSize() / 2, paint);

        paint.setTextSize(renderer.getLabelsTextSize());
        for (int i = 0; i <= renderer.getYLabels(); i++) {
            double value = renderer.getYAxisMin()
                    + (renderer.getYAxisMax() - renderer.getYAxisMin()) * i / Math.max(1, renderer.getYLabels());
            float y = yOf(value, top, bottom);
            paint.setColor(renderer.getAxesColor());
            if (renderer.isShowGrid()) {
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(renderer.getYLabelsColor());
            paint.setTextAlign(renderer.getYLabelsAlign());
            canvas.drawText(String.valueOf((long) value), left / 2, y, paint);
        }
        paint.setColor(renderer.getXLabelsColor());
        paint.setTextAlign(renderer.getXLabelsAlign());
        for (Map.Entry<Double, String> label : renderer.getTextLabels().entrySet()) {
            canvas.drawText(label.getValue(), xOf(label.getKey(), left, right), bottom + paint.getTextSize() + 4, paint);
        }
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        int count = dataset.getSeriesCount();
        double unit = (right - left) / Math.max(1, renderer.getXAxisMax() - renderer.getXAxisMin());
        float barWidth = (float) (unit / (count * (1 + renderer.getBarSpacing())));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(renderer.getChartValuesTextSize());
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s % renderer.getSeriesRendererCount()).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = xOf(series.getX(i), left, right) - barWidth * count / 2 + barWidth * s;
                float y = yOf(series.getY(i), top, bottom);
                canvas.drawRect(x, y, x + barWidth, bottom, paint);
                if (renderer.isDisplayChartValues()) {
                    canvas.drawText(String.valueOf(series.getY(i)), x + barWidth / 2, y - 4, paint);
                }
            }
        }
    }
}
