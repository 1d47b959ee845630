/*
 * Shows a panel for exchanging points or M-value for vouchers. It is a vertical layout whose first
 * child is swapped between an exchangeable panel and a not-exchangeable panel. The exchangeable
 * panel holds the amount input, the deduction and the button, and the not-exchangeable panel holds
 * the minimum needed. A tip row showing the maximum amount follows the first child. Callers set
 * the mode, the rate and the minimum first, then call setPoint, which picks the panel and fills
 * the input with the largest allowed amount. Each write to the input fires afterTextChanged, which
 * trims the entry to at most four digits without a leading zero, recomputes the deduction and
 * updates the button state.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ToastUtils;

@SuppressLint({"InflateParams", "ResourceAsColor"})
public class ExchangeEVoucherView extends LinearLayout implements TextWatcher {

    // Points or M-value the user holds. Only setPoint writes it, so it is 0 until setPoint runs,
    // and isExchangeable then rejects every positive amount.
    private int point;// 用户持有点点币
    private double worthPerPoint = DEFAULT_WORTH_PER_POINT;// 每个点点币价值多少元
    // setPoint shows the not-exchangeable panel when the held amount is below this. The default of
    // 84 equals 420 / 5, the points worth one yuan at the default rate.
    private int pointExchangeLeast = DEFAULT_POINT_EXCHANGE_LEAST;// 最少使用多少点点币兑换e券
    private boolean isPointShow = true;

    private Context context;

    private View canExchangeView;
    private View cantExchangeView;
    private View tipView;

    private TextView totalExchangeText; // 当前点点币最多可兑换多少元
    private TextView tipsFrontText; // 提示前部
    private EditText exchangeInput; // 输入框
    private TextView exchangeBtn; // 兑换按钮
    private TextView canConversionValueText; // 点点币可兑换价值
    private TextView cantConversionValueText; // 点点币可兑换价值
    private TextView canConversionTipsText; // 点点币兑换提示
    private TextView cantConversionTipsText; // 点点币兑换提示

    private final static String POINT_DEDUCT_LABEL = "需扣积分：";
    private final static String M_DEDUCT_LABEL = "需扣M值：";
    private final static String MAX_POINT_TIP = "当前积分最多可兑换";
    private final static String M_MAX_TIP = "当前M值最多可兑换";

    // The last parsed amount and its rounded-up deduction, both written by updateRequiredValue on
    // every edit. Unlike the rest of the state, they are package-visible.
    int points;// 要兑换的金额
    int mValueNeeded;// 需扣积分或M值数量
    // Reused on every edit and created by the first afterTextChanged call.
    private StringBuffer inputBuffer;

    private final static int DEFAULT_POINT_EXCHANGE_LEAST = 84;
    // 单笔充值最多9999元
    private final static int MAX_EXCHANGE_VALUE = 9999;
    // 默认积分兑换率
    private final static double DEFAULT_WORTH_PER_POINT = (double) 5 / 420;

    // Field initialisers run before the constructor body, so this already exists when init binds
    // it. setExchangeBtnClickable re-attaches this same instance each time the input becomes
    // valid.
    private View.OnClickListener btnClickListener = new ExchangeVoucherClickListener(
            this);

    public ExchangeEVoucherView(Context context) {
        super(context);
        init(context);
    }

    public ExchangeEVoucherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExchangeEVoucherView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("NewApi")
    public ExchangeEVoucherView(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 设置页面是积分版还是M值版：积分还是M值
     *
     * @param isPointShow
     *            是否是积分（否则为M值）
     */
    public void setIsPointShow(boolean isPointShow) {
        this.isPointShow = isPointShow;
    }

    /**
     * 设置点点币兑换率：每个点点币价值多少元
     *
     * @param worthPerPoint
     *            点点币兑换率（可以是M值兑换率）
     */
    public void setWorthEveryPoint(double worthPerPoint) {
        this.worthPerPoint = worthPerPoint;
        // Also resets the minimum to the points needed for one yuan, rounded up; a rate of 0.25
        // gives ceil(4.0) = 4. Call setPointExchangeLeast after this to override it, and call both
        // before setPoint, which reads them.
        pointExchangeLeast = (int) Math.ceil(1 / worthPerPoint);
    }

    /**
     * 设置最少可兑换点点币点的数量
     *
     * @param point
     *            最少可兑换点点币数量（可以是M值）
     */
    public void setPointExchangeLeast(int point) {
        pointExchangeLeast = point;
    }

    /**
     * 给tip部分设置点击事件
     *
     * @param listener
     *            点击事件
     */
    public void setOnTipClickListener(OnClickListener listener) {
        if (tipView != null) {
            // Binds to the whole tip row inflated in init.
            tipView.setOnClickListener(listener);
        }
    }

    /**
     * 为兑换按钮设置点击事件
     *
     * @param listener
     *            点击事件
     */
    public void setOnExChangeBtnClickListener(OnExchangeClickListener listener) {
        exchangeListener = listener;
    }

    /**
     * 设置用户持有点点币数量（或M值数量）
     *
     * @param point
     *            用户持有点点币/M值数量
     */
    public void setPoint(int point) {
        this.point = point;
        // init always adds two children, so this guard passes after construction. Index 0 is the
        // panel slot and index 1 stays the tip row.
        if (getChildCount() > 0) {
            // Removes whichever panel is first (the not-exchangeable one right after init) before
            // inserting the one that matches the new amount.
            removeViewAt(0);

            // At the default minimum of 84, holding 83 shows the not-exchangeable panel with 84 as
            // the amount needed, and holding 84 shows the input panel.
            if (point < pointExchangeLeast) {// 不可兑换
                addView(cantExchangeView, 0);
                // Both branches show the same number; only the label text differs.
                if (isPointShow) {// 积分版
                    cantConversionTipsText.setText(POINT_DEDUCT_LABEL);
                    cantConversionValueText
                            .setText(pointExchangeLeast + "");
                } else {// M值版
                    cantConversionTipsText.setText(M_DEDUCT_LABEL);

                    cantConversionValueText
                            .setText(pointExchangeLeast + "");
                }
            } else {
                addView(canExchangeView, 0);// 可兑换
            }

            // Runs for both panels, so the tip row and the detached input are refreshed even when
            // no exchange is possible.
            updateExchangeInfo(point);
        }
    }

    /**
     * 更新兑换话费面板信息
     */
    private void updateExchangeInfo(int point) {
        if (isPointShow) {// 积分版
            tipsFrontText.setText(MAX_POINT_TIP);
        } else {// M值版
            tipsFrontText.setText(M_MAX_TIP);
        }

        // pointsToValue truncates. For example, 1000 points at 5/420 is 11.9 and shows as 11元.
        totalExchangeText.setText(pointsToValue(point) + "元");
        // 一次最多兑9999
        if (pointsToValue(point) > MAX_EXCHANGE_VALUE) {
            // Either setText fires afterTextChanged through the watcher bound in init, which
            // recomputes the deduction for the prefilled amount.
            exchangeInput.setText("" + MAX_EXCHANGE_VALUE);
        } else {
            exchangeInput.setText(pointsToValue(point) + "");
        }
        // 根据输入值更新兑换按钮状态
        setExchangeBtnClickable(isExchangeable(exchangeInput.getText()
                .toString()));
    }

    /**
     * 将点点币转化为可兑换的金额
     *
     * @param point
     *            点点币数量
     * @return 点点币可兑换的金额
     */
    private int pointsToValue(int point) {
        // Truncates toward zero, dropping any fraction of a yuan; 100 points at 5/420 is 1.19 and
        // returns 1.
        return (int) (point * worthPerPoint);
    }

    /**
     * 根据要兑换的金额更新需扣积分（或M值）数量
     *
     * @param points
     *            要兑换的金额
     */
    private void updateRequiredValue(int points) {
        this.points = points;
        // Rounds up, so a partial point counts as a whole one. For example, 1 yuan at a rate of
        // 0.3 is 3.33 and needs 4.
        this.mValueNeeded = (int) Math.ceil(points / worthPerPoint);

        if (isPointShow) {// 积分版
            canConversionTipsText.setText(POINT_DEDUCT_LABEL);
            canConversionValueText.setText("" + mValueNeeded);
        } else {// M值版
            canConversionTipsText.setText(M_DEDUCT_LABEL);
            canConversionValueText.setText("" + mValueNeeded);
        }
    }

    /**
     * 初始化控件
     */
    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);

        // All three parts are inflated without a parent, so when they are added they receive this
        // LinearLayout's default layout params.
        canExchangeView = LayoutInflater.from(this.context).inflate(
                R.layout.list_exchange_e_voucher_item_can_exchange, null);
        cantExchangeView = LayoutInflater.from(this.context).inflate(
                R.layout.list_exchange_e_voucher_item_cant_exchange, null);
        tipView = LayoutInflater.from(this.context).inflate(
                R.layout.component_e_voucher_exchange_can_ex_tip, null);

        totalExchangeText = (TextView) tipView
                .findViewById(R.id.total_e_voucher_can_exchang);
        tipsFrontText = (TextView) tipView
                .findViewById(R.id.tips_e_voucher_can_exchange_front);
        exchangeInput = (EditText) canExchangeView
                .findViewById(R.id.e_voucher_input);
        canConversionTipsText = (TextView) canExchangeView
                .findViewById(R.id.tv_conversionValueTips);
        cantConversionTipsText = (TextView) cantExchangeView
                .findViewById(R.id.tv_conversionValueTips);
        canConversionValueText = (TextView) canExchangeView
                .findViewById(R.id.conversinValueTv);
        cantConversionValueText = (TextView) cantExchangeView
                .findViewById(R.id.conversinValueTv);
        exchangeBtn = (TextView) canExchangeView
                .findViewById(R.id.conversinBtnTv);

        // The not-exchangeable panel starts as the first child and the tip row as the second.
        // canExchangeView stays detached until setPoint picks it, though its input and button are
        // already looked up and wired.
        addView(cantExchangeView);
        addView(tipView);

        // The watcher must be attached before any setText on the input, and the first setText
        // happens in setPoint.
        bindListeners();
        // 根据输入值更新兑换按钮状态
        setExchangeBtnClickable(isExchangeable(exchangeInput.getText()
                .toString()));
    }

    /**
     * 给输入框和兑换按钮设置监听器
     */
    private void bindListeners() {
        exchangeInput.addTextChangedListener(this);
        exchangeBtn.setOnClickListener(btnClickListener);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps the last successful parse: empty or non-numeric text leaves it at 0, and if the
        // second parse below fails, the first result is kept.
        int value = 0;

        if (inputBuffer == null) {
            inputBuffer = new StringBuffer("");
        }
        // The buffer mirrors the current text so trims can be made on it and written back by
        // removeCharBeforeCursor.
        inputBuffer.delete(0, inputBuffer.length());
        inputBuffer.append(editable.toString());

        try {
            value = Integer.valueOf(inputBuffer.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // 将单次兑换数额限定在4位以内
        if (inputBuffer.length() > 4) {
            // Removes the character before the cursor, which is the new one when typing at the
            // end, then moves the cursor to the end of the four remaining digits.
            removeCharBeforeCursor(inputBuffer);
            exchangeInput.setSelection(4);

            if (value > MAX_EXCHANGE_VALUE) {
                // The toast only appears when the user's total value is at least 9999, for example
                // when 12345 is typed with 9999 or more yuan available.
                if (pointsToValue(point) >= MAX_EXCHANGE_VALUE) {// 用户可兑换金额不少于9999，说明一次最多也就能兑9999，提示该信息
                    ToastUtils.showLongToast("一次最多可兑换9999元哦~");
                }
            }
        }
        // 杜绝首位为0的情况发生
        if (inputBuffer.toString().startsWith("0")) {
            removeCharBeforeCursor(inputBuffer);
        }

        try {
            value = Integer.valueOf(inputBuffer.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Runs after both trims, so the deduction is computed from the trimmed text rather than
        // the raw edit.
        updateRequiredValue(value);

        // Checks the buffer rather than the EditText. removeCharBeforeCursor writes the same
        // string back, so the two agree.
        setExchangeBtnClickable(isExchangeable(inputBuffer.toString()));
    }

    /**
     * 删除光标前一个字符
     *
     * @param buffer
     *            输入框内容
     */
    private void removeCharBeforeCursor(StringBuffer buffer) {
        // The watcher is detached while the text is rewritten so that setText does not re-enter
        // afterTextChanged, then it is re-attached.
        exchangeInput.removeTextChangedListener(this);
        int pos = exchangeInput.getSelectionStart();
        // 光标在首位时删除第一个字符
        if (pos == 0) {
            pos++;
        }
        // With the cursor at 3, index 2 is deleted; a cursor at 0 is bumped to 1 and index 0 is
        // deleted. Callers only pass a buffer that is longer than four characters or starts with
        // 0, so the index is in range.
        pos--;
        buffer.deleteCharAt(pos);
        exchangeInput.setText(buffer.toString());
        exchangeInput.addTextChangedListener(this);
    }

    /**
     * 判断是否可以充值 当金额大于0元且小于等于可兑换的金额时可以兑换话费
     *
     * @param value
     *            输入兑换金额的值
     * @return 是可以兑换话费
     */
    private boolean isExchangeable(String value) {
        boolean result = false;
        int realValue = 0;
        try {
            realValue = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Empty or non-numeric text parses to 0 and is rejected. For example, holding 1000 points
        // at 5/420 allows amounts from 1 to 11 yuan.
        result = !TextUtils.isEmpty(value)
                && realValue != 0
                && realValue <= pointsToValue(point);

        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 设置兑换按钮是否可点击
     *
     * @param clickable
     *            true：可以点击，false：不可点击
     */
    private void setExchangeBtnClickable(boolean clickable) {
        // The button stays enabled; the click listener is attached or detached and only the
        // background changes.
        if (clickable) {
            exchangeBtn.setOnClickListener(btnClickListener);
            exchangeBtn.setBackgroundResource(R.drawable.bg_exchange_btn_blue);
        } else {
            exchangeBtn.setOnClickListener(null);
            exchangeBtn.setBackgroundResource(R.drawable.bg_exchange_btn_gray);
        }
    }

    public void hideKeyboard() {
        // Uses the context passed to the constructor. Hiding relies on this view's window token,
        // which is null while the view is detached.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    public interface OnExchangeClickListener {
        void onExchange(int value, int exchangeValue);
    }

    OnExchangeClickListener exchangeListener;

}
