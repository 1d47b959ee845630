/*
 * Builds a centred dialog that lists the conditions a user still has to meet and reacts to taps on
 * them by type. Builder.build inflates the layout, fills the list through ConditionAdapter, and
 * wires the item clicks and two buttons, whose listeners are the separate FindOfficeClickListener
 * and ResetConditionClickListener classes. Those classes read the builder's fields, so the builder
 * is shared state that only holds views after build. A type "1" row opens its URL in a browser
 * activity, a type "2" row jumps by function code, and a type "3" row changes the tip text in
 * place.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PreConditionListBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ViewUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.io.Serializable;
import java.util.List;

public class ConditionDialog extends Dialog {

    public ConditionDialog(Context context) {
        super(context);
    }

    public ConditionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ConditionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the source list and the views found in build. activity, tipsView, conditionList and
     * officeLayout have package access because the listener classes read them, and they stay null
     * until build succeeds.
     */
    public static class Builder {
        Activity activity;
        private List<PreConditionListBean> conditions;
        TextView tipsView;
        ListView conditionList;
        LinearLayout officeLayout;
        private TextView officeView;
        private TextView confirmView;

        public Builder(Activity activity, List<PreConditionListBean> conditions) {
            this.activity = activity;
            this.conditions = conditions;
        }


        /**
         * Returns a new dialog on each call, or null if any step throws, so callers must check for
         * null before show. Each call overwrites the builder's view fields with the newest
         * dialog's views.
         */
        public ConditionDialog build() {
            ConditionDialog dialog = null;
            try {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
                dialog = new ConditionDialog(activity, R.style.Dialog);
                View view = inflater.inflate(R.layout.activity_handle_condition_dialog, null);
                tipsView = (TextView)view.findViewById(R.id.hall_remind_tv);
                conditionList = (ListView)view.findViewById(R.id.handle_condition_lv);
                officeLayout = (LinearLayout)view.findViewById(R.id.business_office_ll);
                officeView = (TextView)view.findViewById(R.id.business_office_tv);
                confirmView = (TextView)view.findViewById(R.id.confirm_tv);
                // This is the starting tip text, and ResetConditionClickListener writes the same
                // string to return to this state.
                tipsView.setText("亲，您还需满足以下条件后，再回来办理优惠哦~");
                // Sets the starting visibility with the list first and the office layout second.
                // The 4G branches reverse this order, and the reset listener repeats this exact
                // call.
                ViewUtils.setOnlyViewVisible(conditionList,officeLayout);
                conditionList.setAdapter(new ConditionAdapter());
                conditionList.setOnItemClickListener(new ConditionItemClickListener());
                officeView.setOnClickListener(new FindOfficeClickListener(this));
                confirmView.setOnClickListener(new ResetConditionClickListener(this));
                dialog.setContentView(view);
                dialog.getWindow().setGravity(Gravity.CENTER);
            } catch (Exception e) {
                e.printStackTrace();
                dialog = null;
            }
            return dialog;
        }

        private class ConditionItemClickListener implements AdapterView.OnItemClickListener{

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows and positions match one to one, because the adapter shows conditions in
                // list order and uses the position as the id.
                String url = conditions.get(position).getUrl();
                String type = conditions.get(position).getType();
                String funcode = conditions.get(position).getFuncode();
                String content = conditions.get(position).getContent();
                String message = conditions.get(position).getMessage();
                // TextUtils.equals accepts null, so a null or unrecognised type falls through
                // every branch and the tap does nothing.
                if (TextUtils.equals(type,"1")) {
                    //type为1是url跳转的情况
                    if (!TextUtils.isEmpty(url)) {
                        // The tracking event uses the row's content as its label and is sent
                        // before the browser starts. An empty URL skips both.
                        CalnenixDC.dcTrack(content,new String[]{"WT.pagetitle", "手机充值-专享特惠-不符合办理条件窗口", "WT.ev", "click", "WT.sys", "button"});
                        Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
                        intent.putExtra("header_title", "加载中...");
                        intent.putExtra("wap_url", url);
                        intent.putExtra("judge_login", false);
                        intent.putExtra("back_title", "返回");
                        IntentRouter.getInstance().startGuardedIntent(activity, intent, false);
                        activity.sendBroadcast(new Intent("preferential_condition_skip"));
                    }
                }
                //type为2是二级功能ID跳转
                else if (TextUtils.equals(type,"2")) {
                    CalnenixDC.dcTrack(content,new String[]{"WT.pagetitle", "手机充值-专享特惠-不符合办理条件窗口", "WT.ev", "click", "WT.sys", "button"});
                    // Example: an empty funcode with content containing 4G keeps the user in the
                    // dialog with the fixed 4G notice. Every other combination goes to the jump
                    // below.
                    if (TextUtils.isEmpty(funcode) && (null != content && content.contains("4G"))){
                        tipsView.setText("亲，您暂时无法在线办理4G USIM卡，请您移步沟通100服务厅办理。");
                        // Both calls reverse the starting argument order, passing the office
                        // layout and the office link first.
                        ViewUtils.setOnlyViewVisible(officeLayout,conditionList);
                        ViewUtils.setOnlyViewVisible(officeView,confirmView);
                        CalnenixDC.dcTrack("手机充值-专享特惠-无法办理4G窗口",new String [] {"WT.rh_cgn", "我的话费", "WT.rh_cgs", "我的话费", "WT.ev",
                                "view", "WT.sys", "screen"});
                    }
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putString("js_jump_func_code_key", funcode);
                        IntentRouter.getInstance().handleJsJump(activity, bundle, new Object());
                        activity.sendBroadcast(new Intent("preferential_condition_skip"));
                    }
                }
                //type为3是在弹出窗口中直接提示
                else if (TextUtils.equals(type,"3")) {
                    // There are three outcomes. Content with 4G shows message, or the fixed 4G
                    // notice when message is empty, along with the office link. Other content with
                    // a non-empty message shows that message with the confirm button. Otherwise
                    // nothing changes.
                    if (null != content && content.contains("4G")) {
                        CalnenixDC.dcTrack(content, new String[]{"WT.pagetitle", "手机充值-专享特惠-不符合办理条件窗口", "WT.ev", "click", "WT.sys", "button"});
                        if (!TextUtils.isEmpty(message)) {
                            tipsView.setText(message);
                        } else {
                            tipsView.setText("亲，您暂时无法在线办理4G USIM卡，请您移步沟通100服务厅办理。");
                        }
                        ViewUtils.setOnlyViewVisible(officeLayout, conditionList);
                        ViewUtils.setOnlyViewVisible(officeView, confirmView);
                        CalnenixDC.dcTrack("手机充值-专享特惠-无法办理4G窗口", new String[]{"WT.rh_cgn",
                                "我的话费", "WT.rh_cgs", "我的话费", "WT.ev",
                                "view", "WT.sys", "screen"});
                    }
                    else if (!TextUtils.isEmpty(message)) {
                        tipsView.setText(message);
                        ViewUtils.setOnlyViewVisible(officeLayout, conditionList);
                        // confirmView is passed first here, the reverse of the 4G branch, and its
                        // listener, ResetConditionClickListener, brings the list back.
                        ViewUtils.setOnlyViewVisible(confirmView, officeView);
                    }
                }
            }
        }

        public class ConditionAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                // A null list yields zero rows, so getView is never asked to index it.
                return conditions == null ? 0 : conditions.size();
            }

            @Override
            public Object getItem(int position) {
                // With a null list this returns Integer 0. Otherwise the bean is cast to
                // Serializable, which throws ClassCastException at run time if its type does not
                // implement it.
                return conditions == null ? Integer.valueOf(0) : (Serializable) conditions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ConditionViewHolder holder;
                // Recycles row views: a new row is inflated against the parent without attaching,
                // and its holder is kept in the tag so reused rows skip findViewById.
                if (convertView == null) {
                    holder = new ConditionViewHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.preferential_handle_condition_item, parent, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.condition_name_tv);
                    convertView.setTag(holder);
                } else {
                    holder = (ConditionViewHolder) convertView.getTag();
                }
                holder.nameView.setText(conditions.get(position).getContent());
                return convertView;
            }

            public class ConditionViewHolder {
                TextView nameView;
            }
        }
    }
}
