package app.mailbox.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemHolder;
import com.welveren.mobile.util.DateUtils;

import java.util.ArrayList;

import query.mailbox.MailBoxItemListener;

/**
 * Rows for system news: content collapses to collapsedMaxLines with a show/hide toggle, and one
 * row is marked as where reading last stopped.
 */
public class SysNewsMailAdapter extends MailBoxBaseAdapter {
	private int collapsedMaxLines = 2;
	private int itemWidth;
	private long lastReadTime = 0;
	private boolean firstLoaded = false;
	private String lastMailId;
	private boolean dataChanged = false;
	private String listType;
	
	public SysNewsMailAdapter(Context context,ArrayList<MailBoxItemBean> beans,MailBoxItemListener listener,int screenWidth,String type) {
		super(context, beans, listener);
		int indicatorPadding = (int) context.getResources().getDimension(R.dimen.indicator_right_padding);
		// Screen width minus 5.5 paddings, for example 1080 - 150 - 15 = 915.
		itemWidth = screenWidth - indicatorPadding*5-(indicatorPadding/2);
		listType = type;
		computeLastReadTime();
	}
	
	/**
	 * A null or empty list leaves lastReadTime at 0.
	 */
	private void computeLastReadTime(){
		if(beans!=null && !beans.isEmpty()){
			lastReadTime = beans.get(beans.size()-1).getReadTime();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SysNewsViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mail_box_sysnews_item_layout, null);
			holder = createHolder(convertView);
		}else{
			holder = (SysNewsViewHolder) convertView.getTag();
		}
		bindItem(holder,position);
		return convertView;
	}
	
	@Override
	public void onBeanRemoved(MailBoxItemBean bean) {
		dataChanged = true;
	}

	/**
	 * Row 0 resets lastReadTime. The first later row whose read time differs becomes the marker,
	 * remembered by mail id. The mail id must be non-null wherever it is compared.
	 */
	private void bindItem(SysNewsViewHolder holder, int position) {
		final MailBoxItemBean bean = beans.get(position);
		holder.item = bean;
		
		if(dataChanged){
			holder.lastLookView.setVisibility(View.GONE);
		}else{
			if(position == 0){
				lastReadTime = bean.getReadTime();
				holder.lastLookView.setVisibility(View.GONE);
				listener.onItemMarked(bean);
			}else{
				if(lastReadTime != bean.getReadTime()){
					if(!firstLoaded){
						lastMailId = bean.getMailId();
						firstLoaded = true;
						holder.lastLookView.setVisibility(View.VISIBLE);
					}else{
						if(bean.getMailId().equals(lastMailId)){
							holder.lastLookView.setVisibility(View.VISIBLE);
						}else{
							holder.lastLookView.setVisibility(View.GONE);
						}
					}
				}else if(bean.getMailId().equals(lastMailId)){
					holder.lastLookView.setVisibility(View.VISIBLE);
				}else{
					holder.lastLookView.setVisibility(View.GONE);
				}
			}
		}
		
		
		holder.timeText.setText(DateUtils.formatMessageTime(""+bean.getCreatedTime()));
		holder.titleText.setText(bean.getTitle());
		// One line beyond the collapsed limit lets the pre-draw check see that the text is longer.
		holder.contentText.setMaxLines(collapsedMaxLines + 1);
		holder.itemView.setTag(bean);
		holder.itemView.setSelected(bean.isSelect());

		holder.contentText.setText(bean.getContent());

		// Open beans are expanded here; collapsed ones are settled in onPreDraw. 100 lines serves
		// as "all lines".
		if(bean.isOpen()){
			holder.statusIcon.setSelected(false);
			holder.statusText.setText(context.getResources().getString(R.string.mail_box_dialog_unshow));
			holder.contentText.setMaxLines(100);
			holder.statusBar.setVisibility(View.VISIBLE);
		}

		// The holder decides the collapse state just before drawing, once the line count is known.
		holder.contentText.getViewTreeObserver().addOnPreDrawListener(holder);

		holder.statusBar.setOnClickListener(this);
		holder.statusBar.setTag(holder);
	}

	private SysNewsViewHolder createHolder(View view){
		final SysNewsViewHolder holder = new SysNewsViewHolder();
		holder.timeText = (TextView) view.findViewById(R.id.tv_mailBoxTypeItemTime);
		holder.titleText = (TextView) view.findViewById(R.id.tv_mailBoxTypeItemTitle);
		holder.contentText = (TextView) view.findViewById(R.id.tv_mailBoxTypeItemDes);
		holder.itemView = view.findViewById(R.id.ll_mailBoxTypeItemCon);
		holder.statusIcon = (ImageView) view.findViewById(R.id.iv_mailBoxTypeItemStatus);
		holder.statusText = (TextView) view.findViewById(R.id.tv_mailBoxTypeItemStatus);
		holder.statusBar = view.findViewById(R.id.rl_mailBoxTypeItemStatus);
		holder.lastLookView = view.findViewById(R.id.ll_mailBoxTypeItemLastLook);
		
		holder.rightArrow = view.findViewById(R.id.iv_mailBoxItemRight);
		// The arrow shows only for list type "2". INVISIBLE keeps its space so the layout does not
		// shift.
		holder.rightArrow.setVisibility(TextUtils.equals(listType, "2")?View.VISIBLE:View.INVISIBLE);

		bindClickListeners(holder.itemView);

		view.setTag(holder);
		return holder;
	}
	
	/**
	 * The view's tag must be a SysNewsViewHolder, as statusBar's is. A selected icon means
	 * collapsed, so a click expands the row.
	 */
	@Override
	public void onOtherViewClick(View view) {
		SysNewsViewHolder holder = (SysNewsViewHolder) view.getTag();
		MailBoxItemBean bean = holder.item;
		if(holder.statusIcon.isSelected()){
			holder.statusIcon.setSelected(false);
			bean.setOpen(true);
			holder.statusText.setText(context.getResources().getString(R.string.mail_box_dialog_unshow));
			holder.contentText.setMaxLines(100);
		}else{
			bean.setOpen(false);
			holder.contentText.setMaxLines(collapsedMaxLines);				
			holder.statusIcon.setSelected(true);
			holder.statusText.setText(context.getResources().getString(R.string.mail_box_dialog_show));
		}
	}

	class SysNewsViewHolder extends MailBoxItemHolder implements ViewTreeObserver.OnPreDrawListener{
		TextView timeText;
		TextView titleText;
		TextView contentText;
		ImageView statusIcon;
		TextView statusText;
		View statusBar;
		View itemView;
		View lastLookView;
		View rightArrow;

		/**
		 * This runs only for collapsed beans. It returns true so drawing continues.
		 */
		@Override
		public boolean onPreDraw() {
			if(!item.isOpen()){
				if(contentText.getLineCount() > collapsedMaxLines){
					contentText.setMaxLines(collapsedMaxLines);
					statusIcon.setSelected(true);
					statusText.setText(context.getResources().getString(R.string.mail_box_dialog_show));
					statusBar.setVisibility(View.VISIBLE);
				}else{
					statusIcon.setSelected(false);
					contentText.setMaxLines(100);
					statusBar.setVisibility(View.GONE);
				}
			}
			contentText.getViewTreeObserver().removeOnPreDrawListener(this);
			return true;
		}
	}
}
