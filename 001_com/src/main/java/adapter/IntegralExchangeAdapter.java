/*
 * Lists exchange offers paid with points or M value, either phone-credit amounts or data packages
 * depending on the isSimple flag given at construction. Whether labels say M value or points is
 * decided once in the constructor from the logged-in user's card type. setData supplies the offers
 * and the user's balance. getView greys out offers the balance can't cover and wires a click on
 * the others to exchange. exchange builds a confirmation title and message and hands them, with
 * the offer's instructions, to the ExchangeListener, which must be set before any enabled button
 * is tapped.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.IntegralExchangeBean;

import java.util.List;

public class IntegralExchangeAdapter extends BaseAdapter {

    /**
     * Text color for offers the balance can cover; COLOR_INACTIVE is used for the rest.
     */
    private static final String COLOR_ACTIVE = "#0085d0";

    private static final String COLOR_INACTIVE = "#999999";

    private static final String DEDUCT_POINTS_LABEL = "需扣积分：";

    private static final String DEDUCT_M_LABEL = "需扣M值：";

    private List<IntegralExchangeBean> items;

    private ExchangeListener listener;

    private boolean isMValue = false;// false表示是积分兑换，true表示是M值兑换

    /**
     * When true, the amount is labelled 元 of 话费; when false, the unit and category come from each
     * offer.
     */
    private boolean isSimple = true;// true是没有流量的，false是有流量的

    private Context context;
    /**
     * Balance parsed from the string given to setData; a null or unparsable string leaves it 0,
     * which disables every offer.
     */
    private int userBalance;

    public IntegralExchangeAdapter(Context context, boolean isSimple) {
        this.isSimple = isSimple;
        this.context = context;
        initMValueMode();
    }

    /**
     * Returns null only when there are no items; a position outside a non-empty list throws from
     * List.get.
     */
    public IntegralExchangeBean getExchangeBean(int position) {
        if (items == null || items.size() <= 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return getExchangeBean(position);
    }

    /**
     * Receives the offer's instructions as channel, plus the confirmation message and title built
     * in exchange.
     */
    public interface ExchangeListener {
        void requestExchange(String channel, String msg, String title);
    }

    public void setData(List<IntegralExchangeBean> items, String balance) {
        this.items = items;
        this.userBalance = parseIntSafe(balance);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so listeners set on
        // an earlier row never carry over.
        View itemView = View.inflate(context, R.layout.integration_conversion_item, null);
        TextView tvNumber = (TextView)itemView.findViewById(R.id.tv_number);
        TextView tvYuan = (TextView)itemView.findViewById(R.id.tv_yuan);
        TextView monType = (TextView)itemView.findViewById(R.id.conversionMonTv);
        TextView deductM = (TextView)itemView.findViewById(R.id.tv_conversionValueTips);
        TextView deductValue = (TextView)itemView.findViewById(R.id.conversinValueTv);
        TextView deductBtn = (TextView)itemView.findViewById(R.id.conversinBtnTv);

        // Rows missing a required field are hidden but still counted by getCount. Phone-credit
        // rows need cost and amount; data rows also need category and unit.
        if (isSimple) {
            // 对话费
            if (TextUtils.isEmpty(items.get(position).cost) || TextUtils.isEmpty(items.get(position).amount)) {
                // 值和关键描述信息至少有一个为空，则隐藏该条目
                itemView.setVisibility(View.GONE);
            } else {
                tvNumber.setText("" + items.get(position).amount);
                tvYuan.setText("元");
                monType.setText("话费");
                // The two modes differ only in the label; the cost text is the same.
                if (isMValue) {// M值兑换
                    deductM.setText(DEDUCT_M_LABEL);
                    deductValue.setText("" + items.get(position).cost);
                } else {// 积分兑换
                    deductM.setText(DEDUCT_POINTS_LABEL);
                    deductValue.setText("" + items.get(position).cost);
                }
            }
        } else {
            // 对流量
            if (TextUtils.isEmpty(items.get(position).cost) || TextUtils.isEmpty(items.get(position).amount)
                || TextUtils.isEmpty(items.get(position).category) || TextUtils.isEmpty(items.get(position).unit)) {
                // 兑换条目至少一个参数为空，隐藏该条目
                itemView.setVisibility(View.GONE);
            } else {
                tvNumber.setText("" + items.get(position).amount);
                tvYuan.setText("" + items.get(position).unit);
                monType.setText("" + items.get(position).category);
                if (isMValue) {// M值兑换
                    deductM.setText(DEDUCT_M_LABEL);
                    deductValue.setText("" + items.get(position).cost);
                } else {// 积分兑换
                    deductM.setText(DEDUCT_POINTS_LABEL);
                    deductValue.setText("" + items.get(position).cost);
                }
            }
        }
        // An offer is inactive when the balance is below its cost or the balance is 0. A cost that
        // fails to parse counts as 0, so with balance 300 a cost of "500" is inactive while a cost
        // of "abc" is active.
        if ((userBalance < parseIntSafe(items.get(position).cost)) || (userBalance == 0)) {
            tvNumber.setTextColor(Color.parseColor(COLOR_INACTIVE));
            tvYuan.setTextColor(Color.parseColor(COLOR_INACTIVE));
            monType.setTextColor(Color.parseColor(COLOR_INACTIVE));
            deductBtn.setBackgroundResource(R.drawable.bg_exchange_btn_gray);
            // The inactive button gets a touch listener that returns false, so touches are not
            // consumed, and no click listener is attached.
            deductBtn.setOnTouchListener(new EmptyTouchListener());
        } else {
            tvNumber.setTextColor(Color.parseColor(COLOR_ACTIVE));
            tvYuan.setTextColor(Color.parseColor(COLOR_ACTIVE));
            monType.setTextColor(Color.parseColor(COLOR_ACTIVE));
            deductBtn.setBackgroundResource(R.drawable.bg_exchange_btn_blue);
            // Each click listener keeps its own row position and passes it to exchange.
            deductBtn.setOnClickListener(new PositionClickListener(position));
        }
        return itemView;
    }

    class PositionClickListener implements View.OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            exchange(position);
        }
    }

    class EmptyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    /**
     * Any parse failure, including null or "12.5", yields 0.
     */
    private int parseIntSafe(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An empty unit is treated as a phone-credit offer and any other unit as data. For example,
     * amount 10 gives 10元话费, and amount 500 with unit MB gives 500MB流量. Both messages end with the
     * logged-in user's number.
     */
    final void exchange(int position) {
        String contentString;
        String titleString;
        if (isMValue == true) {// M值兑换
            titleString = "M值兑换";
        } else {
            titleString = "积分兑换";
        }

        if (TextUtils.isEmpty(items.get(position).unit)) // 话费
            contentString =
                "将通过短信方式为您兑换，您将兑换" + items.get(position).amount + "元话费,请确认现登录的是您本机号码：" + GmcchhApplication.getInstance()
                .getUserInfo().getNumber();
        else // 流量
            contentString =
                "将通过短信方式为您兑换，您将兑换" + items.get(position).amount + items.get(position).unit + "流量,请确认现登录的是您本机号码："
                    + GmcchhApplication.getInstance().getUserInfo().getNumber();

        // The offer's instructions are passed as the channel, followed by the message and title.
        listener.requestExchange(items.get(position).instructions, contentString, titleString);
    }

    /**
     * 获取用户M值模式或积分模式
     */
    private void initMValueMode() {
        // Runs only for a logged-in user. A logged-out user or an empty card type keeps points
        // mode, the two named card types select points, and any other card type selects M value.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            String cardType = GmcchhApplication.getInstance().getUserInfo().getCardtype();
            if (TextUtils.isEmpty(cardType)) {
            } else {
                if (TextUtils.equals("全球通", cardType) || TextUtils.equals("神州行", cardType)) {
                    isMValue = false;
                } else {
                    isMValue = true;
                }
            }
        }
    }

    public void setExchangeListener(ExchangeListener listener) {
        this.listener = listener;
    }

}
