package adapter;

import android.content.Context;

import com.welveren.gmcchh.core.beans.MobileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠购机手机列表：机型与价格；setMobiles换数据，addMobiles追加
 */
public class ModifyStoreListAdapter extends MobileListAdapter {

    public ModifyStoreListAdapter(Context context, List<MobileBean> mobiles) {
        super(context, new ArrayList<MobileBean>());
        setMobiles(mobiles);
    }

    public void setMobiles(List<MobileBean> list) {
        mobiles.clear();
        addMobiles(list);
    }

    public void addMobiles(List<MobileBean> list) {
        if (list != null) {
            mobiles.addAll(list);
        }
        notifyDataSetChanged();
    }
}
