/*
 * Receives the outcome of one icon download and reports it to onIconImageLoaded together with the
 * area's shared state, passing bytes on success and null otherwise.
 */
package app.calleren.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;
import com.welveren.mobile.util.BitmapDecoder;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

class IconImageListener implements ImageLoadingListener {
    final CalleRenPresenter presenter;
    final Context context;
    final Map map;
    final String areaId;
    final List units;
    final HousekeeperIconDataBean bean;
    final FuncUnit unit;
    /**
     * The URL the download was started with. A cancel reports under this URL, while the other
     * callbacks pass the imageUri given by the image loader.
     */
    final String picture;
    IconImageListener(CalleRenPresenter presenter, Context context, Map map, String areaId, List units
        , HousekeeperIconDataBean bean, FuncUnit unit, String pic){
        this.presenter = presenter;
        this.context = context;
        this.map = map;
        this.areaId = areaId;
        this.units = units;
        this.bean = bean;
        this.unit = unit;
        this.picture = pic;
    }


    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        presenter.onIconImageLoaded(context, map, areaId, picture, null, units, bean, unit);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        presenter.onIconImageLoaded(context, map, areaId, imageUri, null, units, bean, unit);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // The bitmap is turned into bytes for FuncUnit.picArray, so the cached bean carries
            // the image data itself.
            byte[] array = BitmapDecoder.toByteArray(bitmap);
            presenter.onIconImageLoaded(context, map, areaId, imageUri, array, units, bean, unit);
        }else{
            // A completed load without a bitmap is reported like a failure.
            presenter.onIconImageLoaded(context, map, areaId, imageUri, null, units, bean, unit);
        }
    }

    /**
     * The start of a load is not reported. Only an end state changes loadState.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

}
