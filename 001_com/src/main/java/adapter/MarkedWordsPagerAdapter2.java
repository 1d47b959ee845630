/*
 * Pages through prompt messages in a looping ViewPager. With two or more clues the page count is
 * Integer.MAX_VALUE and each position maps to a clue by modulo, while one clue gives a single
 * page. Each page is a freshly inflated view whose click target carries its clue bean as a tag and
 * whose background follows the clue's font-colour code. A click reads that tag back and, for type
 * "2" clues, passes the clue's function code and id to IntentRouter. notifyDataSetChanged and
 * getItemPosition work together so that pages already built are rebuilt after setClues.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ConsumptionSituationBean;
import com.welveren.mobile.util.IntentRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提示语分页适配器
 */
public class MarkedWordsPagerAdapter2 extends PagerAdapter implements View.OnClickListener {
    /**
     * Never null: the constructor puts an empty list in place of null, and setClues ignores null
     * or empty input.
     */
    private List<ConsumptionSituationBean.CluesObjBean> clues;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Counts how many upcoming getItemPosition calls still return POSITION_NONE. It is reset from getCount() on every notifyDataSetChanged().
     */
    private int forceRefreshCount = 0;

    public MarkedWordsPagerAdapter2(List<ConsumptionSituationBean.CluesObjBean> clues, Context context) {
        if (clues == null) {
            this.clues = new ArrayList<ConsumptionSituationBean.CluesObjBean>();
        } else {
            this.clues = clues;
        }
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setClues(List<ConsumptionSituationBean.CluesObjBean> clues) {
        if (clues != null && clues.size() > 0) {
            this.clues = clues;
            notifyDataSetChanged();
        }
    }

    /**
     * 让集合通知ADapter更新处理
     */
    @Override
    public void notifyDataSetChanged() {
        // The counter is set before super.notifyDataSetChanged() runs. With one clue it covers a single call. With
        // several clues it is Integer.MAX_VALUE, so in practice getItemPosition keeps returning POSITION_NONE.
        forceRefreshCount = getCount();
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy the page and call instantiateItem again,
        // which is how new clue text reaches pages already on screen. Once the counter is used up,
        // the base class answer, POSITION_UNCHANGED, applies.
        if (forceRefreshCount > 0) {
            forceRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * 获取page的数量
     */
    @Override
    public int getCount() {
        // Example: 0 clues give 0 pages, 1 gives 1, and 3 give Integer.MAX_VALUE pages that
        // instantiateItem maps back onto the 3 clues.
        return clues.size() == 1 ? 1 : clues.size() > 1 ? Integer.MAX_VALUE : 0;
    }

    /**
     * 判断视图是否可用
     * view：判断是否可用
     * object：通过instantiateItem(ViewGroup container, int position)返回的一个新创建的视图例子
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself, so an identity comparison is the
        // match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view that instantiateItem added, so removing it undoes exactly
        // that addition.
        container.removeView((View) object);
    }
    /**
     * 初始化
     * container：表示整个viewpager
     * position：表示要创建的Item的位置
     * 返回值：表示整个Item
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 clues, position 7 gives index 1. getCount is 0 for an empty list, so this modulo
        // is reached only with at least one clue.
        int index = position % clues.size();
        ConsumptionSituationBean.CluesObjBean cluesObjBean = clues.get(index);
        String marked_word = cluesObjBean.getClues();
        View itemView = inflater.inflate(R.layout.activity_calls_inquiry_marked_words_item_layout, null);
        TextView tvMarkedWords = (TextView) itemView.findViewById(R.id.tvMarkedWords);
        RelativeLayout rlMarkedWordsLayout = (RelativeLayout) itemView.findViewById(R.id.rlMarkedWordsLayout);
        // Storing the bean as the tag lets the click handler find the tapped clue without tracking
        // positions.
        rlMarkedWordsLayout.setTag(cluesObjBean);
        tvMarkedWords.setText(marked_word);
        rlMarkedWordsLayout.setOnClickListener(this);
        
        // 判断
        String fontColor = cluesObjBean.getFontColor();
        // Code "1" and an empty code give the same background, and "2" gives another. Any other
        // code leaves the layout's own background.
        if (!TextUtils.isEmpty(fontColor)) {
        	 switch (fontColor) {
             case "1": 
                 rlMarkedWordsLayout.setBackgroundColor(Color.parseColor("#87ccf5"));
                 break;
             case "2":
                 rlMarkedWordsLayout.setBackgroundColor(Color.parseColor("#ffbadf"));
                 break;
         }
        } else {
        	rlMarkedWordsLayout.setBackgroundColor(Color.parseColor("#87ccf5"));
        }
        
        int truePosition = position % clues.size();
        if (truePosition < 0) {
            truePosition = clues.size() + truePosition;
        }
        ViewParent vp = itemView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(itemView);
        }
        container.addView(itemView);
        return itemView;
    }
    
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
        // Only the clue layout has this adapter as its click listener, so the id check routes
        // exactly those clicks.
        case R.id.rlMarkedWordsLayout:
            onMarkedWordsClick(view);
            break;
        }
    }
    
    private void onMarkedWordsClick(View view) {
        try {
            if (view != null) {
                Object object = view.getTag();
                if (object instanceof ConsumptionSituationBean.CluesObjBean) {
                    ConsumptionSituationBean.CluesObjBean cluesObjBean = (ConsumptionSituationBean.CluesObjBean) object;
                    // 针对于类别进行点击判断
                    String type = cluesObjBean.getType();
                    // A missing type counts as "1", which does nothing on click; only "2"
                    // navigates.
                    if (TextUtils.isEmpty(type)) {
                        type = "1";
                    }
                    switch (type) {
                        case "1":
                            break;
                        case "2":
                            // A type "2" clue with no function object throws here. The catch below
                            // prints the error, so the tap has no effect.
                            ConsumptionSituationBean.FuncBean func = cluesObjBean.getFunc();
                            String funcCode = func.getFuncCode();
                            String funcId = func.getFuncId();
                            Bundle bundle = new Bundle();
                            bundle.putString("js_jump_func_code_key", funcCode);
                            bundle.putString("js_jump_func_id_key", funcId);
                            // extras stays null for every code except GMCCAPP_001_009, which adds
                            // requestCode "-1".
                            Map<String, String> extras = null;
                            if (!TextUtils.isEmpty(funcCode)) {
                                switch (funcCode) {
                                    case "GMCCAPP_001_009":
                                        extras = new HashMap<String, String>();
                                        extras.put("requestCode", "-1");
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // 发送跳转
                            IntentRouter.getInstance().handleJsJump(context, bundle, extras);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during a click is printed and dropped instead of being thrown to the
            // view's click dispatch.
            e.printStackTrace();
        }
    }
}
