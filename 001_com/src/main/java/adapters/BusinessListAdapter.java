package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.MyBusinessBean;

import java.util.List;

/**
 * 已办业务列表：名称、资费、办理时间；可退订的业务带“退订”按钮
 */
public class BusinessListAdapter extends BaseAdapter {

    public interface Callback {
        void onCancel(MyBusinessBean business);
    }

    private final Context context;
    private final List<MyBusinessBean> businesses;
    private final Callback callback;

    public BusinessListAdapter(Context context, List<MyBusinessBean> businesses, Callback callback) {
        this.context = context;
        this.businesses = businesses;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return businesses.size();
    }

    @Override
    public Object getItem(int position) {
        return businesses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyBusinessBean business = businesses.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(20, 12, 20, 12);
        TextView text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        text.setText(business.getName() + "  " + business.getFree() + "\n" + business.getTime());
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (business.isBreak()) {
            Button cancel = new Button(context);
            cancel.setText("退订");
            cancel.setFocusable(false);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCancel(business);
                }
            });
            row.addView(cancel);
        }
        return row;
    }
}
