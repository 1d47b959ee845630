/*
 * Linear layout that can keep all touch events from its children.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {

    /**
     * Defaults to true, so children get no touches until this is switched off; intercepted
     * gestures go to this layout's own onTouchEvent.
     */
    private boolean intercept = true;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //true 拦截  false 不拦截
    public void setIsIntercept(boolean ifIntercept) {
        intercept = ifIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }
    
    

}
