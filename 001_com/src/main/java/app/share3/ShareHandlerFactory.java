/*
 * Holds one factory for the whole process and builds share handlers that all receive its key
 * interface. getInstance creates the factory on its first call. Each create method returns a new
 * handler bound to the given callback.
 */
package app.share3;

import com.welveren.inter.KeyInformationInteface;

import app.util.ShareHandler;

public class ShareHandlerFactory {

    private static ShareHandlerFactory instance;
    
    private KeyInformationInteface keyInfo;

    private ShareHandlerFactory() {
     
    }
    
    private ShareHandlerFactory(KeyInformationInteface keyInfo) {
        this.keyInfo=keyInfo;
    }
    
    /**
     * Any keyInfo passed after the first call is ignored, so the first caller fixes the keys for
     * every handler this factory builds.
     */
    public static ShareHandlerFactory getInstance(KeyInformationInteface keyInfo) {
        if (instance == null) {
            instance = new ShareHandlerFactory(keyInfo);
        }
        return instance;
    }

    public SinaWeiboShareHandler createSinaWeiboHandler(ShareHandler callback) {
        return new SinaWeiboShareHandler(callback,keyInfo);
    }

    public QQShareHandler createQQHandler(ShareHandler callback) {
        return new QQShareHandler(callback,keyInfo);
    }

    public TencentWeiboShare createTencentWeiboHandler(ShareHandler callback) {
        return new TencentWeiboShare(callback,keyInfo);
    }

    public WeChatShareHandler createWeChatHandler(ShareHandler callback) {
        return new WeChatShareHandler(callback,keyInfo);
    }

    public FetionShareHandler createFetionHandler(ShareHandler callback) {
        return new FetionShareHandler(callback,keyInfo);
    }

    public AliPayShareHandler createAliPayHandler(ShareHandler callback) {
        return new AliPayShareHandler(callback,keyInfo);
    }
}
