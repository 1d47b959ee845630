/*
 * Wraps a themed Dialog built from an inflated layout with a title, an optional icon, a subtitle
 * hidden until it is set, a spacing view, and a container for extra content. Setters change the
 * views directly and mostly return this for chaining. show attaches the same content view and
 * displays the dialog. Cancel behaviour and the dismiss listener are passed straight to the inner
 * Dialog, which getDialog exposes.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

/**
 * 功能:活动页头部公用dialog
 */
@SuppressWarnings("deprecation")
public class ShareHeadDialog {

    private Activity activity;
    private Dialog dialog;
    
    private View contentView;
    private LinearLayout contentLayout; //包裹整个dialog的layout
    private ImageView titleIcon; //标题的icon
    private LinearLayout subTitleLayout;
    private AlignTextView subTitleView;
    private TextView titleView;
    private View spacingView;
    
    public ShareHeadDialog(Activity activity) {
        this.activity = activity;
        initDialog(activity);
    }

    /**
     * 动态布局xml
     * @param ctx
     */
    private void initDialog(Activity ctx){
        // The content view is only inflated here; show is what attaches it to the dialog.
        dialog = new Dialog(ctx, R.style.Dialog);
        contentView = LayoutInflater.from(ctx)
                .inflate(R.layout.component_head_dialog_of_share, null);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialogContent);
        subTitleLayout = (LinearLayout) contentView.findViewById(R.id.ll_subTitle);
        
        titleView=(TextView) contentView.findViewById(R.id.tv_dialogTitle);
        titleIcon=(ImageView) contentView.findViewById(R.id.iv_titleIcon);
        subTitleView=(AlignTextView) contentView.findViewById(R.id.tv_subTitle);
        spacingView = contentView.findViewById(R.id.v_spacing);
        // The subtitle row stays hidden until setSubTitle runs.
        subTitleLayout.setVisibility(View.GONE);
    }
    
    
    /**
     *  设置标题,文本
     * @param title
     * @return
     */
    public ShareHeadDialog setTitle(String title) {
        // This setter also forces the title visible, while setTitleWithSize leaves visibility as
        // the layout has it.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    /**
     * 设置文本和文字大小
     * @param strTitle
     * @param textSize
     * @return
     */
    public ShareHeadDialog setTitleWithSize(String strTitle,float textSize) {
        titleView.setText(strTitle);
        // TextView.setTextSize(float) reads the size in scaled pixels (sp).
        titleView.setTextSize(textSize);
        return this;
    }
    
    /**
     * 设置从资源文件里取得的文本
     * @param resId
     * @return
     */
    public ShareHeadDialog setTitleRes(int resId) {
        return setTitle(activity.getResources().getString(resId));
    }

    /**
     *  设置头部的图标可见性,可隐藏图标
     * @param hidden
     * @return
     */
    public ShareHeadDialog setIconVisible(boolean hidden) {
        // true hides the icon and false shows it.
        if (hidden) {
            titleIcon.setVisibility(View.GONE);
        } else {
            titleIcon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置dialog顶部副标题文本
     * @param subTitle 文本
     * @return
     */
    public ShareHeadDialog setSubTitle(String subTitle) {
        // The spacing is hidden in favour of the subtitle, and a later showSpacing brings it back,
        // so the order of calls decides the result. The subtitle text is parsed as HTML.
        spacingView.setVisibility(View.GONE);
        subTitleLayout.setVisibility(View.VISIBLE);
        subTitleView.setText(Html.fromHtml(subTitle));
        return this;
    }

    /**
     * 显示顶部间隔
     */
    public void showSpacing() {
    	spacingView.setVisibility(View.VISIBLE);
    }
    
    public void show() {
    	try {
            // setContentView runs on every show; any exception from it or from show is printed and
            // swallowed, leaving the dialog unshown.
            dialog.setContentView(contentView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * dismiss监听器
     * @param listener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /**
     * 增加dialog的内容
     * @param newContent
     * @return
     */
    public ShareHeadDialog addContent(View newContent) {
        // Views are appended after earlier ones, in call order.
        contentLayout.addView(newContent);
        return this;
    }
    
    /**
     * 设置可否被取消
     * @param flag
     * @return
     */
    public ShareHeadDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }
    
    /**
     * 设置父类的IsCanceledOnTouchOutside.
     * 
     * @param flag
     * @return
     */
    public ShareHeadDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        return this;
    }
    
    /**
     * 获取Dialog类
     * @return
     */
    public Dialog getDialog() {
        return dialog;
    }
    
    public View getContentView() {
        // Returns the view inflated in the constructor.
        return contentView != null ? contentView : null;
    }
}
