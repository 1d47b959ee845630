/*
 * Feeds a ViewPager with tip banners built from a list of beans. It loops through them by
 * reporting a huge page count and mapping each position back with a modulo. Each page is inflated
 * fresh, coloured, given its text, an optional picture and an arrow, and given a
 * MarkedWordClickListener that holds its bean. For product details, requestDetails shows one
 * shared loading dialog and starts the single ProductDetailsDao. ProductDetailsCallback closes the
 * dialog through dismissLoading, and LoadingDismissListener clears the request and nulls
 * loadingDialog when the dialog goes away.
 */
package adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MarkedWordsBean;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import app.productdata.ProductDetailsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkedWordsPagerAdapter extends PagerAdapter {

    /**
     * Package-visible so the click listener and ProductDetailsCallback can start screens from this
     * activity.
     */
    Activity activity;
    private List<MarkedWordsBean> markedWords;
    private DisplayImageOptions imageOptions;


    /**
     * A null list becomes an empty one. The details request object is created once here and reused
     * by every requestDetails call.
     */
    public MarkedWordsPagerAdapter(Activity activity,
                                   List<MarkedWordsBean> markedWords) {
        if (markedWords == null) {
            this.markedWords = new ArrayList<MarkedWordsBean>();
        } else {
            this.markedWords = markedWords;
        }
        this.activity = activity;
        // Images are cached in memory and on disk, scaled exactly to the view, and rotated
        // according to EXIF data. The view is cleared before each load.
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();

        request = new ProductDetailsDao();
    }


    /**
     * A null or empty list is ignored and the current banners stay. Otherwise the new list
     * replaces the old one and the pager is told to rebuild.
     */
    public void updateWords(List<MarkedWordsBean> markedWords) {
        if (markedWords == null || markedWords.size() <= 0) {
            return;
        }
        this.markedWords = markedWords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A single banner gives one page with no looping. Otherwise Integer.MAX_VALUE pages make
        // the pager practically endless, and instantiateItem maps each position back: with 3
        // banners, position 7 shows 7 % 3 = 1.
        if (markedWords.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page and added to the container below. destroyItem
        // removes it again.
        View itemView = LayoutInflater.from(activity).inflate(
                R.layout.activity_packages_used_tips_item_layout, null);
        if (markedWords.size() != 0) {
            final MarkedWordsBean info = markedWords.get(position
                    % markedWords.size());
            String color = info.getRemindColor();
            TextView textView = (TextView) itemView
                    .findViewById(R.id.tvTips);
            ImageView flowEmergencyImageView = (ImageView) itemView
                    .findViewById(R.id.ivEmergencyArrow);
            ImageView tipsImageView = (ImageView) itemView.findViewById(R.id.img_tips);
            RelativeLayout flowEmergencyLayout = (RelativeLayout) itemView
                    .findViewById(R.id.rlFlowEmergency);
            // A remind color of "1" gives a blue background. Anything else, null included, gives
            // #e40077.
            if (TextUtils.equals(color, "1")) {
                flowEmergencyLayout.setBackgroundColor(Color
                        .parseColor("#0073B4"));
            } else {
                flowEmergencyLayout.setBackgroundColor(Color
                        .parseColor("#e40077"));
            }
            textView.setText(info.getContent());
            String functionType = info.getFunctionType();
            // 0,无操作
            // 1，跳转url
            // 5，跳转产品详情
            if (TextUtils.isEmpty(functionType)
                    || TextUtils.equals(functionType, "0")) {
                // The arrow is hidden for an empty type or "0", the types with no click action.
                flowEmergencyImageView.setVisibility(View.INVISIBLE);
            } else {
                flowEmergencyImageView.setVisibility(View.VISIBLE);
            }
            // The picture is loaded only when a URL exists. Otherwise the image view takes no
            // space.
            if (!TextUtils.isEmpty(info.getPicture())) {
                tipsImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(info.getPicture(), tipsImageView,
                        imageOptions);
            } else {
                tipsImageView.setVisibility(View.GONE);
            }
            // The listener gets this adapter, so it can start screens or call requestDetails.
            itemView.setOnClickListener(new MarkedWordClickListener(this, functionType, info));
            int id = position % markedWords.size();
            if (id < 0) {
                id = markedWords.size() + id;
            }
            ViewParent vp = itemView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(itemView);
            }
            container.addView(itemView);
            return itemView;
        }
        // An empty list yields no page view.
        return null;
    }


    private String categoryToCode(String category) {
        String code = "";
        if (TextUtils.equals("4G", category)) {
            code = "0";
        } else if (TextUtils.equals("上网", category)) {
            code = "1";
        } else if (TextUtils.equals("通话", category)) {
            code = "2";
        } else if (TextUtils.equals("功能与设置", category)) {
            code = "3";
        } else if (TextUtils.equals("短/彩信", category)) {
            code = "4";
        } else if (TextUtils.equals("生活与娱乐", category)) {
            code = "5";
        } else if (TextUtils.equals("精选", category)) {
            code = "6";
        }
        return code;
    }

    /**
     * Shared with LoadingDismissListener, which sets it to null when the dialog closes. A non-null
     * value means a dialog is currently in use.
     */
    public ProgressDialogHelper loadingDialog;

    /**
     * Does nothing when no dialog is held. Otherwise it closes the dialog and drops the reference.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private ProductDetailsDao request;

    /**
     * Only one dialog is created while another is held, so repeated taps during a load do not
     * stack dialogs. It cannot be dismissed by touching outside. Its dismiss listener receives the
     * request so the request can be cleared on close.
     */
    private void showLoading(BaseDao request) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogHelper(activity)
                    .setMessage(R.string.progress_loading)
                    .setCanceledOnTouchOutside(false);
            loadingDialog
                    .setOnDismissListener(new LoadingDismissListener(this, request));
            loadingDialog.show();
        }
    }

    /**
     * Shows the loading dialog, then keys the shared request by the JSON text of a map holding the
     * product code and entrance "1". It then loads with a callback that carries the goto URL for
     * the failure case.
     */
    void requestDetails(String code, String prodType, final String gotoUrl) {
        showLoading(request);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("code", code);
        data.put("entrance", "1");
        request.cacheKey = CommonUtils.toJsonString(data);
        request.loadData(new ProductDetailsCallback(this, gotoUrl));
    }


}
