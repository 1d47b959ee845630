/*
 * Implements ActivityDialogListener for the lucky draw. A shake starts either an activity-info
 * reload or a draw request through one ActivityRepositoryImpl, and the callbacks report to the
 * view field. The presenter also shows the share dialog, a reminder dialog and the prize popup.
 * The reminder dialog and prize popup are built on first use and kept in fields for reuse, so they
 * stay bound to the activity from that first call.
 */
package presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.LuckdrawResponseBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ShareInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.WinningPrizeBean;
import com.welveren.mobile.util.ShareManager;
import com.welveren.gmcchh.widget.AddLuckCountDialog;
import com.welveren.gmcchh.widget.RoundedDialog;

import base.BaseActivity;
import app.shark.listener.ActivityDialogListener;
import model.ActivityRepository;
import model.impl.ActivityRepositoryImpl;

public class LuckdrawPresenter implements ActivityDialogListener {

    /**
     * Package-private so ActivityInfoPositionCallback and LuckdrawCallback can reach it. Its type
     * is callback.LuckdrawCallback, not this package's LuckdrawCallback class.
     */
    callback.LuckdrawCallback view;
    private ActivityRepository activityRepository;
    private AddLuckCountDialog prizePopup;
    /**
     * Package-private so PrizeDialogListener can dismiss it.
     */
    RoundedDialog dialog;

    public LuckdrawPresenter(callback.LuckdrawCallback view) {
        this.view = view;
        activityRepository = new ActivityRepositoryImpl();
    }

    @Override
    public void onShakeResult(BaseActivity activity, int luckNumber) {
        // luckNumber reaches the view only if the reload fails.
        ActivityInfoPositionCallback callback = new ActivityInfoPositionCallback(this, luckNumber);
        activityRepository.loadActivityInfo(activity,callback);
    }

    @Override
    public void showActivityInfo(FragmentActivity activity, ActivityInfoBean activityInfoBean) {
        ShareInfoBean shareBean = activityInfoBean.getShareInfo();
        // Nothing is shown without share info. Otherwise its title, description, picture and URL
        // are copied into a ShareBean for the share dialog.
        if (shareBean != null) {
            ShareDao.ShareBean shareInfo = new ShareDao.ShareBean();
            shareInfo.title = shareBean.getShareTitle();
            shareInfo.description = shareBean.getShareDesc();
            shareInfo.picture = shareBean.getSharePicture();
            shareInfo.url = shareBean.getShareUrl();
            ShareManager.getInstance().createShareDialog(activity,shareInfo,null).show();
        }
    }

    @Override
    public void onShakeMessage(BaseActivity activity, int luckNumber, String activityId) {
        LuckdrawCallback callback = new LuckdrawCallback(this,luckNumber);
        activityRepository.loadLuckdraw(activity,callback,activityId);
    }

    @Override
    public void showToast(BaseActivity activity, String msg) {
        // Title, button and colors are set once, and each call only swaps the message text.
        if (dialog==null){
            dialog = new RoundedDialog(activity);
            dialog.setTitleText("抽奖提醒");
            dialog.setSingleText("确定");
            dialog.setSingleColor("#0085d0");
            dialog.setContentColor("#000000");
            dialog.setOnSingleClickListener(new PrizeDialogListener(this));
            dialog.centerContent();
        }
        dialog.setContent(msg);
        dialog.show();
    }

    @Override
    public void showLuckdrawResult(BaseActivity activity, ActivityInfoBean activityInfoBean, View anchor, LuckdrawResponseBean bean, int position) {
        // Built with the first activityInfoBean, and later calls reuse it without passing on their
        // own activityInfoBean.
        if (prizePopup==null){
            prizePopup = new AddLuckCountDialog(activity, activityInfoBean);
        }

        if (bean != null) {
            // isWin "1" with prize info shows the won state. "1" without prize info, and "2", show
            // the missed state. Any other value shows no chance, and a null bean shows state
            // position.
            if ("1".equals(bean.getIsWin())) {// 中奖
                WinningPrizeBean prizeInfo = bean.getPrizeInfo();
                if (prizeInfo != null) {
                    prizePopup.showPrize(AddLuckCountDialog.STATE_PRIZE_WON, prizeInfo);
                } else {
                    // 未中奖提示页面
                    prizePopup.showPrize(AddLuckCountDialog.STATE_PRIZE_MISSED, null);
                }
            } else if ("2".equals(bean.getIsWin())) {
                prizePopup.showPrize(AddLuckCountDialog.STATE_PRIZE_MISSED, null);
            } else  {// 未中奖
                prizePopup.showPrize(AddLuckCountDialog.STATE_NO_CHANCE, null);
            }
        } else {
            // 弹出默认界面
            prizePopup.showPrize(position, null);
        }
        // 显示与anchor左下角对齐
        prizePopup.showAsDropDown(anchor, 0, -3);
    }

    @Override
    public int getChanceCount(FragmentActivity activity) {
        // 屏幕宽度的4/5减去边距和两侧图片的宽度
        int sum = activity.getWindowManager().getDefaultDisplay().getWidth() / 5
                * 4;
        // The drawable is decoded only to read its width and is recycled below. For example, a
        // 1080-pixel screen gives 1080/5*4 = 864. With a 10-pixel dimension and a 100-pixel-wide
        // bitmap, the result is 864 - 10*4 - 100*2 = 624.
        Bitmap right_bitmap = BitmapFactory.decodeResource(
                activity.getResources(), R.drawable.shark_it_off_home_left);
        // The int cast applies to getDimension before the multiply, so a fractional dimension is
        // cut first: 10.5 becomes 10 and subtracts 40.
        int alonesize = sum
                - (int) activity.getResources().getDimension(
                R.dimen.mail_box_dialog_radius)
                * 4 - right_bitmap.getWidth()
                * 2;
        // Recycling frees the pixel memory at once, so right_bitmap must not be used after this.
        if (!right_bitmap.isRecycled()) {
            right_bitmap.recycle();
        }
        // This can be negative when four-fifths of the screen is narrower than the margins and
        // both images combined.
        return alonesize;
    }
}
