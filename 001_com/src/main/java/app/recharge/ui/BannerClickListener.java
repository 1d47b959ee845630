/*
 * Banner page click handler: keeps the page's virtual position and passes it, modulo the item
 * count, to the adapter.
 */
package app.recharge.ui;

import android.view.View;

//广告轮播的clickListener
class BannerClickListener implements View.OnClickListener {
	final int position;
	final RechargePagerAdapter outer;

	BannerClickListener(RechargePagerAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		outer.onItemClicked(position % outer.items.size());
	}
}
