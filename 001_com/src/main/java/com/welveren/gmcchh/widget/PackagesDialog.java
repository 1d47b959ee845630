/*
 * Builds a dialog showing one package's usage from a PackagesUseSubBean: a list of gift entries,
 * with a header for the name, remaining amount and total amount, and a footer with an end date.
 * PackagesDialogBuilder.create inflates the layouts and sizes the body from the screen metrics. It
 * then fills the texts, attaches a GiftUsageAdapter, and wires a confirm button that dismisses the
 * dialog. Any exception while building makes create return null, so callers must check the result
 * before calling show.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PackagesUseSubBean;

import adapter.GiftUsageAdapter;

public class PackagesDialog extends Dialog {
    /**
     * @param context
     */
    public PackagesDialog(Context context) {
        // These constructors pass straight through to Dialog; create uses the themed one.
        super(context);
    }

    /**
     * @param context
     * @param cancelable
     * @param cancelListener
     */
    public PackagesDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * @param context
     * @param theme
     */
    public PackagesDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the activity and the bean until create is called; each create call builds a new dialog
     * from the bean's current values.
     */
    public static class PackagesDialogBuilder {
        private Activity activity;
        private PackagesUseSubBean packageBean;

        public PackagesDialogBuilder(Activity activity,
                PackagesUseSubBean mPackageBean) {
            this.activity = activity;
            packageBean = mPackageBean;
        }

        /**
         * 创建PackagesDialog,失败时返回null
         * 
         * @return
         */
        public PackagesDialog create() {
            PackagesDialog dialog = null;
            try {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Only outside touches are disabled; cancelable keeps its default, so the back key
                // can still cancel.
                dialog = new PackagesDialog(activity, R.style.Dialog);
                dialog.setCanceledOnTouchOutside(false);
                View layout = inflater.inflate(
                        R.layout.activity_packages_dialog_layout, null);
                RelativeLayout rlPackagesDialogBody = (RelativeLayout) layout
                        .findViewById(R.id.rlPackagesDialogBody);
                ListView lvPackesDetile = (ListView) layout
                        .findViewById(R.id.lvPackesDetile);
                Button btnConfirm = (Button) layout
                        .findViewById(R.id.btnConfirm);
                // 设置头布局
                View head = inflater.inflate(
                        R.layout.activity_ackages_dialog_head_layout, null);
                TextView tvSurplus = (TextView) head
                        .findViewById(R.id.tvSurplus);
                TextView tvTotal = (TextView) head
                        .findViewById(R.id.tvTotal);
                TextView tvChildTitle = (TextView) head
                        .findViewById(R.id.tvChildTitle);
                // Header and footer are added before setAdapter, which ListView requires on older
                // Android versions.
                lvPackesDetile.addHeaderView(head);
                // 设置脚布局
                View foot = inflater.inflate(
                        R.layout.activity_packages_dialog_foot_layout, null);
                TextView tvDeadline = (TextView) foot
                        .findViewById(R.id.tvDeadline);
                lvPackesDetile.addFooterView(foot);
                // 设置该Dialog的大小
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int mScreenWidth = dm.widthPixels;
                int mScreenHeight = dm.heightPixels;
                // The body is centred and takes five sixths of the screen width and three fifths
                // of its height; on a 1080 by 1920 screen that is 900 by 1152 pixels.
                int mRlPackagesDialogbodyWidth = Math
                        .round(mScreenWidth * 5.0f / 6.0f);
                int mRlPackagesDialogBodyHeight = Math
                        .round(mScreenHeight * 3.0f / 5.0f);
                RelativeLayout.LayoutParams layoutParam=new RelativeLayout.LayoutParams(mRlPackagesDialogbodyWidth, mRlPackagesDialogBodyHeight);
                layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rlPackagesDialogBody.setLayoutParams(layoutParam);
                String strChildTitle = packageBean.getProdName();
                String strChildsurplus = packageBean.getLeaving();
                String strChildTotal = packageBean.getResource();
                String isSame = packageBean.getIsSame();
                tvChildTitle.setText(strChildTitle);
                // Remaining over total as a percentage, so 5 of 40 gives 12.5. A non-numeric or
                // null amount throws here, and create then returns null.
                float percent = (Float.parseFloat(strChildsurplus) / Float
                        .parseFloat(strChildTotal)) * 100;
                // Above 10 percent the amount gets one colour, from just over 0 up to 10 another,
                // and exactly 0 a third; 3 of 40 gives 7.5 and takes the middle branch.
                if (percent > 10) {
                    tvSurplus.setText(Html.fromHtml("<font color='#9999999'>可用:</font><font color='#0085d0'>"
                            + strChildsurplus
                            + packageBean.getLeavingUnit()
                            + "</font>"));
                } else if (percent > 0 && percent <= 10) {
                    tvSurplus.setText(Html.fromHtml("<font color='#9999999'>可用:</font><font color='#e40077'>"
                            + strChildsurplus
                            + packageBean.getLeavingUnit()
                            + "</font>"));
                } else if (percent == 0) {
                    tvSurplus.setText(Html.fromHtml("<font color='#9999999'>可用:</font><font color='#999999'>"
                            + strChildsurplus
                            + packageBean.getLeavingUnit()
                            + "</font>"));
                }
                tvTotal.setText("总量:" + packageBean.getResource()
                        + packageBean.getResourceUnit());
                //截止时间 
                if(TextUtils.equals(isSame, "0")){
                    tvDeadline.setVisibility(View.VISIBLE);
                    tvDeadline.setText("以上流量有效期至 " + packageBean.getEndDate());
                } else{
                    tvDeadline.setVisibility(View.GONE);
                }
                GiftUsageAdapter giftUsageAdapter = new GiftUsageAdapter(
                        activity, packageBean.getSmallGiftInfoList());
                lvPackesDetile.setAdapter(giftUsageAdapter);
                // 设置点击事件
                btnConfirm.setOnClickListener(new DismissClickListener(this,dialog));
                dialog.setContentView(layout);
            } catch (Exception e) {
                e.printStackTrace();
                // Discards a partly built dialog so the caller never receives one without content.
                dialog = null;
            }
            return dialog;
        }


    }
}
