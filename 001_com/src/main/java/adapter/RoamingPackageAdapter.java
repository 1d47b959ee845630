/*
 * Shows roaming package categories as rows whose text is each item's url value. Each row is styled
 * by the item's enabled field and by a flag string. packages and flag are stored as given, and a
 * null list counts as zero rows. setPackages replaces both without calling notifyDataSetChanged.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CategoryResult.Category.CategoryItem;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

/**
 * 漫游数据适配器
 *
 */

public class RoamingPackageAdapter extends BaseAdapter {
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 分类数据
     */
    private List<CategoryItem> packages;
    /**
     * 标记
     */
    private String flag;

    /**
     * 漫游数据适配器
     *
     * @param context  context
     * @param packages packages
     * @param flag     0-不能使用
     */
    public RoamingPackageAdapter(Context context, List<CategoryItem> packages, String flag) {
        this.context = context;
        this.packages = packages;
        this.flag = flag;
    }

    /**
     * 设置数据
     *
     * @param packages packages
     * @param flag     flag
     */
    public void setPackages(List<CategoryItem> packages, String flag) {
        this.packages = packages;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getView for a row.
        return packages == null ? 0 : packages.size();
    }

    /**
     * 获取对应位置的数据
     *
     * @param position position
     * @return 返回对应位置的数据
     */
    public CategoryItem getPackageAt(int position) {
        return (CategoryItem) (packages == null ? Integer.valueOf(0) : packages.get(position));
    }

    @Override
    public Object getItem(int position) {
        return getPackageAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItem categoryItem = packages.get(position);
        // A row is inflated only when there is none to reuse. Background and text color are set on
        // every call, so a recycled row takes this item's style.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.roamingpackage_item, null);
        }
        TextView tvpackagetype = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_packagetype);
        LinearLayout ll_packagetype = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.ll_packagetype);
        // Enabled items get the selected background with white text; all others get the plain
        // background with dark gray text.
        if (categoryItem.enabled) {
            ll_packagetype.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.countries_regions_selsect_bg));
            tvpackagetype.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            ll_packagetype.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.countries_regions_bg));
            tvpackagetype.setTextColor(Color.parseColor("#5F5F5F"));
        }
        // Flag "0" (the unusable case) overrides only the text color, setting it to light gray
        // after the enabled choice, so the background still follows enabled.
        if (TextUtils.equals("0", flag)) {
            tvpackagetype.setTextColor(Color.parseColor("#c1c1c1"));
        }
        tvpackagetype.setText(categoryItem.getUrl());
        return convertView;
    }

    /**
     * 获取所有的分类数据
     *
     * @return 分类数据
     */
    public List<CategoryItem> getPackages() {
        return packages;
    }
}
