/*
 * Feeds a list of PrivilegeInfoBean items into a list widget. Each row inflates one layout, caches
 * its title, description and image views in a ViewHolder stored as the row's tag, and fills them
 * from the item at that position. Images load through the shared Universal Image Loader instance,
 * using one placeholder for loading, an empty URL and failure, and are cached in memory and on
 * disk. The holder also keeps the bound bean so click handling can recover it from the clicked
 * view's tag.
 */
package member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.member.data.entity.PrivilegeInfoBean;

import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PrivilegeAdapter extends BaseAdapter {

    private Context context;

    private List<PrivilegeInfoBean> privileges;

    /**
     * Size of the list, taken once in the constructor; getCount reports this value, so items added
     * to or removed from the list afterwards are not counted.
     */
    private int count = 0;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    @Override
    public Object getItem(int position) {
        return getPrivilege(position);
    }

    public PrivilegeAdapter(Context context, List<PrivilegeInfoBean> privileges) {

        this.context = context;
        this.privileges = privileges;

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_bg2)
                .showImageForEmptyUri(R.drawable.loading_bg2).showImageOnFail(R.drawable.loading_bg2).cacheInMemory(true)
                .cacheOnDisk(true).build();
        // A null list fails here with a NullPointerException.
        count = this.privileges.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    public PrivilegeInfoBean getPrivilege(int position) {
        return privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id stays tied to an item only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_member_detail_item_layout, null);
            vh = createHolder(convertView);
        } else {
            // A recycled row carries the holder that createHolder set as its tag, so the cast
            // holds for rows this adapter made.
            vh = (ViewHolder) convertView.getTag();
        }
        bindHolder(vh, position);
        return convertView;
    }

    private ViewHolder createHolder(View convertView) {
        ViewHolder vh = new ViewHolder();
        vh.title = (TextView) ButterKnife.findById(convertView,R.id.tv_memberPrivilegeTitle);
        vh.description = (TextView) ButterKnife.findById(convertView,R.id.tv_memberPrivilegeDes);
        vh.image = (ImageView) ButterKnife.findById(convertView,R.id.iv_memberPrivilegeImg);
        convertView.setTag(vh);
        return vh;
    }

    private void bindHolder(ViewHolder vh, int position) {
        PrivilegeInfoBean privilege = privileges.get(position);
        // Keeping the bean on the holder lets MemberPresenter.openPrivilege read it back from the
        // clicked row's tag.
        vh.privilege = privilege;

        vh.description.setText(privilege.getDesc());
        vh.title.setText(privilege.getTitle());
        // Recycled rows are rebound every time, so the image view gets the current item's URL and
        // shows the placeholder until that image loads.
        imageLoader.displayImage(privilege.getImage(), vh.image, displayOptions);
    }

    public static class ViewHolder {
        public TextView title;
        public TextView description;
        public ImageView image;
        public PrivilegeInfoBean privilege;
    }
}
