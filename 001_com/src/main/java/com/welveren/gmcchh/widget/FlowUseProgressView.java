/*
 * Builds a compound progress card by inflating one layout into this LinearLayout. Its setters
 * write text into the flow-usage labels, show or hide four tip labels, and drive an arc progress
 * view. All child references are looked up once in init, which every constructor calls, and every
 * other method relies on those lookups. Click handling is shared: each listener setter registers
 * this view as the click target, and onClick routes by view ID to whichever of the three listeners
 * is set.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

@SuppressLint("InflateParams")
public class FlowUseProgressView extends LinearLayout implements View.OnClickListener {
    
    /**
     * Root of the inflated layout and the only child this layout adds.
     */
    private View rootView;
    private View tipsInProgressView; 
    private View roundCornerArea;
    private ArcProgressView arcProgressView;
    private TextView tipsCenterTop;
    private TextView tipsCenterBottom;
    private TextView tipsBottom;
    private TextView tipsCenterCenter;
    private TextView flowTotal,flowCanUse,flowHasUse,flowDayAvg;
    /**
     * Any of the three listener fields may be null; onClick checks each one before calling it, so
     * clearing a listener is harmless.
     */
    private OnRoundCornerAreaClickListener roundCornerAreaListener;
    private OnTipsInProgressViewClickListener tipsInProgressListener;
    private OnTipsUnderProgressViewClickListener tipsUnderListener;

    /**
     * This view is registered on the area only when init found it. A null listener still leaves
     * the registration in place, and onClick then does nothing for that area.
     */
    public void setOnRoundCornerAreaClickListener(OnRoundCornerAreaClickListener listener){
        roundCornerAreaListener = listener;
        if(roundCornerArea != null){
            roundCornerArea.setOnClickListener(this);
        }
    }
    
    public void setOnTipsInProgressViewClickListener(OnTipsInProgressViewClickListener listener){
        this.tipsInProgressListener = listener;
        if(tipsInProgressView != null){
            tipsInProgressView.setOnClickListener(this);
        }
    }
    
    public void setOnTipsUnderProgressViewClickListener(OnTipsUnderProgressViewClickListener listener){
        this.tipsUnderListener = listener;
        if(tipsBottom != null){
            tipsBottom.setOnClickListener(this);
        }
    }

    @SuppressLint("NewApi")
    public FlowUseProgressView(Context context, AttributeSet attrs,
        int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public FlowUseProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FlowUseProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowUseProgressView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied; addView below gives it this LinearLayout's default parameters instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.component_round_progress_layout2, null);
        tipsInProgressView = rootView.findViewById(R.id.tips_in_progress_view);
        roundCornerArea = rootView.findViewById(R.id.round_corner_area);
        arcProgressView = (ArcProgressView)rootView.findViewById(R.id.arc_progress_view);
        tipsCenterTop = (TextView)rootView.findViewById(R.id.tips_center_top);
        tipsCenterBottom = (TextView)rootView.findViewById(R.id.tips_center_bottom);
        tipsBottom = (TextView)rootView.findViewById(R.id.tips_bottom);
        tipsCenterCenter = (TextView)rootView.findViewById(R.id.tips_center_center);
        flowDayAvg = (TextView)rootView.findViewById(R.id.tv_flowDayAvg);
        flowCanUse = (TextView)rootView.findViewById(R.id.tv_flowCanUse);
        flowHasUse = (TextView)rootView.findViewById(R.id.tv_flowHasUse);
        flowTotal = (TextView)rootView.findViewById(R.id.tv_flowTotal);
        addView(rootView);
    }

    public void setFlowTotal(String msg){
    	// Each flow setter assumes its ID exists in the layout. A missing view leaves the field
    	// null, and the call then throws.
    	flowTotal.setText(msg);
    }
    public void setFlowDayAvg(String msg){
    	flowDayAvg.setText(msg);
    }
    public void setFlowCanUse(String msg){
    	flowCanUse.setText(msg);
    }
    public void setFlowHasUse(String msg){
    	flowHasUse.setText(msg);
    }
    
    /**
     * Maps each position to a label: TIP_TOP to the center-top text, TIP_CENTER to the
     * center-bottom text, TIP_BOTTOM to the bottom text and TIP_CENTER_CENTER to the center-center
     * text. A null position leaves view null, so the call does nothing.
     */
    public void setTip(Tip tipPos, String msg, boolean ifShow, Integer color) {
    	TextView view = null;
    	if(tipPos == Tip.TIP_TOP){
    		view = tipsCenterTop;
    	}else if(tipPos == Tip.TIP_CENTER){
    		view = tipsCenterBottom;
    	}else if(tipPos == Tip.TIP_BOTTOM){
    		view = tipsBottom;
    	}else if (tipPos == Tip.TIP_CENTER_CENTER) {
        	view = tipsCenterCenter;
		}
    	setTipView(view, msg, ifShow, color);
    }
    /**
     * Hiding uses GONE, so the label gives up its space. When the label is shown, a null color
     * keeps the current text color and a null or empty message keeps the current text, so a tip
     * can be shown again without resending it.
     */
    private void setTipView(TextView view, String msg, boolean ifShow, Integer color){
    	if(view != null){
    		if(ifShow){
    			view.setVisibility(View.VISIBLE);
    			if(color != null){
    				view.setTextColor(color);
    			}
    			if(!TextUtils.isEmpty(msg)){
    				view.setText(msg);
    			}
    		}else{
    			view.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Expects a fraction from 0 to 1 and scales it to a percentage: 0.42 becomes 42f, passed along
     * with 100f. Nothing clamps values outside that range.
     */
    public void setProgress(double value){//[0,1]
        if(arcProgressView != null){
            value = 100*value;
            arcProgressView.animateProgress((float)value, 100f);
        }
    }
    
    public void setProgressColor(int color){
        if(arcProgressView != null){
            arcProgressView.setProgressBarColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by the clicked view's ID; only the three views registered by the listener setters
        // send clicks here.
        switch (v.getId()) {
        case R.id.round_corner_area:
            if(roundCornerAreaListener != null){
                roundCornerAreaListener.onRoundCornerAreaClick();
            }
            break;
        case R.id.tips_in_progress_view:
            if(tipsInProgressListener != null){
                tipsInProgressListener.onTipsInProgressViewClick();
            }
            break;
        case R.id.tips_bottom:
            if(tipsUnderListener != null){
                tipsUnderListener.onTipsUnderProgressViewClick();
            }
            break;

        default:
            break;
        }
        
    }
    
    /**点击进度视图下方的提示 */
    public interface OnTipsUnderProgressViewClickListener{
        void onTipsUnderProgressViewClick();
    }
    /**点击进度视图中的提示 */
    public interface OnTipsInProgressViewClickListener{
        void onTipsInProgressViewClick();
    }
    /**点击轮廓区域 */
    public interface OnRoundCornerAreaClickListener{
        void onRoundCornerAreaClick();
    }

    /**
     * Chooses which tip label setTip writes to.
     */
    public enum Tip{
        TIP_TOP,
        TIP_CENTER,
        TIP_BOTTOM,
        TIP_CENTER_CENTER
    }

}
