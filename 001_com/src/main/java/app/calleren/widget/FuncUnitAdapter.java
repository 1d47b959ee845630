/*
 * Feeds a list of function units, each shown as an icon and a name that can be clicked unless its
 * function code has been disabled. setFuncUnits replaces the list whole, disableFuncCode adds
 * codes, and both refresh the list. Clicks go through a per-row listener that passes the unit to
 * the callback set with setListener. That callback is read at click time, so it may be set after
 * rows are built.
 */
package app.calleren.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;

import calleren.view.FuncUnitCallback;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "ViewHolder"})
public class FuncUnitAdapter extends BaseAdapter {
    private Context context;
    private List<FuncUnit> funcUnits;
    // Created on first use; codes are only ever added, duplicates included, and nothing here
    // removes them.
    private List<String> disabledFuncCodes;
    FuncUnitCallback listener;

    public void setListener(FuncUnitCallback listener) {
        this.listener = listener;
    }

    public FuncUnitAdapter(Context context) {
        this.context = context;
    }

    public void setFuncUnits(List<FuncUnit> funcUnits) {
        this.funcUnits = funcUnits;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setting null shows no rows.
        return funcUnits != null ? funcUnits.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void disableFuncCode(String funcCode) {
        if (funcCode != null) {
            if (disabledFuncCodes == null) {
                disabledFuncCodes = new ArrayList<String>();
            }
            disabledFuncCodes.add(funcCode);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, which is why the ViewHolder
        // lint warning is suppressed.
        View view = LayoutInflater.from(context).inflate(R.layout.easy_entry_item_layout, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.easy_entry_icon);
        TextView textView = (TextView) view.findViewById(R.id.easy_entry_text);
        FuncUnit unit = funcUnits.get(position);
        // A unit is enabled when no codes are disabled or its code is not among them.
        boolean isEnabled = disabledFuncCodes == null || !disabledFuncCodes.contains(unit.funcCode);
        // A nonzero resource id wins over the byte array; with neither, the icon keeps what the
        // layout set.
        if (unit.defaultIconRes != 0) {
            iconView.setImageResource(unit.defaultIconRes);
        } else if (unit.picArray != null) {
            iconView.setImageBitmap(BitmapFactory.decodeByteArray(unit.picArray, 0, unit.picArray.length));
        }
        textView.setText(funcUnits.get(position).funcName);
        // Enabled rows get dark text and a listener bound to this unit; disabled rows get gray
        // text and no listener, so clicks on them do nothing.
        if (isEnabled) {
            view.setOnClickListener(new FuncUnitClickListener(this, unit));
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            view.setOnClickListener(null);
            textView.setTextColor(Color.parseColor("#969696"));
        }

        return view;
    }

}
