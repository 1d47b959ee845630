/*
 * View contract for SMS invites by number or QR code, also releasable.
 */
package app.ranking.contract;

public interface SmsInviteView extends Releasable {

    void sendInvite(String number,String smsContent);

    void checkInvite(String qrCode,String smsContent);
}
