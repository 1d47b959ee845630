/*
 * Shows the E points from the EFunBean passed in the intent under "eFun" as a row of digit images,
 * plus either a prize, a prompt or just the count. If no bean is passed, the activity finishes
 * straight away. Each share button gets a listener built with this activity and a share text.
 * shareTo sends that text to one of four destinations, selected by an integer 0 to 3. showProgress
 * and finishLoading keep pendingCount as a reference count around one lazily created progress
 * dialog. The dialog is shown for the first pending operation and dismissed when the count returns
 * to zero.
 */
package com.welveren.gmcchh.ui.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.EFunBean;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.EsCodeMigrationDao;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.gmcchh.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calnenix.mobile.analytics.CalnenixDC;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;

/**
 * 摇一摇获取E分成功并显示的对话框
 */
public class ShakeActivity extends Activity {

	/**
	 * E分数字显示区域
	 */
	LinearLayout eFunContainer;
	private ImageView goldImage;

	/**
	 * 关闭
	 */
	private ImageView closeButton;

	/**
	 * 领取
	 */
	Button receiveButton;

	/**
	 * 新浪微博
	 */
	private ImageView sinaWeiboButton;

	/**
	 * 微信
	 */
	private ImageView weixinButton;

	/**
	 * 微信朋友圈
	 */
	private ImageView friendButton;
	/**
	 * 腾讯微博
	 */
	private ImageView tencentWeiboButton;

	/**
	 * 已经获得的e分数
	 */
	private TextView eFunText;

	/**
	 * 中间文本，可能是中奖内容，也可能是提示语
	 */
	private TextView shareText;

	/**
	 * 奖品
	 */
	private TextView prizeText;

	/**
	 * E分数
	 */
	private EFunBean eFunData;

	/**
	 * Created in bindViews and cleared in onDestroy.
	 */
	EsCodeMigrationDao requestHelper;

	/**
	 * 微信分享
	 */
	private IWXAPI wxApi;

	Bitmap adBitmap;

	/**
	 * 分享截图的本地路径
	 */
	private String sharePicPath = null;

	/**
	 * Created lazily by the first showProgress call and then reused.
	 */
	public ProgressDialogHelper progressDialog;

    /**
     * Number of operations that showProgress has started and finishLoading has not yet ended.
     */
    private int pendingCount = 0;

	public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

	/**
	 * One callback instance shared by every share handler that shareTo creates.
	 */
	private ShareHandler shareListener = new ShakeShareCallback(this);

	/**
	 * activity创建方法，在它中进行一些初始化，以及页面及其他组件UI呈现
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView. initEFunView must run before the
		// null check because it is what reads eFunData. bindListeners comes last because the share
		// text it builds reads eFunData.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.filter_enter, R.anim.filter_out);
		setContentView(R.layout.activity_shake_layout);
		bindViews();
		initEFunView();
		if (eFunData == null) {
			finish();
			return;
		}
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestHelper != null) {
			requestHelper.clear();
		}
	}

	/**
	 * 初始化控件
	 */
	private void bindViews() {
		requestHelper = new EsCodeMigrationDao();
		eFunContainer = (LinearLayout) findViewById(R.id.llEFun);
		goldImage = (ImageView) findViewById(R.id.ivGlod);
		closeButton = (ImageView) findViewById(R.id.ivEClose);
		sinaWeiboButton = (ImageView) findViewById(R.id.ivSinaWeibo);
		weixinButton = (ImageView) findViewById(R.id.ivWeixin);
		friendButton = (ImageView) findViewById(R.id.ivFirend);
		tencentWeiboButton = (ImageView) findViewById(R.id.ivTengxunWeibo);

		eFunText = (TextView) findViewById(R.id.tvE);
		prizeText = (TextView) findViewById(R.id.tvPrize);
		shareText = (TextView) findViewById(R.id.tvShare);

		receiveButton = (Button) findViewById(R.id.btnReceive);

		// 生成IWXAPI
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	/**
	 * 显示得到的E 分数
	 */
	private void initEFunView() {
		// The image is scaled to a third of the screen width. On a 1080 px screen, divide is 360,
		// because integer division happens before the float conversion. A 240×300 bitmap gives
		// scale 1.5, so the image is 360×450 and the layout params are 380×470.
		Bitmap goldBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.myescode_down);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		float divide = screenWidth / 3;
		int goldWidth = goldBitmap.getWidth();
		int goldHeight = goldBitmap.getHeight();
		float scale = divide / goldWidth;
		// 水平缩放
		int newWidth = Math.round(goldWidth * scale);
		// 垂直缩放
		int newHeight = Math.round(goldHeight * scale);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(newWidth + 20, newHeight + 20);
		lp.gravity = Gravity.CENTER;
		goldImage.setLayoutParams(lp);

		eFunData = (EFunBean) getIntent().getSerializableExtra("eFun");
		if (eFunData != null) {
			eFunText.setText("获得" + eFunData.geteFun() + "个E分");
			showEFunDigits(eFunData.geteFun());
			// The first branch needs an empty prompt with prize id, prize name and activity id all
			// set. The second needs a prompt with the three prize fields all empty. The third
			// needs all four fields empty. Any other mix matches no branch, so the views keep
			// their layout visibility.
			if (!TextUtils.isEmpty(eFunData.getPrompt()) == false
					&& !TextUtils.isEmpty(eFunData.getPrizeId())
					&& !TextUtils.isEmpty(eFunData.getPrizeName())
					&& !TextUtils.isEmpty(eFunData.getActivityId())) {
				receiveButton.setVisibility(View.VISIBLE);
				shareText.setVisibility(View.VISIBLE);
				prizeText.setVisibility(View.VISIBLE);

				prizeText.setText(eFunData.getPrizeName());
				eFunText.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(eFunData.getPrompt())
					&& TextUtils.isEmpty(eFunData.getPrizeId())
					&& TextUtils.isEmpty(eFunData.getPrizeName())
					&& TextUtils.isEmpty(eFunData.getActivityId())) {
				receiveButton.setVisibility(View.GONE);
				prizeText.setVisibility(View.GONE);

				String prompt = eFunData.getPrompt();
				if (!TextUtils.isEmpty(prompt)) {
					shareText.setVisibility(View.VISIBLE);
					eFunText.setVisibility(View.GONE);

					// Example: a 25-character prompt gives cnt 3 and the chunks [0,10), [10,20)
					// and [20,25), each followed by a newline, so the text ends with "\n". Exactly
					// 10 characters is not split.
					int length = prompt.length();
					// 提示语每10个字符换一行
					if (length > 10) {
						StringBuffer sb = new StringBuffer();
						int cnt = (int) Math.ceil(length / 10.0);
						int start = 0;
						int end = 0;
						for (int i = 0; i < cnt; i++) {
							if (i == 0) {
								start = 0;
								end = 10;
							} else {
								start = end;
								end += 10;
							}
							if (start > length) {
								break;
							}
							if (start < length && end > length) {
								sb.append(prompt.substring(start, length) + "\n");
							} else {
								sb.append(prompt.substring(start, end) + "\n");
							}
						}
						shareText.setText(sb.toString());
					} else {
						shareText.setText(prompt);
					}
				}
			} else if (TextUtils.isEmpty(eFunData.getPrompt())
					&& TextUtils.isEmpty(eFunData.getPrizeId())
					&& TextUtils.isEmpty(eFunData.getPrizeName())
					&& TextUtils.isEmpty(eFunData.getActivityId())) {
				receiveButton.setVisibility(View.GONE);
				shareText.setVisibility(View.INVISIBLE);
				prizeText.setVisibility(View.GONE);
				eFunText.setVisibility(View.VISIBLE);
			}
		} else {
			// eFunData stays null here, so onCreate finishes the activity after this toast.
			ToastUtils.showLongToast(this, "数据加载失败！");
		}
	}

	/**
	 * 设置点击事件
	 */
	private void bindListeners() {
		String shareContent = "我在示例应用客户端摇一摇摇到了" + eFunData.geteFun()
				+ "个E分，大家也来试试吧，下载地址：http://app.example/app";

		// Decoded once when the listeners are bound.
		adBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.myescode_ad);
		// 关闭
		closeButton.setOnClickListener(new ShakeCloseClickListener(this));
		// 微博
		sinaWeiboButton.setOnClickListener(new ShakeModeZeroClickListener(this, shareContent));
		weixinButton.setOnClickListener(new ShakeModeTwoClickListener(this, shareContent));
		friendButton.setOnClickListener(new ShakeModeThreeClickListener(this, shareContent));
		tencentWeiboButton.setOnClickListener(new ShakeModeOneClickListener(this, shareContent));

		// 领取奖品
		receiveButton.setOnClickListener(new ShakeReceiveClickListener(this));
	}

	/**
	 * 显示progressDialog,做了判断和调整
	 */
	public synchronized void showProgress(final BaseDao task) {
		// The first call builds the dialog and resets the count. The dismiss listener holds the
		// task from that first call only. With two overlapping calls, the count reaches 2 and the
		// dialog is shown once.
		if (progressDialog == null) {
			progressDialog = new ProgressDialogHelper(this).setMessage(R.string.progress_loading)
					.setCanceledOnTouchOutside(false);
			progressDialog.setOnDismissListener(new ShakeDismissListener(this, task));
			setPendingCount(0);
		}
		incrementPending();
		if (getPendingCount() <= 1) {
			progressDialog.show();
		}

	}

	/**
	 * 等待操作count加一
	 */
	public synchronized void incrementPending() {
		pendingCount++;
	}

	/**
	 * 等待操作结束，count减一，归零时关闭progressDialog
	 */
	public synchronized void finishLoading() {
		// Example: with a count of 2, the first call leaves 1 and the dialog stays; the second
		// reaches 0 and dismisses it.
		decrementPending();
		if (progressDialog != null) {
			if (getPendingCount() == 0) {
				progressDialog.dismiss();
			}
		}
	}

	public synchronized void decrementPending() {
		pendingCount--;
		if (pendingCount == 0) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断是否是手机的back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes with RESULT_CANCELED and plays the reverse transition. The method
			// returns true for every key, so no key event reaches the default handling.
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.filter_out2, R.anim.filter_enter2);
		}
		return true;
	}

	/**
	 * 显示E 分数
	 */
	private void showEFunDigits(String efun) {
		// Each digit character becomes one ImageView with the matching drawable, so "105" adds the
		// one, zero and five images in that order. Any other character is skipped.
		if (!TextUtils.isEmpty(efun)) {
			if (eFunContainer.getVisibility() == View.GONE) {
				eFunContainer.setVisibility(View.VISIBLE);
			}
			int eFunCount = eFunContainer.getChildCount();
			if (eFunCount > 1) {
				for (int index = 0; index < eFunCount; index++) {
					eFunContainer.removeViewAt(index);
				}
			}
			int drawableId;
			for (int i = 0; i < efun.length(); i++) {
				char c = efun.charAt(i);
				// 48 to 57 are the code points of '0' to '9'.
				if (57 >= c && c >= 48) {
					drawableId = -1;
					switch (c) {
					case '0':
						drawableId = R.drawable.myescode_zero;
						break;
					case '1':
						drawableId = R.drawable.myescode_one;
						break;
					case '2':
						drawableId = R.drawable.myescode_two;
						break;
					case '3':
						drawableId = R.drawable.myescode_three;
						break;
					case '4':
						drawableId = R.drawable.myescode_four;
						break;
					case '5':
						drawableId = R.drawable.myescode_five;
						break;
					case '6':
						drawableId = R.drawable.myescode_six;
						break;
					case '7':
						drawableId = R.drawable.myescode_seven;
						break;
					case '8':
						drawableId = R.drawable.myescode_eight;
						break;
					case '9':
						drawableId = R.drawable.myescode_nine;
						break;
					default:
						drawableId = -1;
						break;
					}
					if (drawableId != -1) {
						ImageView efunView = new ImageView(this);
						efunView.setBackgroundResource(drawableId);
						eFunContainer.addView(efunView);
					}
				}
			}
			// Only the width of this bitmap is used; it goes to the layout listener, which runs
			// once the container has been laid out.
			Bitmap goldBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.myescode_down);
			ViewTreeObserver vto = eFunContainer.getViewTreeObserver();
			int w = goldBitmap.getWidth();
			vto.addOnGlobalLayoutListener(new ShakeLayoutListener(this, w));

			Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_e_fun);
			eFunContainer.startAnimation(scaleAnim);
		}
	}

	/**
	 * 分享内容业务操作
	 */
	final void shareTo(int destination, String title, String content, Bitmap usage) {
		// Destination 0 shares to Sina Weibo with the scaled thumbnail. Destination 1 shares to
		// Tencent Weibo with the unscaled bitmap. Both also pass sharePicPath.
		Key key = new Key();
		Bitmap dest = null;
		// With no bitmap, no thumbnail is made, and sharePicPath keeps whatever value it already
		// had. If scaling or saving throws, the error is sent to Calnenix and sharing continues.
		// dest may then be null.
		if (usage != null) {
			try {
				dest = BitmapUtils.scaleToThumbnail(usage);
				sharePicPath = BitmapUtils.saveShareImage(usage, "sharePic");
			} catch (Exception e) {
				// 异常捕获
				CalnenixDC.dcTrack("摇一摇", new String[] { "WT.err_type", e.getMessage(),
						"WT.sys", "error" });
			}
		}
        ShareHandlerFactory shareFactory = ShareHandlerFactory.getInstance(key);
        switch (destination) {
            case 0: {
                ParameterToSinaWeiboBean params = new ParameterToSinaWeiboBean();
                params.setActivity(this);
                params.setShareContent(content);
                params.setShareTitle(title);
                params.setShareImage(dest);
                params.setShareImageLocalPath(sharePicPath);
                params.setShareClass(SinaWeiBoActivity.class);
                shareFactory.createSinaWeiboHandler(shareListener).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, params);
                break;
            }
            case 1: {
                ParameterToTencentWeiboBean parameter;
                parameter = new ParameterToTencentWeiboBean();
                parameter.setActivity(this);
                parameter.setShareContent(content);
                parameter.setShareTitle(title);
                parameter.setShareImage(usage);
                parameter.setShareImageLocalPath(sharePicPath);
                parameter.setShareClass(TencentWeiboWebAuthorizeActivity.class);
                shareFactory.createTencentWeiboHandler(shareListener).share(parameter);
                break;
            }
            // Destinations 2 and 3 both send text only to WeChat and differ only in the last
            // sendToWeiXin argument. Any other destination does nothing.
            case 2: {
                ParameterToWeiXinBean parameter = new ParameterToWeiXinBean();
                parameter.setActivity(this);
                parameter.setShareClass(WXEntryActivity.class);
                parameter.setShareContent(content);
                shareFactory.createWeChatHandler(shareListener).sendToWeiXin(WeChatShareHandler.TYPE_TEXT, parameter, false);
                break;
            }
            case 3: {
                ParameterToWeiXinBean parameter = new ParameterToWeiXinBean();
                parameter.setActivity(this);
                parameter.setShareClass(WXEntryActivity.class);
                parameter.setShareContent(content);
                shareFactory.createWeChatHandler(shareListener).sendToWeiXin(WeChatShareHandler.TYPE_TEXT, parameter, true);
                break;
            }
            default:
                break;
        }
	}
}
