/*
 * Lists the current month's service entries, one row per service bean, each with an icon, a name
 * and an optional value line. Icons load from the bean's image URL through Universal Image Loader.
 * Without a URL, they fall back to a drawable from the caller's ServiceIconResolver, keyed by
 * function code. Value lines come from funcValues, a map from function code to text that
 * updateMonthlyRefund fills. A row shows its line only when that map holds non-empty text for its
 * code.
 */
package adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ConsumptionSituationBean;
import com.welveren.mobile.util.ViewFinder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers getView inflating a new row on every call instead of reusing
 * convertView.
 */
@SuppressLint("ViewHolder")
public class CurrentMonthAdapter extends BaseAdapter {
    private Context context;
    private List<ConsumptionSituationBean.ServiceFuncBean> services;
    private LayoutInflater inflater;
    private ServiceIconResolver iconResolver;
    private Map<String, String> funcValues;
    private DisplayImageOptions imageOptions;
    
    // 图标及Func对应的关系绑定
    public interface ServiceIconResolver {
        /**
         * Maps a function code to a drawable resource id. It is used only when a service has no
         * image URL.
         */
        int getIconResource(String funcCode);
    }

    public CurrentMonthAdapter(Context context, List<ConsumptionSituationBean.ServiceFuncBean> services, ServiceIconResolver iconResolver) {
        this.context = context;
        if (services == null) {
            this.services = new ArrayList<ConsumptionSituationBean.ServiceFuncBean>();
        } else {
            this.services = services;
        }
        // A null resolver leaves the field null, and getView then skips the drawable fallback.
        if (iconResolver != null) {
            this.iconResolver = iconResolver;
        }
        inflater = LayoutInflater.from(this.context);
        // One option set shared by all rows. The view is cleared before each load, images are
        // cached in memory and on disk and scaled exactly, and one loading drawable is shown while
        // loading, on failure and for an empty URL.
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
            .showImageOnLoading(R.drawable.prestrain_loading).showImageOnFail(R.drawable.prestrain_loading).showImageForEmptyUri(R.drawable.prestrain_loading).build();
        // Keyed by function code and kept across setServices, so values written earlier still show
        // for matching codes in a new list.
        funcValues = new HashMap<String, String>();
    }
    
    /**
     * Null or empty lists are ignored and the current rows stay.
     */
    public void setServices(List<ConsumptionSituationBean.ServiceFuncBean> services) {
        if (services != null && services.size() > 0) {
            this.services = services;
            notifyDataSetChanged();
        }
    }
    
    public List<ConsumptionSituationBean.ServiceFuncBean> getServices() {
        return services;
    }
    
    /**
     * 更新月结应退
     */
    public void updateMonthlyRefund(String monthlyRefund) {
        // 更新月结应退值
        int size = services.size();
        // Writes the refund text under each service whose code is GMCCAPP_001_023; example: "12.5"
        // becomes "本月总返还：12.5元". An empty refund stores "", which getView treats as no value,
        // hiding the line.
        for (int i = 0; i < size; i++) {
            ConsumptionSituationBean.ServiceFuncBean serviceFuncBean = services.get(i);
            if (serviceFuncBean != null && serviceFuncBean.getFunc() != null) {
                String funcCode = serviceFuncBean.getFunc().getFuncCode();
                if (!TextUtils.isEmpty(funcCode)) {
                    switch (funcCode) {
                        case "GMCCAPP_001_023":
                            String monthlyRefundResult = "本月总返还：";
                            if (!TextUtils.isEmpty(monthlyRefund)) {
                                funcValues.put(funcCode, monthlyRefundResult + monthlyRefund + "元");
                            } else {
                                funcValues.put(funcCode, "");
                            }
                            break;
                        default:
                                break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no icon or text carries over from another
        // position.
        convertView = inflater.inflate(R.layout.activity_calls_inquiry_current_month_item_layout, parent, false);
        // 具体信息项目内容
        ImageView ivServiceIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.ivServiceIcon);
        TextView tvServiceTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.tvServiceTitle);
        TextView tvValueTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.tvValueTitle);
        ConsumptionSituationBean.ServiceFuncBean serviceFuncBean = services.get(position);
        ConsumptionSituationBean.FuncBean func = serviceFuncBean.getFunc();
        
        // 图片更新
        String imageUrl = serviceFuncBean.getImage();
        // A non-empty URL wins. Otherwise the resolver is used when there is one and the bean has
        // a function with a non-empty code. In all other cases the icon stays as the layout
        // defines it.
        if(!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, ivServiceIcon, imageOptions);
        } else if (TextUtils.isEmpty(imageUrl) && iconResolver != null && func != null) {
        	if (!TextUtils.isEmpty(func.getFuncCode())) {
        		ivServiceIcon.setImageResource(iconResolver.getIconResource(func.getFuncCode()));
        	}
        }
        
        // 标题设置
        tvServiceTitle.setText(serviceFuncBean.getName());
        
        if (func != null && !TextUtils.isEmpty(func.getFuncCode()) && !funcValues.isEmpty() &&
        		!TextUtils.isEmpty(funcValues.get(func.getFuncCode()))) {
        	tvValueTitle.setVisibility(View.VISIBLE);
            String funcCode = func.getFuncCode();
            tvValueTitle.setText(funcValues.get(funcCode));
        } else {
            // GONE rather than INVISIBLE, so rows without a value leave no space for the line.
            tvValueTitle.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
