/*
 * Binds grid items to a four-column home grid. Each cell's icon comes from the item's decoded byte
 * array, else from its picture URL through ImageLoader, else from a drawable resource. The corner
 * badge follows the same order after a resource id. The background is chosen so that rightmost
 * cells and the bottom row use different line drawables. setItems recomputes the bottom-row
 * remainder before redrawing.
 */
package app.flowrate;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.mobile.util.BitmapDecoder;
import com.welveren.mobile.util.ViewFinder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

    private List<GridItem> items;

    private int columns;

    private int remainder;

    private Activity activity;

    private DisplayImageOptions imageOptions;

    public HomeGridAdapter(List<GridItem> items, Activity activity) {
        this.items = items;
        columns = 4;
        // Cells in the incomplete last row; for example, 10 items give 2, and 0 means the last row
        // is full.
        remainder = items.size() % columns;
        this.activity = activity;
        initImageOptions();
    }

    private void initImageOptions() {
        // Images are cached on disk but not in memory, the view is cleared before each load, and
        // EXIF orientation is applied.
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).considerExifParams(true).build();
    }

    /**
     * Only this method and getItems take the adapter's lock; getCount and getView read the list
     * without it.
     */
    public synchronized void setItems(List<GridItem> items) {
        this.items = items;
        remainder = items.size() % columns;
        notifyDataSetChanged();
    }

    public synchronized List<GridItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, and their views are found through ViewFinder's per-view cache.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_home_item, null);
        }
        ImageView iconView = (ImageView) ViewFinder.findViewCached(convertView, R.id.img_grid_item);
        TextView textView = (TextView) ViewFinder.findViewCached(convertView, R.id.text_grid_item);
        LinearLayout ll = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.llBody);
        ImageView labelView = (ImageView) ViewFinder.findViewCached(convertView, R.id.conner_icon);
        GridItem gridItem = items.get(position);
        // A decodable picArray wins. Otherwise, or when decoding returns null, the picture URL
        // goes to ImageLoader.
        if (!TextUtils.isEmpty(gridItem.picture)) {
            if(gridItem.picArray != null){
                Bitmap bitmap = BitmapDecoder.decode(gridItem.picArray);
                if(bitmap != null){
                	iconView.setImageBitmap(bitmap);
                }else {
                	ImageLoader.getInstance().displayImage(gridItem.picture, iconView, imageOptions);
				}
            }else{
            	 ImageLoader.getInstance().displayImage(gridItem.picture, iconView, imageOptions);
            }
        } else if (gridItem.drawable != 0) {
            iconView.setImageResource(gridItem.drawable);
        }
        // A resource badge is set first; a non-empty cornerPic below replaces it with a decoded or
        // loaded image.
        if (gridItem.cornerPicId != 0) {
            labelView.setImageResource(gridItem.cornerPicId);
            labelView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(gridItem.cornerPic)) {
            labelView.setVisibility(View.VISIBLE);
            if(gridItem.cornerPicArray != null){
            	Bitmap bitmap = BitmapDecoder.decode(gridItem.cornerPicArray);
            	 if(bitmap != null){
            		 labelView.setImageBitmap(bitmap);
                 }else {
                	 ImageLoader.getInstance().displayImage(gridItem.cornerPic, labelView, imageOptions);
 				}
            }else{
            	 ImageLoader.getInstance().displayImage(gridItem.cornerPic, labelView, imageOptions);
            }
        }
        // A recycled row may still show a badge, so it is hidden when the item has neither kind.
        if (TextUtils.isEmpty(gridItem.cornerPic) && gridItem.cornerPicId == 0) {
            labelView.setVisibility(View.GONE);
        }
        textView.setText(gridItem.title);
        // True for the rightmost column: positions 3, 7, 11 and so on.
        boolean isLast = (position + 1) % columns == 0;
        if (isLast) {
            //最右侧的
            ll.setBackgroundResource(R.drawable.home_item_select_bottom_line);
        } else {
            ll.setBackgroundResource(R.drawable.home_item_select_right_bottom_line);
        }
        // Bottom row: with 8 items the bound is 4 * (2 - 1) - 1 = 3, giving positions 4 to 7. With
        // 10 items it is 10 - 2 - 1 = 7, giving positions 8 and 9.
        if (remainder == 0) {
            if (position > columns * (items.size() / columns - 1) - 1) {
                if (isLast) {
                    // Bottom-row cells replace the background chosen above with their own variant,
                    // still split by column.
                    ll.setBackgroundResource(R.drawable.home_item_select_line);
                } else {
                    ll.setBackgroundResource(R.drawable.home_item_select_right_line);
                }
            }
        } else {
            if (position > items.size() - remainder - 1) {
                if (isLast) {
                    ll.setBackgroundResource(R.drawable.home_item_select_line);
                } else {
                    ll.setBackgroundResource(R.drawable.home_item_select_right_line);
                }
            }
        }
        return convertView;
    }

}
