package adapter;

import android.content.Context;

import com.welveren.gmcchh.core.beans.Preferential;

import java.util.List;

/**
 * 优惠列表（搜索结果）：名称与简介
 */
public class PreferentialListAdapter extends TwoLineAdapter<Preferential> {

    public PreferentialListAdapter(Context context, List<Preferential> items) {
        super(context, items);
    }

    @Override
    protected CharSequence title(Preferential item) {
        return item.getName();
    }

    @Override
    protected CharSequence detail(Preferential item) {
        return item.getPredescription();
    }
}
