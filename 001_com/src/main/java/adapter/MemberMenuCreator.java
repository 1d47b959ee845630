/*
 * Builds the swipe menu for one MemberAdapter row, choosing items from the adapter's info and
 * members at the captured position.
 */
package adapter;

import android.text.TextUtils;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;

class MemberMenuCreator implements SwipeMenuCreator {

	final MemberAdapter owner;
	
	    final int position;
		MemberMenuCreator(MemberAdapter adapter,int position) {
			this.owner     = adapter;
			this.position=position;
		}
		@Override
		public void create(SwipeMenu menu) {
			// When the user's own short number is "551", that row gets dissolve and the others get
			// delete and edit; otherwise only the user's own row gets quit.
			if (TextUtils.equals("551", owner.info.getMyShortNumber())) {
				if (TextUtils.equals("551", owner.members.get(position).getShortNumber())) {
					owner.addDissolveItem(menu);
				} else {

					owner.addDeleteItem(menu);
					owner.addEditItem(menu);
				}
			} else {
				if (TextUtils.equals(owner.info.getMyShortNumber(), owner.members.get(position)
						.getShortNumber())) {
					owner.addQuitItem(menu);}

			}
			}
	}
