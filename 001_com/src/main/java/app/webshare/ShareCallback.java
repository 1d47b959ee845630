package app.webshare;

/**
 * Reports a finished share with its platform, score and level; release frees its handlers.
 */
public interface ShareCallback {
    void onShareResult(String platform, String score, String level);
    void release();
}
