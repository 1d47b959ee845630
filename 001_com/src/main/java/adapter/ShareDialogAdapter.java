/*
 * Fills the share dialog grid with one cell per entry of selectedIndexes. Each entry picks an icon
 * and a label at the same position of two fixed parallel arrays. The cell count follows the index
 * list, not the eight share targets, so the caller decides which targets appear and in what order.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ViewFinder;

import java.util.ArrayList;

/**
 * <strong>分享弹出框内部表格布局适配器</strong><br/>
 */
public class ShareDialogAdapter extends BaseAdapter {
    /**
     * 分享内容的主要图标
     */
    private static final int[] shareIcons = new int[]{R.drawable.sina_share_logo, R.drawable.weixin_session_share_logo,
            R.drawable.weixin_timeline_share_logo, R.drawable.sms_share_logo, R.drawable.qq_friends_share_logo,
            R.drawable.qq_zone_share_logo, R.drawable.alipay_friends_share_logo, R.drawable.screenshot_share_logo
    };
    /**
     * 分享内容标签
     */
    private static final String[] shareLabels = new String[]{"微博", "微信好友", "朋友圈", "短信", "QQ好友", "QQ空间", "支付宝好友", "截屏分享"};
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 选中的下标
     */
    private ArrayList<Integer> selectedIndexes;

    /**
     * 分享弹出框内部表格布局适配器
     * @param context 上下文环境
     * @param selectedIndexes 选中的下标
     */
    public ShareDialogAdapter(Context context, ArrayList<Integer> selectedIndexes) {
        this.context = context;
        // A null list leaves selectedIndexes null. getCount then returns 0, so getView is never
        // reached with it.
        if (selectedIndexes != null) this.selectedIndexes = selectedIndexes;
    }


    /**
     * 设置选中的
     * @param selectedIndexes 选中的下标
     */
    public void setSelectedIndexes(ArrayList<Integer> selectedIndexes) {
        // Null is ignored and the previous indexes stay shown.
        if (selectedIndexes != null) {
            this.selectedIndexes = selectedIndexes;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return selectedIndexes == null ? 0 : selectedIndexes.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedIndexes == null ? null : selectedIndexes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_scene_of_share_item_layout, null);
        }
        ImageView iconView = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_shareLogo);
        TextView titleView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_shareTitle);
        // Each index must be 0 to 7 to fit both arrays. For example, entries [1, 3] show 微信好友 and
        // then 短信, each with its matching icon.
        int index = selectedIndexes.get(position);
        iconView.setImageResource(shareIcons[index]);
        titleView.setText(shareLabels[index]);
        return convertView;
    }
}
