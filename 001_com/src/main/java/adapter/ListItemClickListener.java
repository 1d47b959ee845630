/*
 * Shows a toast naming the clicked row's position, the zero-based index that AdapterView passes
 * in, whenever a list item is clicked.
 */
package adapter;

import android.view.View;
import android.widget.AdapterView;

import com.welveren.mobile.util.ToastUtils;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MemberAdapter host;

    ListItemClickListener(MemberAdapter host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtils.showToast("你点击了第" + position + "行 ");
    }
}
