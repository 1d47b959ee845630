/*
 * Lists family-circle members, one row each with short number, long number and nickname, using a
 * view holder kept as the row's tag. The constructor keeps the member list as given, with null
 * becoming empty. When the own number is non-empty, it removes one member whose short number
 * equals that number. setMembers replaces the list and redraws, but ignores null or empty input
 * and does not repeat that removal.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 亲情号码管理适配器
 */
public class FamilyMembersAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 家庭圈数据
     */
    private List<DoubleShortInquiryBean.FamilyTalkingMenbersBean> members;
    /**
     * 布局填充
     */
    private LayoutInflater inflater;
    /**
     * 自己的手机号
     */
    private String ownNumber;

    /**
     * function:
     *
     * @param context 上下文
     * @param members 成员数据
     * @param ownNumber 自己的手机号
     */
    public FamilyMembersAdapter(Context context,
                                List<DoubleShortInquiryBean.FamilyTalkingMenbersBean> members, String ownNumber) {
        super();
        this.context = context;
        if (members == null) {
            this.members = new ArrayList<DoubleShortInquiryBean.FamilyTalkingMenbersBean>();
        } else {
            this.members = members;
        }
        inflater = LayoutInflater.from(context);
        if (!TextUtils.isEmpty(ownNumber)) {
            this.ownNumber = ownNumber;
            // 剔除自己的手机号
            for (int i = this.members.size() - 1; i >= 0; i--) {
                String shortNo = this.members.get(i).getShortMoblieNumber();
                if (TextUtils.equals(ownNumber, shortNo)) {
                    this.members.remove(i);
                    break;
                }
            }
        }
    }

    public List<DoubleShortInquiryBean.FamilyTalkingMenbersBean> getMembers() {
        return members;
    }

    /**
     * function: 设置数据
     */
    public void setMembers(List<DoubleShortInquiryBean.FamilyTalkingMenbersBean> members) {
        // Null or empty input keeps the current list, so this method cannot clear the rows.
        if (members == null || members.size() <= 0) {
            return;
        }
        this.members = members;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Never null, because the constructor and setMembers only store non-null lists.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyMemberViewHolder viewHolder = null;
        // A row is inflated without a parent only when no recycled row is given. The holder saves
        // the three lookups on reuse.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.activity_family_no_editor_item_layout, null);
            viewHolder = new FamilyMemberViewHolder();
            viewHolder.shortNumberView = (TextView)convertView.findViewById(R.id.tvShortNumber);
            viewHolder.longNumberView = (TextView)convertView.findViewById(R.id.tvLongNumber);
            viewHolder.nickNameView = (TextView)convertView.findViewById(R.id.tvNickName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FamilyMemberViewHolder) convertView.getTag();
        }
        // All three texts are set on every call, so a recycled row never shows the previous
        // member.
        DoubleShortInquiryBean.FamilyTalkingMenbersBean user = members.get(position);
        viewHolder.shortNumberView.setText(user.getShortMoblieNumber());
        viewHolder.longNumberView.setText(user.getMobileNumber());
        viewHolder.nickNameView.setText(user.getNickName());
        return convertView;
    }



    /**
     * Description： 亲情号码控件Holder
     */
    class FamilyMemberViewHolder {
        /**
         * 短号控件
         */
        TextView shortNumberView;
        /**
         * 长号控件
         */
        TextView longNumberView;
        /**
         * 昵称控件
         */
        TextView nickNameView;
    }
}
