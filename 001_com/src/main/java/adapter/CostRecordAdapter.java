/*
 * Lists cost categories with an icon, a title and a fee formatted to two decimals, and passes
 * clicks on rows with a positive fee to a listener the caller sets. Rows with a fee of zero or
 * below hide their arrow and get one shared click handler that does nothing. Rows with a positive
 * fee get an ItemClickListener holding their position. That listener reads the adapter's
 * itemClickListener field at click time, so the caller's listener can be set before or after rows
 * are bound.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.mobile.util.ViewFinder;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CostRecordAdapter extends BaseAdapter {
    /**
     * Always two decimals with at least one integer digit; for example, 3.5 gives "3.50" and 0
     * gives "0.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("######0.00");
    private Context context;
    private ArrayList<CostRecordsBean.CostUnit> costUnits;
    private View.OnClickListener clickListener = new EmptyClickListener(this);
    /**
     * Package-private so ItemClickListener can read it when a row is clicked.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CostRecordAdapter(Context context, ArrayList<CostRecordsBean.CostUnit> costUnits) {
        this.context = context;
        this.costUnits = costUnits;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces the list and asks the attached view to redraw.
     */
    public void setCostUnits(ArrayList<CostRecordsBean.CostUnit> costUnits) {
        this.costUnits = costUnits;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return costUnits == null ? 0 : costUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return getCostUnit(position);
    }

    public CostRecordsBean.CostUnit getCostUnit(int position) {
        // Returns null while no list is set.
        return costUnits == null ? null : costUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        CostRecordsBean.CostUnit costUnit = costUnits.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_classificationquery_item, null);
        }

        TextView tv_price = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_AccountPaid_Commodity);
        ImageView iv_arrowRight = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_arrowRight);
        TextView tv_title = (TextView) ViewFinder.findViewCached(convertView, R.id.title);
        ImageView iv_icon = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_icon);

        tv_price.setText(priceFormat.format(costUnit.fee) + "元");
        tv_title.setText(costUnit.title);
        iv_icon.setImageResource(costUnit.icon);

        // Setting a listener on both branches replaces whatever a reused row held from its earlier
        // position; rows with no fee still take the click, but it does nothing.
        if (costUnit.fee <= 0) {
            iv_arrowRight.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(clickListener);
        } else {
            iv_arrowRight.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new ItemClickListener(this, position));
        }

        return convertView;
    }
}
