/*
 * Backs an Android list of invoice rows. It keeps its own copy of the invoice beans, inflates one
 * row layout for each new view and fills rows through a view holder, which recycled views carry in
 * their tag. Empty fields show "- -". The bill month and a wrapped invoice date are worked out
 * once and cached on the bean itself. For actionable rows the apply button's tag holds the bean,
 * and a touch listener on that button passes the bean to the InvoiceInquiryContract listener.
 */
package app.invoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import com.welveren.mobile.util.DateUtils;

import app.invoice.contract.InvoiceInquiryContract;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class InvoiceListAdapter extends BaseAdapter implements View.OnTouchListener {

    /**
     * Compared against "0", "1" and "2" when a holder is created. Any other value, including null,
     * leaves the month row as the layout inflated it.
     */
    private String mode;
    /**
     * Receives onItemSelected from onTouch. It stays null with the three-argument constructor,
     * which onTouch checks for.
     */
    private InvoiceInquiryContract listener;

    /**
     * Same as getInvoice but typed as Object for BaseAdapter. Positions outside the list throw
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public Object getItem(int position) {
        return this.getInvoice(position);
    }

    /**
     * Holds the adapter's own copy: constructors and setItems copy references out of the caller's
     * list, so later edits to that list do not appear until setItems runs again.
     */
    private ArrayList<InvoiceInquiryBean> items = new ArrayList();
    /**
     * Cached size returned by getCount. Every method that changes items resets it, so any new
     * mutation must update it too.
     */
    private int itemCount = 0;
    private Context context;

    /**
     * Null or empty input leaves an empty list and a count of 0.
     */
    public InvoiceListAdapter(ArrayList<InvoiceInquiryBean> items, Context context, String mode) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }

        this.itemCount = this.items.size();
        this.context = context;
        this.mode = mode;
    }

    public InvoiceListAdapter(ArrayList<InvoiceInquiryBean> items, Context context, String mode, InvoiceInquiryContract listener) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }

        this.itemCount = this.items.size();
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Replaces the contents and notifies the attached view so it re-binds its rows. Passing null
     * clears the list.
     */
    public void setItems(ArrayList<InvoiceInquiryBean> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }

        this.itemCount = this.items.size();
        this.notifyDataSetChanged();
    }

    public void showSingleInvoice(InvoiceInquiryBean invoice) {
        this.items.clear();
        this.items.add(invoice);
        this.itemCount = 1;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.itemCount;
    }

    public InvoiceInquiryBean getInvoice(int i) {
        return this.items.get(i);
    }

    /**
     * Ids are plain positions, so they refer to different invoices once setItems or
     * showSingleInvoice replaces the list.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View item, ViewGroup parent) {
        InvoiceListAdapter.InvoiceViewHolder holder;
        // A null view means a fresh row. Recycled rows already carry the holder tag set by
        // createViewHolder, and the cast below relies on that.
        if (item == null) {
            item = LayoutInflater.from(this.context).inflate(R.layout.fragment_invoice_inquiry_home_item_layout, null);
            holder = this.createViewHolder(item);
        } else {
            holder = (InvoiceListAdapter.InvoiceViewHolder) item.getTag();
        }

        this.bindViewHolder(holder, this.items.get(position));
        return item;
    }

    /**
     * Rewrites every field of a reused holder so no text or button state from a previous bean
     * remains. holder.invoice is set first because onPreDraw reads it.
     */
    public void bindViewHolder(InvoiceListAdapter.InvoiceViewHolder holder, final InvoiceInquiryBean period) {
        holder.invoice = period;
        holder.price.setText(period.getInvoicePrice());
        if (TextUtils.isEmpty(period.getInvoiceHead())) {
            holder.head.setText("- -");
        } else {
            holder.head.setText(period.getInvoiceHead());
        }

        Date date;
        // The month label is derived only when no cached label exists but a raw yyyyMM cycle does.
        // For example, "202403" parses to getYear() 124 and getMonth() 2, which gives 2024年3月. A
        // parse failure leaves the label empty, so the row shows "- -".
        if (TextUtils.isEmpty(period.getBillCycleLocal()) && !TextUtils.isEmpty(period.getBillCycle())) {
            try {
                date = DateUtils.parseDate(period.getBillCycle(), "yyyyMM");
                period.setBillCycleLocal(date.getYear() + 1900 + "年" + (date.getMonth() + 1) + "月");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(period.getBillCycleLocal())) {
            holder.month.setText("- -");
        } else {
            holder.month.setText(period.getBillCycleLocal());
        }

        // A cached two-line date from onPreDraw takes priority over the raw date. An empty raw
        // date shows "- -" even if a cached value exists.
        if (TextUtils.isEmpty(period.getInvoiceDate())) {
            holder.time.setText("- -");
        } else if (TextUtils.isEmpty(period.getInvoiceMoreLineDate())) {
            holder.time.setText(period.getInvoiceDate());
        } else {
            holder.time.setText(period.getInvoiceMoreLineDate());
        }

        // Status "0" and "1" keep the button enabled and tag it with the bean for onTouch, and "1"
        // also shows the money icon. Any other status, such as the "2" set after a successful
        // apply, disables the button and clears its tag.
        if ("0".equals(period.getInvoiceStatus())) {
            holder.applyButton.setEnabled(true);
            holder.applyButton.setText(R.string.invoic_apply);
            holder.applyButton.setTag(period);
            holder.moneyIcon.setVisibility(View.INVISIBLE);
        } else if ("1".equals(period.getInvoiceStatus())) {
            holder.applyButton.setEnabled(true);
            holder.applyButton.setText(R.string.invoic_detail);
            holder.applyButton.setTag(period);
            holder.moneyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.applyButton.setText(R.string.invoic_apply_ing);
            holder.applyButton.setEnabled(false);
            holder.moneyIcon.setVisibility(View.INVISIBLE);
            holder.applyButton.setTag(null);
        }

    }

    public InvoiceListAdapter.InvoiceViewHolder createViewHolder(View container) {
        InvoiceListAdapter.InvoiceViewHolder holder = new InvoiceListAdapter.InvoiceViewHolder();
        holder.applyButton = (TextView) ButterKnife.findById(container, R.id.tv_invoicItemApply);
        holder.time = (TextView) ButterKnife.findById(container, R.id.tv_invoicItemTime);
        holder.month = (TextView) ButterKnife.findById(container, R.id.tv_invoicItemMonth);
        holder.head = (TextView) ButterKnife.findById(container, R.id.tv_invoicItemHead);
        holder.price = (TextView) ButterKnife.findById(container, R.id.tv_invoicItemMoney);
        holder.moneyIcon = ButterKnife.findById(container, R.id.iv_invoicItemMoney);
        holder.monthLayout = ButterKnife.findById(container, R.id.ll_invoicItemMonth);
        // Registered once per inflated row and kept while the row is recycled, so onPreDraw always
        // works on whichever invoice was bound last.
        holder.time.getViewTreeObserver().addOnPreDrawListener(holder);
        container.setTag(holder);
        this.initViewHolder(holder);
        return holder;
    }

    // Reports the tapped invoice on touch down; the event is not consumed
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning false below leaves the normal press and click handling to the button.
            case MotionEvent.ACTION_DOWN:
                InvoiceInquiryBean period = (InvoiceInquiryBean) v.getTag();
                if (period != null && v.isEnabled() && this.listener != null) {
                    this.listener.onItemSelected(period);
                }
                break;
            case MotionEvent.ACTION_UP:
        }

        return false;
    }

    /**
     * Called only from createViewHolder, so setMode reaches only rows inflated afterwards.
     */
    public void initViewHolder(InvoiceListAdapter.InvoiceViewHolder holder) {
        holder.applyButton.setOnTouchListener(this);
        if ("0".equals(this.mode)) {
            holder.monthLayout.setVisibility(View.VISIBLE);
        } else if ("1".equals(this.mode)) {
            holder.monthLayout.setVisibility(View.GONE);
        } else if ("2".equals(this.mode)) {
            holder.monthLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Neither notifies the view nor revisits existing holders.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return this.mode;
    }

    /**
     * Caches a row's views and its bound invoice. It also serves as the date view's pre-draw
     * listener, so it can split the date once layout shows it wraps.
     */
    public static class InvoiceViewHolder implements ViewTreeObserver.OnPreDrawListener {
        public InvoiceInquiryBean invoice;
        public TextView price;
        public TextView head;
        public TextView month;
        public TextView time;
        public TextView applyButton;
        public View moneyIcon;
        public View monthLayout;

        // When the date wraps, break it after the year and cache the two-line text
        @Override
        public boolean onPreDraw() {

            // Example: a wrapped 2024年03月15日 is stored and shown as 2024年, a line break, then
            // 03月15日. Returning true lets the draw continue.
            if (this.time.getLineCount() > 1) {
                if (TextUtils.isEmpty(this.invoice.getInvoiceMoreLineDate())) {
                    String invoiceDate = this.time.getText().toString();
                    int index = invoiceDate.indexOf("年");
                    String beforeText = invoiceDate.substring(0, index + 1);
                    String afterText = invoiceDate.substring(index + 1, invoiceDate
                            .length());
                    invoiceDate = beforeText + "\n" + afterText;
                    this.invoice.setInvoiceMoreLineDate(invoiceDate);
                }
                this.time.setText(this.invoice.getInvoiceMoreLineDate());
            }
            return true;
        }
    }
}
