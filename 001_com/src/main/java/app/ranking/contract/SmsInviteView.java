package app.ranking.contract;

/**
 * Extends Releasable, so implementers must also provide release().
 */
public interface SmsInviteView extends Releasable {

    void sendInvite(String json,String phoneNumber);

    void checkInvite(String json,String phoneNumber);
}
