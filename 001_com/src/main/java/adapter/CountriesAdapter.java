/*
 * Turns roaming country beans into Category entries grouped under the upper-case first letter of
 * each name's pinyin. It lists them with a letter header at the start of each group.
 * buildCountryList copies each bean and its packages, sorts the entries by that letter, and moves
 * the "#" group, for pinyin that does not start with A to Z, to the end. getView asks
 * getSectionForPosition and getPositionForSection whether a row starts a group. Clicks on a
 * country row go to onClick, which hands the clicked view, tagged with its position, to the
 * OnCountryClickListener.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CategoryResult;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;
import com.welveren.mobile.util.PinyinHelper;
import com.welveren.mobile.util.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description： 漫游国家adapter
 */
public class CountriesAdapter extends BaseAdapter implements
		View.OnClickListener, SectionIndexer {
	/**
	 * 数据源
	 */
	private List<CategoryResult.Category> countries = new ArrayList<CategoryResult.Category>();
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 点击listener
	 */
	private OnCountryClickListener listener;
	/**
	 * 汉字转换成拼音的类
	 */
	private PinyinHelper pinyinHelper = PinyinHelper.getInstance();
	/**
	 * Builds the sorted country list once. Later changes to countryBeans do not reach the adapter,
	 * because each entry is copied into a new Category.
	 */
	public CountriesAdapter(Context context,
			OnCountryClickListener listener,List<QueryRoamingBean.GjmybBean>  countryBeans) {
		this.context = context;
		this.listener = listener;
		// buildCountryList fills and returns the list already held in countries, so the field
		// stays the same object.
		this.countries = buildCountryList(countryBeans);
	}
	/**
	 * 返回listview总条数
	 */
	@Override
	public int getCount() {
		return countries == null ? 0 : countries.size();
	}
	/**
	 * 返回一个指定index的值
	 */
	@Override
	public Object getItem(int index) {
		return getItemAt(index);
	}
	/**
	 * 返回一个指定index的值
	 */
	public CategoryResult.Category getItemAt(int index) {
		return (CategoryResult.Category) (countries == null ? 0 : countries.get(index));
	}
	/**
	 * 给定默认id为index值
	 */
	@Override
	public long getItemId(int index) {
		return index;
	}
	/**
	 * 显示实际数据
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryResult.Category country = countries.get(position);
		
		//加载布局
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.countriesdata_item, null);
		}
		//查找控件
		TextView countryNametView = (TextView) ViewFinder.findViewCached(convertView,R.id.tv_countries);
		TextView countrycatalogtView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_catalog);
		LinearLayout countrycatalogLayout = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.ll_catalog);
		LinearLayout countriesLayout = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.ll_countries);
		//显示和隐藏
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			countrycatalogtView.setVisibility(View.VISIBLE);
			countrycatalogLayout.setVisibility(View.VISIBLE);
			countrycatalogtView.setText(country.getId());
		} else {
			countrycatalogLayout.setVisibility(View.GONE);
		}
		// The type comes from the bean's isOrder value. "0" gives the lighter grey name, and any
		// other value, including null, gives the darker one.
		if(!TextUtils.equals("0", country.getType())){
			countryNametView.setTextColor(Color.parseColor("#5F5F5F"));
		}else{
			countryNametView.setTextColor(Color.parseColor("#c1c1c1"));
		}
		//显示
		countryNametView.setText(country.getName());
		// The row container carries its position as the tag and has its id set to ll_countries, so
		// the listener can tell the row and its index from the view alone. The adapter itself is
		// the click listener for every row.
		countriesLayout.setOnClickListener(this);
		countriesLayout.setTag(position);
		countriesLayout.setId(R.id.ll_countries);
		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan that returns the first index whose id starts with the given character, or
		// -1 when no row has it.
		for (int i = 0; i < getCount(); i++) {// 获取当前分组中的第一个国家中国名称的首字
			char name = countries.get(i).getId().toUpperCase().charAt(0);
			if (name == section) {// 和分类对比获取分类对应的位置
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Ids are already upper case or "#" from buildCountryList, so no case change is needed
		// here for the match in getPositionForSection to hold.
		char name = countries.get(position).getId().charAt(0);
		return name;
	}

	@Override
	public Object[] getSections() {
		// No section array is offered; only the two position mappings above are used.
		return null;
	}
	@Override
	public void onClick(View v) {
		// The listener is called on every click, so it must be non-null.
		listener.CountriesAdapterItemclick(v);
	}
	/**
	 * 构建国家数据
	 * @return
	 */
	private List<com.welveren.gmcchh.core.beans.CategoryResult.Category> buildCountryList(List<QueryRoamingBean.GjmybBean>  countryBeans){
		// Requires a non-null countryBeans and a non-null package list on every item. Each name must
		// give at least one pinyin character, because substring(0, 1) throws on an empty result.
		for (int i = 0; i < countryBeans.size(); i++) {
			CategoryResult.Category  country = new CategoryResult.Category();
			QueryRoamingBean.GjmybBean  item = countryBeans.get(i);
			// For example, a name whose pinyin begins with "b" gives "B".
			String initial = pinyinHelper.toPinyin(item.getName()).substring(0, 1).toUpperCase();
			country.setName(item.getName());
			country.setType(item.getIsOrder());
			country.setRemark(item.getChnMark());
			country.setCode(item.getCode());
			List<QueryRoamingBean.GjmybBean.PackageBean> packages = item.getPackageBean();
			// Items are set only when the bean has packages; for an empty package list setItems is
			// skipped.
			if(packages.size()>0){
				ArrayList<CategoryResult.Category.CategoryItem> itemlist = new ArrayList<CategoryResult.Category.CategoryItem>();
				for (QueryRoamingBean.GjmybBean.PackageBean categoryItem :packages) {
					CategoryResult.Category.CategoryItem citem = new CategoryResult.Category.CategoryItem();
					// Package fields go into CategoryItem fields of other names: code as id, price
					// as value, validity as unit, the two product ids as start and end time,
					// status as remark and taoCan as url.
					citem.setId(categoryItem.getCode());
					citem.setName(categoryItem.getName());
					citem.setValue(categoryItem.getPrice());
					// A package counts as enabled only when its isOrder is exactly "1".
					citem.setEnabled(TextUtils.equals("1", categoryItem.getIsOrder()));
					citem.setUnit(categoryItem.getValidTime());
					citem.setStartTime(categoryItem.getProdId());
					citem.setEndTime(categoryItem.getSubProdId());
					citem.setRemark(categoryItem.getStatus());
					citem.setUrl(categoryItem.getTaoCan());
					itemlist.add(citem);
				}
				country.setItems(itemlist);
			}
			// Only a single letter A to Z becomes the id. Anything else, such as a digit, is
			// grouped under "#".
			if(initial.matches("[A-Z]")){
				country.setId(initial.toUpperCase());
			}else{
				country.setId("#");
			}
			countries.add(country);
		}
		// 排序（实现了按首字母的正序排列）
		Comparator comp = new CountryComparator(this);
		// String order on the ids puts "#" ahead of every letter, which is why it is moved
		// afterwards. Collections.sort is stable, so rows with the same letter keep their input
		// order.
		Collections.sort(countries, comp);
		//"#" 移到底部
		List<CategoryResult.Category> hashCategories = new ArrayList<CategoryResult.Category>();
		// Walking backwards lets remove(i) run without shifting entries not yet visited. It
		// collects "#" rows last-first, so they are appended in reverse of their sorted order: "#"
		// rows X, Y end as Y, X.
		for (int i = countries.size()-1; i >= 0; i--) {
			CategoryResult.Category category = countries.get(i);
			if(TextUtils.equals("#", category.getId())){
				hashCategories.add(category);
				countries.remove(i);
			}
		}
		for (CategoryResult.Category category : hashCategories) {
			countries.add(category);
		}
		return countries;
	}
	/**
	 * Receives the row container that was clicked; its tag holds the row's position.
	 */
	public interface OnCountryClickListener {
		public void CountriesAdapterItemclick(final View v);
	}
}
