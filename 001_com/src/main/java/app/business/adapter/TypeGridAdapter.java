/*
 * Fills a grid of product-type tiles, each showing one ProdTypeListBean's name and image. It keeps
 * the caller's list itself rather than a copy: setTypes swaps the reference and redraws, and
 * getTypes returns that same list. Each getView sets the name, puts the loading drawable in place,
 * and asks ImageLoader for the type's image with options built once in the constructor.
 */
package app.business.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProdTypeListBean;
import com.welveren.mobile.util.ViewFinder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class TypeGridAdapter extends BaseAdapter {

    private DisplayImageOptions imageOptions;
    /**
     * The caller owns this list and it may be null, in which case getCount reports zero tiles.
     */
    private ArrayList<ProdTypeListBean> types;
    private Activity activity;

    public TypeGridAdapter(ArrayList<ProdTypeListBean> types, Activity activity) {
        this.types = types;
        this.activity = activity;

        initImageOptions();
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                .considerExifParams(true).showImageForEmptyUri(R.drawable.prestrain_loading)
                .showImageOnFail(R.drawable.prestrain_loading)
                .showImageOnLoading(R.drawable.prestrain_loading).build();

    }

    /**
     * Null empties the grid. Because the list is not copied, later edits to it appear at the next
     * redraw.
     */
    public synchronized void setTypes(ArrayList<ProdTypeListBean> types){
        this.types = types;
        notifyDataSetChanged();
    }

    public synchronized List<ProdTypeListBean> getTypes(){
        return types;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // convertView is reused when given. Otherwise the tile is inflated without a parent.
        if(convertView == null){
            view = LayoutInflater.from(activity).inflate(R.layout.gv_business_table_item,null);
        }else
            view = convertView;

        ImageView ivProd = (ImageView) ViewFinder.findViewCached(view, R.id.iv_business_table_item);
        TextView tvProd = (TextView) ViewFinder.findViewCached(view,R.id.tv_business_table_item);
        tvProd.setText(types.get(position).getName());
        // The placeholder is set before loading so a recycled tile does not briefly show another
        // type's image.
        ivProd.setImageResource(R.drawable.prestrain_loading);
        ImageLoader.getInstance().displayImage(types.get(position).getImage(),ivProd,imageOptions);
        return view;
    }
}
