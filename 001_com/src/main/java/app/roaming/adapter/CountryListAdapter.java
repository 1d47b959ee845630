/*
 * Supplies rows for an alphabetical country list and also acts as its section indexer. A row's
 * section is the character code of the first character of its sort letters. getView asks
 * getPositionForSection for the first row with that code, and only that row shows the letter
 * header and hides the separator line. The final row also shows a bottom line. Grouping relies on
 * the list being ordered by sort letters.
 */
package app.roaming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.roaming.data.entity.PartCountryBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

public class CountryListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<PartCountryBean> countries;

    public CountryListAdapter(Context context, List<PartCountryBean> countries) {
        this.context = context;
        this.countries = countries;
    }

    /**
     * Replaces the list and tells attached views to redraw from it.
     */
    public void setCountries(List<PartCountryBean> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    public PartCountryBean getCountry(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartCountryBean vo = countries.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.country_item, null);
        }
        TextView tv_name = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_name);
        TextView tv_englishName = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_englishName);
        TextView tv_letter = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_letter);
        View v_line = ViewFinder.findViewCached(convertView, R.id.v_line);
        View v_lastline = ViewFinder.findViewCached(convertView, R.id.v_lastline);

        tv_name.setText(vo.getName());
        tv_englishName.setText(vo.getEnglishName());
        int section = getSectionForPosition(position);
        // Example: sort letters A, A, B give sections 65, 65, 66; row 1 maps back to row 0, so it
        // gets a separator, while rows 0 and 2 get headers.
        if (position == getPositionForSection(section)) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(vo.getSortLetters());
            v_line.setVisibility(View.GONE);
        } else {
            tv_letter.setVisibility(View.GONE);
            v_line.setVisibility(View.VISIBLE);
        }

        // Both branches set visibility because a recycled row may still carry the last row's line.
        if (countries.size() - 1 == position) {
            v_lastline.setVisibility(View.VISIBLE);
        } else {
            v_lastline.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each getView call costs time in proportion to the list
        // size; each entry's first character is upper-cased before it is compared with the
        // section.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = countries.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // Returned when no entry starts with that character.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Sort letters must be non-empty, or charAt throws.
        return countries.get(position).getSortLetters().charAt(0);
    }

}
