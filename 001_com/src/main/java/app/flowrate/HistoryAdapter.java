/*
 * Shows a filterable list of phone-number history entries. Each row displays the entry name split
 * by spaces after the third and seventh characters. When a keyword is set and occurs in the name,
 * the match is wrapped in bold black HTML and rendered with Html.fromHtml. HistoryFilter narrows
 * the list to entries containing the typed text and records that text as the keyword. Every
 * clickable control in a row, including the clear-all footer on the last row, reports to the
 * single DeleteCallback.
 */
package app.flowrate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ValueHolderBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter implements View.OnClickListener, Filterable {
    private List<ValueHolderBean> items;
    private Context context;
    private DeleteCallback deleteCallback;
    /**
     * Unfiltered snapshot searched by the filter; it is null until the first filtering and is
     * reset to null by setItems.
     */
    private ArrayList<ValueHolderBean> fullList;
    private HistoryFilter filter;
    /**
     * Text to highlight, where null turns highlighting off; it is set by the filter and by
     * setKeyword.
     */
    private String keyword;

    public interface DeleteCallback {
        void DeleteCallbackItemclick(View v);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public HistoryAdapter(Context context, List<ValueHolderBean> list, DeleteCallback deleteCallback) {
        this.context = context;
        this.items = list;
        this.deleteCallback = deleteCallback;

    }

    public void setItems(List<ValueHolderBean> items) {
        this.items = items;
        this.fullList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public ValueHolderBean getItemAt(int position) {
        return (ValueHolderBean) (items == null ? Integer.valueOf(0) : items.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueHolderBean bean = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hinstorical_item, null);
        }

        TextView tv_phonerNum = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_phonerNum);
        ImageView iv_delete = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_delete);
        LinearLayout ll_item = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.ll_item);
        View line = ViewFinder.findViewCached(convertView, R.id.line);
        LinearLayout ll_clearall = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.ll_clearall);
        // Each control carries its row position as tag and its layout id, so the one callback gets
        // enough to tell which control of which row was clicked.
        iv_delete.setOnClickListener(this);
        iv_delete.setTag(position);
        iv_delete.setId(R.id.iv_delete);
        ll_item.setOnClickListener(this);
        ll_item.setTag(position);
        ll_item.setId(R.id.ll_item);
        ll_clearall.setOnClickListener(this);
        ll_clearall.setTag(position);
        ll_clearall.setId(R.id.ll_clearall);
        if (keyword != null) {
            if (bean.getName().contains(keyword)) {

                // bold the matched part, then shift the tags past the inserted spaces
                String markedName = bean.getName();
                int bodyIndex = markedName.indexOf(keyword);
                String splitBody = markedName.substring(0, bodyIndex);
                String splitKeyword = "<font color=#000000><b>" + keyword + "</b></font>";
                String splitSuffix = markedName.substring(bodyIndex + keyword.length(), markedName.length());
                markedName = splitBody + splitKeyword + splitSuffix;
                // keyOne is the match start in the plain name, and keyTwo is the match end plus
                // 23, the opening tag's length. For example, name 12345678901 with keyword 567
                // gives keyOne 4 and keyTwo 30.
                int keyOne = markedName.lastIndexOf("<font color=#000000><b>");
                int keyTwo = markedName.lastIndexOf("</b></font>");

                markedName = markedName.replaceAll("<font color=#000000><b>", "");
                markedName = markedName.replaceAll("</b></font>", "");
                // Tags are stripped, then two "&nbsp;" (6 chars each) go in before positions 3 and
                // 7. The later offsets of 6 or 12 step past one or both of them.
                markedName = insertNbsp(markedName);

                // A match starting at 3 sits at the first space: keyOne + 6 puts the opening tag
                // after it, and keyOne puts it before it.
                if (keyOne == 3) {

                    if (keyTwo >= 31) {

                        StringBuffer strBuff = new StringBuffer(markedName);
                        strBuff.insert(keyOne + 6, "<font color=#000000><b>");
                        strBuff.insert(keyTwo + 12, "</b></font>");
                        markedName = strBuff.toString();

                    } else {

                        StringBuffer strBuff = new StringBuffer(markedName);
                        strBuff.insert(keyOne, "<font color=#000000><b>");
                        strBuff.insert(keyTwo + 6, "</b></font>");
                        markedName = strBuff.toString();

                    }

                } else if (keyOne == 4 || keyOne == 5 || keyOne == 6) {
                    // A keyTwo of 31 or more means the match ends at 8 or later, past both spaces,
                    // so the closing tag moves by 12; otherwise it moves by 6.
                    if (keyTwo >= 31) {

                        StringBuffer strBuff = new StringBuffer(markedName);
                        strBuff.insert(keyOne + 6, "<font color=#000000><b>");
                        strBuff.insert(keyTwo + 12, "</b></font>");
                        markedName = strBuff.toString();

                    } else {

                        // In the example above, this puts the opening tag at 10 and the closing
                        // tag at 36, around 567 in 123&nbsp;4567&nbsp;8901.
                        StringBuffer strBuff = new StringBuffer(markedName);
                        strBuff.insert(keyOne + 6, "<font color=#000000><b>");
                        strBuff.insert(keyTwo + 6, "</b></font>");
                        markedName = strBuff.toString();

                    }

                } else if (keyOne == 7 || keyOne == 8 || keyOne == 9 || keyOne == 10) {

                    // A match starting at 7 to 10 lies after both spaces, so both tags move by 12.
                    StringBuffer strBuff = new StringBuffer(markedName);
                    strBuff.insert(keyOne + 12, "<font color=#000000><b>");
                    strBuff.insert(keyTwo + 12, "</b></font>");
                    markedName = strBuff.toString();

                } else {

                    StringBuffer strBuff = new StringBuffer(markedName);
                    // Starts below 3 keep the opening tag where it was. The closing tag moves by
                    // 12 if the match ends at 8 or later, by 6 if it ends at 4 or later, and not
                    // at all otherwise.
                    strBuff.insert(keyOne, "<font color=#000000><b>");

                    if (keyTwo >= 31) {
                        strBuff.insert(keyTwo + 12, "</b></font>");
                    } else if (keyTwo >= 27) {
                        strBuff.insert(keyTwo + 6, "</b></font>");
                    } else {
                        strBuff.insert(keyTwo, "</b></font>");
                    }

                    markedName = strBuff.toString();

                }

                tv_phonerNum.setText(Html.fromHtml(markedName));

            } else {
                tv_phonerNum.setText(spaceOutPhone(bean.getName()));
            }
        } else {
            tv_phonerNum.setText(spaceOutPhone(bean.getName()));
        }

        // Only the last row shows the divider and the clear-all control; the else branch hides
        // them again on recycled rows.
        if (position == items.size() - 1) {
            line.setVisibility(View.VISIBLE);
            ll_clearall.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            ll_clearall.setVisibility(View.GONE);
        }
        return convertView;
    }

    public String spaceOutPhone(String phoner) {
        StringBuilder s = new StringBuilder(phoner);
        // Inserting at 7 before 3 keeps the first insert from moving the second point, so
        // 12345678901 becomes 123 4567 8901. The text must have at least 7 characters.
        s.insert(7, ' ');
        s.insert(3, ' ');
        return s.toString();
    }

    /**
     * Same split using "&nbsp;", for text later passed to Html.fromHtml.
     */
    public String insertNbsp(String phoner) {
        StringBuilder s = new StringBuilder(phoner);
        s.insert(7, "&nbsp;");
        s.insert(3, "&nbsp;");
        return s.toString();
    }

    @Override
    public void onClick(View v) {
        // Any of the three row controls lands here, and the callback receives the view itself.
        deleteCallback.DeleteCallbackItemclick(v);
    }

    private class HistoryFilter extends Filter {
        /**
         * Runs on the Filter's worker thread; publishResults then applies the result on the UI
         * thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence s) {
            FilterResults result = new FilterResults();
            try {
                // Snapshot taken on the first filtering after a list is set. Later queries search
                // this copy until setItems is called again.
                if (fullList == null) {
                    fullList = new ArrayList<ValueHolderBean>(items);
                }
                // The query is lowercased and stripped of spaces, so "567 8" becomes "5678".
                // Entries whose name contains it are kept, except one whose name equals it
                // exactly.
                if (s != null && s.length() != 0) {
                    String prefix = s.toString().toLowerCase();
                    ArrayList<ValueHolderBean> valueList = fullList;
                    int count = valueList.size();
                    ArrayList<ValueHolderBean> newValueList = new ArrayList<ValueHolderBean>(count);
                    for (int i = 0; i < count; i++) {
                        ValueHolderBean value = valueList.get(i);
                        if (value != null && value.getName() != null
                                && value.getName().contains(prefix.replaceAll(" ", ""))) {
                            if (!value.getName().equals(prefix.replaceAll(" ", ""))) {
                                newValueList.add(value);
                                // The keyword is only updated when some entry matches, so a query
                                // with no matches leaves the previous highlight in place.
                                keyword = prefix.replaceAll(" ", "").trim();
                            }
                        }
                    }
                    result.values = newValueList;
                    result.count = newValueList.size();
                } else {
                    // An empty query restores the whole snapshot but leaves keyword unchanged.
                    ArrayList<ValueHolderBean> valueList = fullList;
                    result.values = valueList;
                    result.count = valueList.size();
                }
            } catch (Exception e) {
            }

            // If anything above throws, result still has values null and count 0, so
            // publishResults sets items to null and the list shows no rows.
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence contraint, FilterResults result) {
            // From here, items refers to the filter's list, not the one passed to the constructor
            // or setItems.
            items = (List<ValueHolderBean>) result.values;
            if (result.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused.
        if (filter == null) {
            filter = new HistoryFilter();
        }
        return filter;
    }

    public void setKeyword(String keyword) {
        // Setting null turns the highlight off on the next bind.
        this.keyword = keyword;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

}
