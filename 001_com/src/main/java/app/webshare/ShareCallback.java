package app.webshare;

/**
 * Reports a finished share with its platform, score and level, or a cancelled one.
 */
public interface ShareCallback {
    void onShareResult(String platform, String score, String level);
    void onShareCancel();
}
