package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.RechargeNoteBean;

import java.util.List;

/**
 * 充值记录列表：时间、方式、金额
 */
public class RechargeNotesAdapter extends BaseAdapter {
    private final Context context;
    private List<RechargeNoteBean> notes;

    public RechargeNotesAdapter(Context context, List<RechargeNoteBean> notes) {
        this.context = context;
        this.notes = notes;
    }

    public void setData(List<RechargeNoteBean> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        RechargeNoteBean note = notes.get(position);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(20, 12, 20, 12);
        view.setText(note.getDateTime() + "  " + note.getRechargeWay() + "  " + note.getMoney() + "元");
        return view;
    }
}
