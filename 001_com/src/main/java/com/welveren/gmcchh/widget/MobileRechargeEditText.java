/*
 * Builds a phone-number input for recharging from an inflated layout holding an edit field, an
 * address-book button, a region/login-tip label and a balance/arrearage panel. Text entered or set
 * is rebuilt by NumberTextWatcher into a 3-4-4 pattern with spaces, so 13800138000 shows as "138
 * 0013 8000", 13 characters. When the text reaches 13 characters its digits are compared with the
 * logged-in user's number, which chooses between the balance panel and the login tip. The methods
 * that show the label or the panel hide the other one.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.SpanUtil;

/**
 * 手机号码充值一体控件
 */
public class MobileRechargeEditText extends FrameLayout {

	private CleanableEditText editText;
	private TextView localTextView;
	/**手机通讯录*/
	private RelativeLayout addressBookLayout;
	/**
	 * Null until setOnTextchangeListener is called; setOnTextChange skips the call while it is
	 * null.
	 */
	OnTextChangeListener onTextChangeListener;
	private TextView balanceTextView;
	private TextView arrearageTextView;
	private LinearLayout infoLayout;
	/**
	 * Reused by setNumber; it is created in loadLoginNumber, so setNumber must not run before
	 * construction reaches that call.
	 */
	private StringBuffer numberBuffer;
	

	public MobileRechargeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MobileRechargeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MobileRechargeEditText(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.mobile_recharge_editext_layout, null);
		this.editText = (CleanableEditText) view.findViewById(R.id.mobileEd);
		// Attached before loadLoginNumber so that the initial number also passes through the
		// formatting and visibility logic.
		this.editText.addTextChangedListener(new NumberTextWatcher());
		this.editText.setmTextLength(13);
		this.addressBookLayout = (RelativeLayout) view.findViewById(R.id.addressBooRl);
		this.localTextView = (TextView) view.findViewById(R.id.localTv);
		this.infoLayout = (LinearLayout) view.findViewById(R.id.ll_info);
		this.balanceTextView = (TextView) view.findViewById(R.id.tv_balance);
		this.arrearageTextView = (TextView) view.findViewById(R.id.tv_arrearage);
		// Both start hidden until a number or a label text picks one of them.
		this.localTextView.setVisibility(View.GONE);
		this.infoLayout.setVisibility(View.GONE);
		
		addView(view);
		
		// Must stay last, because setNumber uses editText and the label views found above.
		this.loadLoginNumber();
	}
	
	/**
	 * 加载登录用户手机号码
	 */
	private void loadLoginNumber() {
		this.numberBuffer = new StringBuffer();
		boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
		String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
		// When not logged in or no number is stored, the field stays empty.
		if (isLogined && !TextUtils.isEmpty(number)) {
			this.setNumber(number,false);
		}
	}
	
	/**
	 * 设置地区信息
	 * @param localText
	 */
	public void setLocalText(String localText){
		if (!TextUtils.isEmpty(localText)) {
			// The span runs from the first "马" to the last ">" inclusive, so only the login link
			// part gets the blue colour and the rest stays grey.
			if(localText.contains("马上登录>>")){
				setLocalTextColor(Color.parseColor("#999999"));
				int start = localText.indexOf("马");
				int end = localText.lastIndexOf(">");
				this.localTextView.setText(SpanUtil.colorSpan(localText, start, end + 1
						, Color.parseColor("#0085d0")));
			}else{
				this.localTextView.setTextColor(Color.parseColor("#999999"));
				this.localTextView.setText(localText);
			}
			this.infoLayout.setVisibility(View.GONE);
			this.localTextView.setVisibility(View.VISIBLE);
		}
		else{
			// Empty input hides the label and leaves the info panel's visibility unchanged.
			this.localTextView.setText(" ");
			this.localTextView.setVisibility(View.GONE);
		}
		
	}
	
	public void showInfoPanel(){
		this.localTextView.setVisibility(View.GONE);
		this.infoLayout.setVisibility(View.VISIBLE);
	}
	
	public void setBalance(String balance,String arrearage){
		if (!TextUtils.isEmpty(balance)) {
			balanceTextView.setText(balance);
		} else {
			balanceTextView.setText("--");
		}
		if (!TextUtils.isEmpty(arrearage)) {
			arrearageTextView.setText(arrearage);
		} else {
			arrearageTextView.setText("--");
		}
	}
	
	/**
	 * 设置地区信息的字体颜色
	 * @param color
	 */
	public void setLocalTextColor(int color){
		this.localTextView.setTextColor(color);
	}

	/**
	 * 设置手机号码
	 * @param number
	 */
	public void setNumber(String number,boolean controlCursor) {
		String numberLogined =GmcchhApplication.getInstance().getUserInfo().getNumber();
		
		this.numberBuffer.delete(0, numberBuffer.length());
		this.numberBuffer.append(number);
		
		// With false the argument is taken as bare digits and spaces are inserted at 3 and then 8,
		// e.g. "13800138000" becomes "138 0013 8000"; with true it is used as given.
		if(!controlCursor){
			this.numberBuffer.insert(3, " ");
			this.numberBuffer.insert(8, " ");
		}
		
		// Compares the argument as passed, before spacing, with the stored login number.
		if(number.equals(numberLogined)){
			this.showInfoPanel();
		}else{
			this.setLocalText(getResources().getString(
					R.string.recharge_login_tips));
		}
		
		// setText runs NumberTextWatcher, which may reformat and then reruns the visibility logic;
		// the cursor is then put at the end.
		this.editText.setText(numberBuffer.toString());
		this.editText.setSelection(this.editText.getText().length());
	}

	/**
	 * 获取格式化后的手机号码(消除"-"和空白字符);
	 * @return
	 */
	public String getTextFormat() {
		// "138 0013 8000" or "138-0013-8000" both give "13800138000".
		return this.editText.getText().toString().replaceAll("\\-|\\s", "");
	}
	
	/**
	 * 获取手机号码（包含空格等分隔符）
	 */
	public String getText() {
		return this.editText.getText().toString();
	}

	public String getLocalText() {
		return this.localTextView.getText().toString();
	}
	
	private void setOnTextChange(String text){
		if (this.onTextChangeListener != null) {
			this.onTextChangeListener.onTextChange(text);
		}
	}
	
	private void setNumberVisibility(String text){
		// Any length from 1 to 12, or above 13, is treated as still being typed: the clear icon
		// replaces the address-book button and both info views are hidden. Empty or exactly 13
		// brings the address-book button back.
		if (text.length() >= 1 && text.length() != 13) {
			addressBookLayout.setVisibility(View.GONE);
			editText.setClearDrawableVisible(true);
			localTextView.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
		} else {
			addressBookLayout.setVisibility(View.VISIBLE);
			editText.setClearDrawableVisible(false);
		}

		if (text.length() == 13) {
			setNumberisTrue(text);
		}
	}
	
	private void setNumberisTrue(String text){
		// Both sides lose hyphens and whitespace before comparison, so formatted and bare numbers
		// match.
		String number = text.replaceAll("\\-|\\s", "");
		
		if (GmcchhApplication.getInstance().getUserInfo().isLogined() ) {
			String phone = GmcchhApplication.getInstance().getUserInfo().getNumber().replaceAll("\\-|\\s", "");
			if (TextUtils.equals(number, phone)) {
				this.showInfoPanel();
			} else {
				this.setLocalText(getResources().getString(
						R.string.recharge_login_tips));
			}
		} else {
			this.setLocalText(getResources().getString(
					R.string.recharge_login_tips));
		}
		
	}

	public void setOnTextchangeListener(OnTextChangeListener listener) {
		this.onTextChangeListener = listener;
	}
	
	/**
	 * The constructors never call this, so the owner must call it for clicks and focus changes to
	 * be handled.
	 */
	public void bindListeners(){
		this.editText.setOnClickListener(new RechargeEditClickListener(this));
		editText.setOnFocusChangeListener(new RechargeEditFocusListener(this));
		addressBookLayout
				.setOnClickListener(new RechargeEditAddressBookClickListener(this));
		this.localTextView.setOnClickListener(new RechargeEditLocalTextClickListener(this));
	}

	class NumberTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Emptying the field hides both the label and the panel.
			if (TextUtils.isEmpty(s)) {
				localTextView.setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
			}

			if (s == null || s.length() == 0) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			// Spaces are kept only at positions 3 and 8; a space is inserted when the rebuilt text
			// reaches 4 or 9 characters without one, e.g. typing "1380" gives "138 0".
			for (int i = 0; i < s.length(); i++) {
				if (i != 3 && i != 8 && s.charAt(i) == ' ') {
					continue;
				} else {
					sb.append(s.charAt(i));
					if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
						sb.insert(sb.length() - 1, ' ');
					}
				}
			}
			// setText below reenters this method; the rebuilt text then equals itself, so the
			// recursion stops after one pass.
			if (!sb.toString().equals(s.toString())) {
				justRemovedSpace = false;
				// Cursor example: typing "0" after "138" has start 3 and before 0, and charAt(3)
				// is the new space, so index becomes 5, right after the "0". Deleting a plain
				// character gives index start.
				int index = start + 1;
				if (sb.charAt(start) == ' ') {
					if (before == 0) {
						index++;
					} else {
						// A deleted space is put back, with the cursor left before it; the current
						// label text is saved so afterTextChanged can show it again.
						index--;
						justRemovedSpace = true;
						savedLocalText = getLocalText();
					}
				} else if (before == 1) {
					index--;
				}

				editText.setText(sb.toString());
				editText.setSelection(index);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			setOnTextChange(s.toString());
			// After a space was removed from a full number, the address-book button and the saved
			// label are restored instead of running setNumberVisibility.
			if (justRemovedSpace && s.length() == 12) {
				justRemovedSpace = false;
				editText.setClearDrawableVisible(false);

				addressBookLayout.setVisibility(View.VISIBLE);
				
				if(!TextUtils.isEmpty(savedLocalText)){
					infoLayout.setVisibility(View.GONE);
					localTextView.setVisibility(View.VISIBLE);
					localTextView.setText(savedLocalText);
				}
				
			} else {
				setNumberVisibility(s.toString());
			}

		}
		/**空格是否被删除标识符*/
		private boolean justRemovedSpace = false;
		/**保存空格被删除时的本地信息*/
		private String savedLocalText = "";
	}

	public interface OnTextChangeListener {
		public void onTextChange(String text);

		public void onLocalTextClick();

		public void onEditClick(View view);

		public void onAddressBookClick(View view);
		
		public void onFocusChanged(boolean isFoucused);
	}

	public void setDeleteIcon(boolean isShow) {
		if (isShow) {
			addressBookLayout.setVisibility(View.GONE);
			editText.setClearDrawableVisible(true);
		} else {
			addressBookLayout.setVisibility(View.VISIBLE);
			editText.setClearDrawableVisible(false);
		}
	}

	/**
	 * Only the inner edit field loses focus; the superclass method is not called.
	 */
	@Override
	public void clearFocus() {
		editText.clearFocus();
	}
}
