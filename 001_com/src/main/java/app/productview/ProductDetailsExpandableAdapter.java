/*
 * Feeds an expandable list of product detail sections: each inner list of DetailsBean is one
 * group, titled from its first item's group code, and each bean is a child row of HTML text with
 * an optional image. One expanded flag for the whole adapter, set by the constructor or
 * updateData, switches introduction rows between a two-line preview and full text, with a toggle
 * label whose taps go to the ItemClickListener. Images load through GlideImageLoader into
 * BitmapLoadCallback, which calls back into computeImageHeight.
 */
package app.productview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.framework.glide.GlideImageLoader;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.DetailsBean;
import com.welveren.gmcchh.newui.business.productdetails.presenter.NoUnderlineSpan;
import com.welveren.gmcchh.newui.business.productdetails.presenter.ClickableLinkSpan;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

public class ProductDetailsExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
    /**
     * Outer list holds the groups, inner lists their children; getGroupView reads each group's
     * first child, so no group may be empty.
     */
    private List<List<DetailsBean>> groups;
	private FragmentActivity context;
    private ItemClickListener itemClickListener;

    /**
     * One flag for the whole adapter, separate from the per-group isExpanded that getGroupView
     * receives.
     */
    private boolean expanded;

	public ProductDetailsExpandableAdapter(List<List<DetailsBean>> groups, FragmentActivity context, ItemClickListener itemClickListener, boolean expanded) {
		this.groups = groups;
		this.context = context;
        this.itemClickListener = itemClickListener;
        this.expanded = expanded;
	}

    public void updateData(List<List<DetailsBean>> list, boolean expanded) {
        this.groups = list;
        this.expanded = expanded;
        notifyDataSetChanged();
    }

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions and hasStableIds is false; child ids restart at 0 in each group, so
		// they repeat across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// Inflating with a null parent drops the layout_ attributes of the XML root; a
			// recycled convertView skips inflation.
			convertView = LayoutInflater.from(context).inflate(R.layout.product_details_groupview, null);
		}
		TextView tv_group = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_group);
        View view_top = ViewFinder.findViewCached(convertView, R.id.view_top);
        View view_bottom = ViewFinder.findViewCached(convertView, R.id.view_bottom);
        ImageView img_arrow = (ImageView) ViewFinder.findViewCached(convertView, R.id.img_prodocy_arrow);
        if (groupPosition==0) {
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
        }

        // A collapsed group shows its bottom divider only when it is the last group, while an
        // expanded group always shows it; with three collapsed groups, only group 2 shows one.
        if (!isExpanded) {
            img_arrow.setImageResource(R.drawable.product_arrow_down);
            if (groups!=null && groupPosition!=groups.size()-1) {
                view_bottom.setVisibility(View.GONE);
            } else {
                view_bottom.setVisibility(View.VISIBLE);
            }

        } else {
            img_arrow.setImageResource(R.drawable.product_arrow);
            view_bottom.setVisibility(View.VISIBLE);
        }
		// The title comes from the first child's group name, so an empty group here throws
		// IndexOutOfBoundsException.
		if (groups.size() > 0) {
			String groupName = groups.get(groupPosition).get(0).getGroupName();
			// Codes A to E pick fixed titles; any other code, or null, sets no text, so the view
			// keeps whatever title it already showed.
			if (TextUtils.equals("A", groupName)) {
				tv_group.setText("最新优惠");
			} else if (TextUtils.equals("B", groupName)) {
				tv_group.setText("产品介绍");
			} else if (TextUtils.equals("C", groupName)) {
				tv_group.setText("资费标准");
			} else if (TextUtils.equals("D", groupName)) {
				tv_group.setText("办理方式");
			} else if (TextUtils.equals("E", groupName)) {
				tv_group.setText("温馨提示");
			}
		}
		
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		DetailsBean item = groups.get(groupPosition).get(childPosition);
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_details_childview, null);
		}
		TextView tv_card = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_child);
		TextView tv_more = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_more);
		ImageView img_picture = (ImageView) ViewFinder.findViewCached(convertView, R.id.img_picture);
        // Only introduction rows get the toggle label. Collapsed, the first one becomes a two-line
        // preview without its image; expanded, the last one shows full text and image with the
        // label. All other rows show full text and image with no label, so with the flag off and
        // three introduction children, children 1 and 2 take the final branch.
        if (item.isIntroduce() && childPosition == 0 && !expanded) {
            tv_more.setVisibility(View.VISIBLE);
            img_picture.setVisibility(View.GONE);
            tv_card.setMaxLines(2);
        } else if (item.isIntroduce() && childPosition == groups.get(groupPosition).size() - 1 && expanded) {
            tv_more.setVisibility(View.VISIBLE);
            tv_card.setMaxLines(100);
            loadImage(img_picture, item.getImage());
        } else {
            tv_more.setVisibility(View.GONE);
            tv_card.setMaxLines(100);
            loadImage(img_picture, item.getImage());
        }
        if (expanded) {
            tv_more.setText("收起");
        } else {
            tv_more.setText("查看更多");
        }
        // The adapter is the click listener, so a tap reaches ItemClickListener.onItemClick with
        // only the label view, not the row position.
        tv_more.setOnClickListener(this);
        // getConten must not return null; an empty string hides the text view.
        String content = item.getConten();
        if (content.length() > 0) {
            tv_card.setVisibility(View.VISIBLE);
            tv_card.setText(Html.fromHtml(content));
            tv_card.setMovementMethod(LinkMovementMethod.getInstance());
            tv_card.setLinkTextColor(Color.parseColor("#0085d0"));
            linkifyText(tv_card);
        } else {
            tv_card.setVisibility(View.GONE);
        }
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

    @Override
    public void onClick(View view) {
        itemClickListener.onItemClick(view);
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    private void loadImage(final ImageView img_picture, String url) {
        // url must not be null; an empty url hides the view, otherwise the view is shown at once
        // and filled when the bitmap arrives.
        if (url.length() > 0) {
            img_picture.setVisibility(View.VISIBLE);
            GlideImageLoader.load(context, url, new BitmapLoadCallback(this, img_picture));
        } else {
            img_picture.setVisibility(View.GONE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    // 用可点击的链接样式替换文本中的 URLSpan，并去掉下划线
    private void linkifyText(TextView tv_card) {
        CharSequence text = tv_card.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_card.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span, HTML styling included. Only the URL spans come back, as
            // ClickableLinkSpan at their old offsets, which still match because both texts are the same
            // length.
            style.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                ClickableLinkSpan myURLSpan = new ClickableLinkSpan(context, urlSpan.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_card.setText(style);
        }
        // Checks the earlier text again, then casts the TextView's current text; the span runs
        // from 0 to text.length(), which equals the new text's length since style was copied from
        // text.
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) tv_card.getText();
            spannable.setSpan(new NoUnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Keeps the bitmap's aspect ratio at full screen width, taking element 0 of getScreenSize as
     * the width. For a 1080 screen and a 540 by 300 bitmap: 1080 * 300 / 540 = 600; multiplying
     * first keeps precision and the int division truncates.
     */
    public int computeImageHeight(Bitmap bitmap) {
        int screenWidth = DeviceInfo.getScreenSize(context)[0];
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        return screenWidth * imgHeight / imgWidth;
    }
	
}
