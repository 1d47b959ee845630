package adapters;

import android.content.Context;

import adapter.TwoLineAdapter;

import com.welveren.gmcchh.core.beans.NumberBean;

import java.util.List;

/**
 * 号码列表：号码与价格
 */
public class NumberListAdapter extends TwoLineAdapter<NumberBean> {

    public NumberListAdapter(Context context, List<NumberBean> numbers) {
        super(context, numbers);
    }

    public NumberBean getBean(int position) {
        return (NumberBean) getItem(position);
    }

    @Override
    protected CharSequence title(NumberBean bean) {
        return bean.number;
    }

    @Override
    protected CharSequence detail(NumberBean bean) {
        return bean.totalPrice;
    }
}
