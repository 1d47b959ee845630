/*
 * Fills one member row's name view from the adapter's recommend list. Each entry's name, with
 * spaces removed, is compared to the row's mobile number, and the matching entry's code is written
 * as the name.
 */
package shortnumber.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.Iterator;

class RecommendNameUpdater implements Runnable {
    final FamilyListAdapter adapter;
    final String number;
    final TextView nameView;

    RecommendNameUpdater(FamilyListAdapter adapter, String number, TextView nameView) {
        this.adapter = adapter;
        this.number = number;
        this.nameView = nameView;
    }

    @Override
    public void run() {
        if (this.adapter.recommends != null) {
            Iterator it = this.adapter.recommends.iterator();
            while (it.hasNext()) {
                RecommendBean next = (RecommendBean) it.next();
                // Spaces are stripped before comparing, so a name "1 2 3" matches the number
                // "123". A null or empty name becomes "".
                String text = TextUtils.isEmpty(next.name) ? "" : next.name.replaceAll(" ", "");
                // The loop does not stop on a match, so the last matching entry wins. With no
                // match, the view keeps its current text.
                if (TextUtils.equals(this.number, text)) {
                    text = TextUtils.isEmpty(next.code) ? "" : next.code;
                    this.nameView.setText(text);
                }
            }
        }
    }
}
