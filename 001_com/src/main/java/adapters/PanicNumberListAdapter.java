package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PanicNumberBean;

import java.util.List;

/**
 * 疯抢号码列表：号码、价格与"抢号"按钮（参加抢号的号码才可点）
 */
public class PanicNumberListAdapter extends BaseAdapter {

    public interface PanicNumberClickListener {
        void onPanicNumberClick(PanicNumberBean bean);
    }

    private final List<PanicNumberBean> numbers;
    private final LayoutInflater inflater;
    private final PanicNumberClickListener listener;

    public PanicNumberListAdapter(Context context, List<PanicNumberBean> numbers, PanicNumberClickListener listener) {
        this.numbers = numbers;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public PanicNumberBean getBean(int position) {
        return numbers.get(position);
    }

    @Override
    public int getCount() {
        return numbers == null ? 0 : numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_panic_number_item, parent, false);
        }
        final PanicNumberBean bean = numbers.get(position);
        ((TextView) convertView.findViewById(R.id.txt_panic_number)).setText(bean.number);
        ((TextView) convertView.findViewById(R.id.txt_panic_price)).setText(bean.totalPrice);
        Button button = (Button) convertView.findViewById(R.id.btn_panic_number);
        button.setEnabled(bean.isPanicBuying());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPanicNumberClick(bean);
            }
        });
        return convertView;
    }
}
