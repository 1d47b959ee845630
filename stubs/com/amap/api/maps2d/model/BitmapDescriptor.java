// Stand-in for the AMap 2D map SDK: a marker's picture, from a drawable resource.
package com.amap.api.maps2d.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap(Resources resources) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resId);
        }
        return bitmap;
    }
}
