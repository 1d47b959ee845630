/*
 * Reads the phone number and SMS text that sendInvite packed into the message's Bundle and shows
 * them through the view.
 */
package app.ranking.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SmsSendHandler extends Handler {
    final SmsSharePresenter presenter;

    SmsSendHandler(SmsSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        // These keys must match KEY_NUMBER and KEY_SMS_CONTENT in SmsSharePresenter; a missing key
        // yields null.
        String number = bundle.getString("number");
        String smsContent = bundle.getString("sms_content");
        presenter.view.showTitledText(number, smsContent);
    }
}
