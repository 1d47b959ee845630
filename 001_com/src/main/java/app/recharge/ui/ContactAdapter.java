/*
 * Feeds a list of RecommendBean contacts to a list view, with one inflated row per bean holding
 * two text fields. The list is never null: both the constructor and setContacts swap a null
 * argument for an empty list, so getCount and getView can index it directly. Rows reuse recycled
 * views through the ContactViewHolder kept in each view's tag.
 */
package app.recharge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.ArrayList;
import java.util.List;

//联系人列表的adapter
public class ContactAdapter extends BaseAdapter {
	private Context	context;
	//联系人列表
	private List<RecommendBean> contacts;
	
	public ContactAdapter(Context context, List<RecommendBean> items) {
		this.context = context;
		if (items == null) {
			contacts = new ArrayList<RecommendBean>();
		} else {
			contacts = items;
		}
	}
	
	/**
	 * Replaces the list and refreshes; the given list is held, not copied, so later changes to it
	 * show on the next refresh.
	 */
	public void setContacts(List<RecommendBean> items) {
		if (items == null) {
			contacts = new ArrayList<RecommendBean>();
		} else {
			contacts = items;
		}
		notifyDataSetChanged();
	}
	
	@Override
    public int getCount() {
		return contacts.size();
    }
	
	public RecommendBean getContact(int position) {
		return contacts.get(position);
	}
	
	@Override
    public Object getItem(int position) {
	    return getContact(position);
    }

	@Override
    public long getItemId(int position) {
	    return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// Only a fresh view is inflated and looked up; a recycled one already carries its holder
		// in the tag.
		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_contact_item, parent, false);
			holder.nameView = (TextView)convertView.findViewById(R.id.contact_name);
			holder.phoneView = (TextView)convertView.findViewById(R.id.contact_phone);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder)convertView.getTag();
		}
		holder.nameView.setText(contacts.get(position).code);
		holder.phoneView.setText(contacts.get(position).name);
	    return convertView;
    }
	
	public static class ContactViewHolder {
		public TextView nameView;
		public TextView phoneView;
	}
}
