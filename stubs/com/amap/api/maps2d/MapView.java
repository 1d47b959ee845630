// Stand-in for the AMap 2D map SDK: a plain view drawing the map's circles and markers around the camera's center (no map tiles).
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Meters one pixel covers at the camera's zoom and latitude (web Mercator). */
    private double metersPerPixel() {
        return 156543.03392 * Math.cos(Math.toRadians(map.target.latitude)) / Math.pow(2, map.zoom);
    }

    private float xOf(LatLng p) {
        double dx = (p.longitude - map.target.longitude) * 111320 * Math.cos(Math.toRadians(map.target.latitude));
        return (float) (getWidth() / 2f + dx / metersPerPixel());
    }

    private float yOf(LatLng p) {
        double dy = (p.latitude - map.target.latitude) * 110540;
        return (float) (getHeight() / 2f - dy / metersPerPixel());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        for (CircleOptions c : map.circles) {
            float r = (float) (c.getRadius() / metersPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(xOf(c.getCenter()), yOf(c.getCenter()), r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(c.getStrokeWidth());
            paint.setColor(c.getStrokeColor());
            canvas.drawCircle(xOf(c.getCenter()), yOf(c.getCenter()), r, paint);
        }
        for (MarkerOptions m : map.markers) {
            Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getResources());
            if (icon != null && m.getPosition() != null) {
                float x = xOf(m.getPosition()) - icon.getWidth() * m.getAnchorU();
                float y = yOf(m.getPosition()) - icon.getHeight() * m.getAnchorV();
                canvas.drawBitmap(icon, x, y, null);
            }
        }
    }
}
