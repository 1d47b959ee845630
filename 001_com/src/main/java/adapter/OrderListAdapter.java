package adapter;

import android.content.Context;

import com.welveren.gmcchh.core.beans.MyOrderBean;

import java.util.List;

/**
 * 订单列表（订单搜索结果）：商品名称与订单号
 */
public class OrderListAdapter extends TwoLineAdapter<MyOrderBean> {

    public OrderListAdapter(Context context, List<MyOrderBean> items) {
        super(context, items);
    }

    @Override
    protected CharSequence title(MyOrderBean item) {
        return item.getGoodName();
    }

    @Override
    protected CharSequence detail(MyOrderBean item) {
        return item.getOrderNum();
    }
}
