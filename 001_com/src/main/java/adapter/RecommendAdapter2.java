/*
 * Lists recommended contacts with a radio button each, so the user can pick one. The picked row's
 * index lives in selectedPosition, with -1 meaning none. setSelectedPosition sets it and redraws,
 * getView checks only the matching row's radio button, and getSelectedRecommend turns the index
 * back into a bean. Setting a new non-empty list through setRecommends drops the pick.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择我的好友表格适配器(单项选择)
 *
 */

public class RecommendAdapter2 extends BaseAdapter {
    /**
     * 读取布局
     */
    private LayoutInflater inflater;
    /**
     * 推荐人信息
     */
    private List<RecommendBean> recommends;
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 被选中的索引
     */
    private int selectedPosition = -1;

    /**
     * 被推荐号码单选选择的表格
     *
     * @param context    context
     * @param recommends recommends
     */
    public RecommendAdapter2(Context context, List<RecommendBean> recommends) {
        // A null list becomes empty, so getCount returns 0.
        if (recommends == null) this.recommends = new ArrayList<>();
        else this.recommends = recommends;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 获取当前被选中的好友
     *
     * @return 被选中的对象
     */
    public RecommendBean getSelectedRecommend() {
        // Returns null for -1. Any other value is used directly as an index into the current list,
        // so it must lie within that list.
        return selectedPosition != -1 ? getRecommends().get(selectedPosition) : null;
    }

    /**
     * 设置被选中的索引
     *
     * @param position position
     */
    public void setSelectedPosition(int position) {
        // The value is stored as given. -1 clears the choice, and any other value must be a valid
        // row for getSelectedRecommend to work.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 设置数据源
     *
     * @param recommends recommends
     */
    public void setRecommends(List<RecommendBean> recommends) {
        // Null or empty input is ignored. selectedPosition is cleared when a new list is set.
        if (recommends != null && recommends.size() > 0) {
            this.recommends = recommends;
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据源
     *
     * @return 当前的数据源
     */
    public List<RecommendBean> getRecommends() {
        return recommends;
    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    @Override
    public Object getItem(int position) {
        return this.recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        RecommendHolder holder = new RecommendHolder();
        convertView = inflater.inflate(R.layout.my_recommend_list_item, null);
        holder.nameView = (TextView) convertView.findViewById(R.id.name);
        holder.phoneView = (TextView) convertView.findViewById(R.id.phone);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
        holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_buton);
        convertView.setTag(holder);
        RecommendBean recommend = recommends.get(position);

        // 设置单项选择.
        holder.checkBox.setVisibility(View.GONE);
        holder.radioButton.setVisibility(View.VISIBLE);
        holder.nameView.setText(recommend.code);
        holder.phoneView.setText(recommend.name);
        // Drawing a row also writes its current index into the bean's priority field.
        recommend.priority = position;
        if (selectedPosition == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        return convertView;
    }

    /**
     * Holds the views of one row; it is set as the row's tag.
     */
    class RecommendHolder {
        TextView nameView;
        TextView phoneView;
        CheckBox checkBox;
        RadioButton radioButton;
    }
}
