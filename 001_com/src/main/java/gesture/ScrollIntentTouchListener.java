/*
 * Tells whether a touch gesture is mostly horizontal or mostly vertical. While horizontal, it asks
 * the parent not to intercept, so the touched view keeps the events; once vertical, it lets the
 * parent take over. Lifting the finger restarts the banner timer, and onTouch always returns
 * false, so the view still handles every event itself.
 */
package gesture;

import android.view.MotionEvent;
import android.view.View;

import app.limitbuy.LimitBuyView;
import app.ui.touch.TouchListener;

/*
限时抢购滚动和触摸方向判定
* */
public class ScrollIntentTouchListener implements TouchListener {
    private LimitBuyView listener;
    private float startX;
    private float startY;
    private float totalDx;
    private float totalDy;
    /**
     * True when the last move was judged horizontal. ACTION_CANCEL releases the parent only in
     * that case.
     */
    private boolean interceptEnabled = true;

    public ScrollIntentTouchListener(LimitBuyView listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        float x = event.getRawX();

        float y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                startX = x;
                startY = y;
                // Totals are zero and the anchor equals the touch point, so the tie counts as
                // horizontal and the parent is barred from intercepting from the first touch.
                handleMove(v, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(v, x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.restartBannerTimer();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (interceptEnabled) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * x and y are the current point. The fields startX and startY are the last anchor the
     * distances are measured from.
     */
    private void handleMove(View v, float x, float y) {
        // The anchor moves only in the horizontal branch, so in a vertical run the distance from
        // the old anchor is added again on each move. For example, down at (0,0) and a move to
        // (10,3) give totals 10 and 3, which is horizontal, and the anchor becomes (10,3). A move
        // to (12,20) then gives totals 12 and 20, which is vertical, and the parent may intercept.
        float dx = Math.abs(x - this.startX);
        float dy = Math.abs(y - this.startY);
        this.totalDx += dx;
        this.totalDy += dy;
        if (this.totalDx > this.totalDy || Math.abs(this.totalDx - this.totalDy) < 1e-5F) {
            interceptEnabled = true;
            this.startX = x;
            this.startY = y;
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            interceptEnabled = false;
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }
}
