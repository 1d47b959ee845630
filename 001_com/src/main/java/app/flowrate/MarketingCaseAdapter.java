/*
 * Lists each PreVerifyDetail's code, one text view per row, recycling rows and finding the text
 * view through ViewFinder's cache.
 */
package app.flowrate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MarketingCaseBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

@SuppressLint("InflateParams")
public class MarketingCaseAdapter extends BaseAdapter {

    private List<MarketingCaseBean.PreVerifyDesc.PreVerifyDetail> items;

    private Context context;

    public MarketingCaseAdapter(Context context, List<MarketingCaseBean.PreVerifyDesc.PreVerifyDetail> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows; getItem and getView assume the list is set whenever they
        // are called.
        return items == null ? 0 : items.size();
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

        MarketingCaseBean.PreVerifyDesc.PreVerifyDetail bean = items.get(position);
        // A row is inflated only when there is none to reuse; otherwise only its text changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.marketingcasedialog_item, null);
        }
        TextView tv_data = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_data);
        tv_data.setText(bean.getCode());
        return convertView;
    }

    /**
     * Returns the list the adapter reads, not a copy, so changes to it need notifyDataSetChanged.
     */
    public List<MarketingCaseBean.PreVerifyDesc.PreVerifyDetail> getItems() {
        return items;
    }
}
