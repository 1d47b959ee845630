package app.mailbox.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemHolder;
import com.welveren.mobile.util.DateUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import query.mailbox.MailBoxItemListener;

/**
 * Rows for preferential mail: a banner image is sized to the screen, and the row turns grey with
 * an expired marker once the offer is out.
 */
public class PreferentialMailAdapter extends MailBoxBaseAdapter {
	private DisplayImageOptions preferentialOptions;
	private DisplayImageOptions outOptions;
	private int imageWidth;
	private int imageHeight;

	public PreferentialMailAdapter(Context context,ArrayList<MailBoxItemBean> beans,MailBoxItemListener listener,int screenWidth){
		super(context, beans, listener);
		// One displayer is shared by both option sets.
		RoundedBitmapDisplayer displayer = new RoundedBitmapDisplayer(20);

		Drawable drawable = this.context.getResources().getDrawable(R.drawable.mail_preferentia_defualt_bg);
		// The same drawable is used while loading, on failure and for an empty URI, so a row never
		// shows a blank image area.
		this.preferentialOptions = new DisplayImageOptions.Builder().showImageOnLoading(drawable).showImageOnFail(drawable).showImageForEmptyUri(drawable).cacheInMemory(true).displayer(displayer).cacheOnDisk(true).build();

		Drawable outDrawable = this.context.getResources().getDrawable(R.drawable.mail_preferentia_defualt_outbg);
		this.outOptions = new DisplayImageOptions.Builder().showImageOnLoading(outDrawable).showImageOnFail(outDrawable).showImageForEmptyUri(outDrawable).cacheInMemory(true).displayer(displayer).cacheOnDisk(true).build();

		// The (int) cast applies before "*4", so the padding is truncated first. For example,
		// screen 1080 and padding 30 give 1080 - 120 = 960.
		imageWidth = screenWidth - (int)context.getResources().getDimension(R.dimen.indicator_right_padding)*4;
		// This keeps a 670:270 ratio. Multiplying before dividing keeps precision: 960*270/670 =
		// 386 after integer truncation.
		imageHeight = imageWidth*270/670;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreferentialViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mail_box_preferential_item_layout, null);
			holder = this.createHolder(convertView);
		}else{
			holder = (PreferentialViewHolder) convertView.getTag();
		}
		// Every call rebinds all fields, because recycled rows still hold the previous bean's
		// state.
		this.bindItem(holder, position);
		return convertView;
	}

	/**
	 * Once a bean is marked out, it stays out; its dates are checked only while it is not yet out.
	 */
	public void bindItem(PreferentialViewHolder holder,int position){
		final MailBoxItemBean bean = beans.get(position);
		holder.item = bean;
		try{
			if(bean.isOut()){
				showOutState(holder, bean);
			}else{
				if(DateUtils.isNowBetween(bean.getBeginTime(), bean.getEndTime())){
					bean.setOut(false);
					// The flag is set before displayImage because the shared per-holder listener
					// reads it in its load callbacks.
					holder.imageListener.setGray(false);
					if(bean.isReaded()){
						holder.statusIcon.setVisibility(View.GONE);
					}else{
						holder.statusIcon.setVisibility(View.VISIBLE);
					}
					holder.outView.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(bean.getAdImage(), holder.contentImage, preferentialOptions,holder.imageListener);
				}else{
					showOutState(holder, bean);
				}
			}
			// A ParseException from either date call skips the rest of this block. The fields
			// after the catch are still bound.
			Date endDate = DateUtils.parseDate(bean.getEndTime(), "yyyyMMddHHmmss");
			holder.endTimeText.setText(DateUtils.formatDate(endDate,"yyyy.MM.dd")+" 结束");
		}catch(ParseException e){
		}

		holder.timeText.setText(DateUtils.formatMessageTime(""+bean.getCreatedTime()));
		holder.titleText.setText(bean.getTitle());

		// The text is cleared when hidden so a recycled row keeps no old content.
		if(TextUtils.isEmpty(bean.getContent())){
			holder.contentText.setVisibility(View.GONE);
			holder.contentText.setText("");
		}else{
			holder.contentText.setText(bean.getContent());
			holder.contentText.setVisibility(View.VISIBLE);
		}

		holder.selectView.setSelected(bean.isSelect());

		// The bean rides on selectView's tag, so a handler given only that view can reach it.
		holder.selectView.setTag(bean);
	}

	/**
	 * This marks the bean out for good, hides the unread icon and loads with the grey-friendly
	 * placeholder.
	 */
	private void showOutState(PreferentialViewHolder holder,MailBoxItemBean bean){
		bean.setOut(true);
		holder.statusIcon.setVisibility(View.GONE);
		holder.imageListener.setGray(true);
		holder.outView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(bean.getAdImage(), holder.contentImage, outOptions,holder.imageListener);
	}

	/**
	 * Sizing and click binding happen once per inflated row, not on every bind.
	 */
	public PreferentialViewHolder createHolder(View convertView){
		PreferentialViewHolder holder = new PreferentialViewHolder();
		holder.timeText = (TextView) convertView.findViewById(R.id.tv_mailBoxItemPreferentialTime);
		holder.titleText = (TextView) convertView.findViewById(R.id.tv_mailBoxItemPreferentialTtitle);
		holder.contentText = (TextView) convertView.findViewById(R.id.tv_mailBoxItemPreferentialDes);
		holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_mailBoxItemPreferentialTtitleEndTime);
		holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_mailBoxItemPreferentialTtitleIcon);
		holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_mailBoxItemPreferentialCon);
		holder.selectView = convertView.findViewById(R.id.ll_mailBoxItemPreferentialCon);
		holder.outView = convertView.findViewById(R.id.tv_mailBoxItemPreferentialOut);

		// The title may take at most half the banner width.
		holder.titleText.setMaxWidth(imageWidth/2);

		// This cast requires the image's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentImage.getLayoutParams();
		layoutParams.width = imageWidth;
		// FIT_XY stretches the bitmap to the fixed box, so the 670:270 box sets the shape, not the
		// source.
		holder.contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
		layoutParams.height = imageHeight;
		holder.contentImage.setLayoutParams(layoutParams);

		this.bindClickListeners(holder.selectView);

		// There is one listener per holder, reused across binds; bindItem resets its grey flag
		// each time.
		holder.imageListener = new GrayImageListener();

		convertView.setTag(holder);
		return holder;
	}

	public static class PreferentialViewHolder extends MailBoxItemHolder{
		public TextView timeText;
		public TextView titleText;
		public TextView contentText;
		public TextView endTimeText;
		public ImageView statusIcon;
		public ImageView contentImage;
		public View selectView;
		public View outView;
		public GrayImageListener imageListener;
	}

	/**
	 * The grey filter goes only on a successfully loaded bitmap. The start and failure callbacks
	 * clear it, so placeholders are never tinted.
	 */
	static class GrayImageListener implements ImageLoadingListener{
		public String imageUrl;
		public boolean applyGray = false;

		public GrayImageListener(){}

		public GrayImageListener(boolean grey){
			this.applyGray = grey;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			applyGrayFilter(view, applyGray,false);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,  FailReason failReason) {
			applyGrayFilter(view, applyGray,false);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,  Bitmap loadedImage) {
			applyGrayFilter(view, applyGray,loadedImage!=null);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		public void setGray(boolean grey){
			this.applyGray = grey;
		}

		/**
		 * The view must be an ImageView. If it has no drawable, the background is tinted instead.
		 */
		private void applyGrayFilter(View view, boolean isGrey,boolean colorChange) {
			ImageView imageView = (ImageView) view;
			Drawable drawable = imageView.getDrawable();
			if(drawable == null)
				drawable = imageView.getBackground();
			if (drawable != null) {
				// MULTIPLY with 0x88 per channel scales each colour to 136/255 of its value. Any
				// other case clears the filter so a reused drawable does not stay grey.
				if (isGrey && colorChange) {
					// 变为灰色
					drawable.setColorFilter(0xFF888888,
							android.graphics.PorterDuff.Mode.MULTIPLY);
				} else {
					drawable.clearColorFilter();
				}
			}
		}
	}
}
