/*
 * Drives the SMS invite screen. sendInvite routes a number and text through a Bundle to
 * SmsSendHandler. checkInvite keeps the text and asks the recommend-success service about a code,
 * and SmsRecommendCallback sends the reply to the success or error handler. renderQr draws a
 * square QR bitmap straight onto the view, and release cancels the request and drops queued
 * handler work.
 */
package app.ranking.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import app.ranking.contract.SmsInviteView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.QrCodeUtils;

import service.RecommendSuccessService;

import ui.callback.RecommendView;

public class SmsSharePresenter extends BaseMessenger implements SmsInviteView {
    private static final int QR_SIZE = 200;
    private static final String QR_COLOR = "#0077BD";
    private static final String TRANSPARENT_COLOR = "#00000000";
    private static final String X_MARK = "X";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_SMS_CONTENT = "sms_content";

    private RecommendSuccessService service;

    /**
     * Holds the text from the last checkInvite call and is package-visible, so classes in this
     * package can read it.
     */
    String content;

    /**
     * As in ShareQrPresenter, each Handler binds to the looper of the thread that constructs the
     * presenter.
     */
    private Handler bitmapHandler = new SmsQrBitmapHandler(this);
    private Handler smsHandler = new SmsSendHandler(this);
    Handler errorHandler = new SmsErrorHandler(this);
    Handler successHandler = new RecommendMessageHandler(this);

    RecommendView view;
    Context context;

    public SmsSharePresenter(Context context, RecommendView view) {
        this.context = context;
        this.view = view;
    }

    void renderQr(String url, RecommendView view) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_inside_qrcode);
        int size = DensityUtils.dip2px(context, QR_SIZE);
        view.showBitmap(QrCodeUtils.createQrBitmap(url, size, size, logo, Color.parseColor(QR_COLOR),
                Color.parseColor(TRANSPARENT_COLOR)));
    }

    @Override
    public void sendInvite(String number, String smsContent) {
        Bundle bundle=new Bundle();
        bundle.putString(KEY_NUMBER,number);
        bundle.putString(KEY_SMS_CONTENT,smsContent);
        // The obj is null, so only the Bundle carries data to SmsSendHandler.
        sendMessage(null, bundle, smsHandler);
    }

    @Override
    public void checkInvite(String qrCode, String smsContent) {
        content=smsContent;
        // The service is created on first use and reused for later checks.
        if(service==null){
            service=new RecommendSuccessService();
        }
        service.requestRecommendSuccess(qrCode, new SmsRecommendCallback(this));
    }

    @Override
    public void release() {
        if(service!=null){
            service.cancel();
        }
        successHandler.removeCallbacksAndMessages(null);
        errorHandler.removeCallbacksAndMessages(null);
        bitmapHandler.removeCallbacksAndMessages(null);
        smsHandler.removeCallbacksAndMessages(null);
    }
}
