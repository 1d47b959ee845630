/*
 * Builds and sends share requests through the WeChat SDK. sendToWeiXin first creates and registers
 * the API handle on its first call. It then checks that the installed client reports a supported
 * API level and picks a message builder by the type constant: a bitmap, an image file, an image
 * URL, text, a web page, or app data drawn from a file path, from file bytes or from ext info
 * alone. Each branch checks its bean fields, sets a thumbnail where it has one, stamps a
 * transaction id and chooses the timeline or chat scene before the single sendReq call.
 * compressBitmap, scaleBitmap and bitmapToBytes shrink a bitmap until its PNG encoding fits a size
 * limit.
 */
package app.share3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.inter.KeyInformationInteface;
import com.welveren.inter.ShareInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import app.util.ImageUtil;
import app.util.ShareHandler;

public class WeChatShareHandler extends ShareHandlerBase {
    /**
     * The type values select a case in sendToWeiXin's switch; any value outside one to eight
     * reaches the default case.
     */
    public static final int TYPE_IMAGE_BITMAP = 1;

    public static final int TYPE_IMAGE_FILE = 2;

    public static final int TYPE_IMAGE_URL = 3;

    public static final int TYPE_TEXT = 4;

    public static final int TYPE_WEBPAGE = 5;

    public static final int TYPE_APP_FILE = 6;

    public static final int TYPE_APP_FILE_DATA = 7;

    public static final int TYPE_APP_DATA = 8;

    /**
     * Static, so every construction replaces it for all instances, and getCallback returns the
     * latest one.
     */
    private static ShareHandler callback;

    /**
     * Both sides are scaled to this edge, so URL and bitmap thumbnails come out 150 by 150
     * whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created once by ensureApi and reused for every later share from this instance.
     */
    private IWXAPI api;
    
    private KeyInformationInteface keyInfo;

    public WeChatShareHandler(ShareHandler callback,KeyInformationInteface keyInfo) {
        WeChatShareHandler.callback = callback;
        this.keyInfo=keyInfo;
    }

    /**
     * Only the first call creates and registers the handle, so later shares keep the Activity and
     * app id from that call.
     */
    private void ensureApi(final ShareInfo info) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(info.getActivity(), keyInfo.getTencentWeiXinAppID(), true);
            api.registerApp(keyInfo.getTencentWeiXinAppID());
        }
    }

    @Override
    public void sendToWeiXin(final int type, final ParameterToWeiXinBean shareBean, final boolean isTimeLine) {
        // The base method is empty, so this call has no effect.
        super.sendToWeiXin(type, shareBean, isTimeLine);

        ensureApi(shareBean);
        // A positive supported-API value means the client is present; zero or less leads straight
        // to the not-installed notice, with no request sent.
        if (api.getWXAppSupportAPI() > 0) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            Bitmap thump;

            switch (type) {
                case TYPE_IMAGE_BITMAP:
                    Bitmap originalImage = shareBean.getShareImage();
                    if (originalImage == null) {
                        callback.notifyContent("分享失败");
                        return;
                    }

                    WXImageObject imageObj = new WXImageObject(originalImage);
                    WXMediaMessage bitmapMsg = new WXMediaMessage();
                    bitmapMsg.mediaObject = imageObj;
                    // createScaledBitmap returns the source itself when it is already 150 by 150,
                    // so the original is recycled only when a separate thumbnail was made.
                    thump = Bitmap.createScaledBitmap(originalImage, THUMB_SIZE, THUMB_SIZE, true);
                    if (thump != originalImage) {
                        originalImage.recycle();
                    }
                    originalImage = null;
                    bitmapMsg.thumbData = ImageUtil.toJpegBytes(thump, true);

                    req.transaction = buildTransaction("img");
                    req.message = bitmapMsg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    break;
                case TYPE_IMAGE_FILE:
                    String imagePath = shareBean.getShareImageLocalPath();
                    if (TextUtils.isEmpty(imagePath)) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    // The path must exist on disk; the SDK receives only the path, and the
                    // thumbnail comes from a decoded copy of the file.
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    WXImageObject fileImageObj = new WXImageObject();
                    fileImageObj.setImagePath(imagePath);
                    WXMediaMessage fileMsg = new WXMediaMessage();
                    fileMsg.mediaObject = fileImageObj;
                    Bitmap fileBitmap = BitmapFactory.decodeFile(imagePath);
                    // Shrinks the decoded image until its PNG form is at most 25 KB; a file that
                    // does not decode gives a null thumbnail.
                    Bitmap thumbBitmap = WeChatShareHandler.compressBitmap(fileBitmap, 25);
                    // If the image already fit, compressBitmap returns the same object as the
                    // thumbnail, so the decoded bitmap is recycled only when a smaller copy was
                    // made.
                    if (fileBitmap != null && fileBitmap != thumbBitmap) {
                        fileBitmap.recycle();
                    }
                    fileBitmap = null;
                    fileMsg.setThumbImage(thumbBitmap);

                    req.transaction = buildTransaction("img");
                    req.message = fileMsg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    break;
                case TYPE_IMAGE_URL:
                    String imageUrl = shareBean.getShareImageWebUrl();

                    if (TextUtils.isEmpty(imageUrl)) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    try {
                        WXImageObject urlImageObj = new WXImageObject();
                        urlImageObj.imageUrl = imageUrl;
                        WXMediaMessage urlMsg = new WXMediaMessage();
                        urlMsg.mediaObject = urlImageObj;

                        // The image is downloaded on the calling thread just to build the
                        // thumbnail; a failed connection, or a stream that does not decode (null
                        // bitmap), ends in the catch below.
                        InputStream is = new URL(imageUrl).openStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Bitmap urlThumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        if (urlThumb != bitmap) {
                            bitmap.recycle();
                        }
                        bitmap = null;
                        urlMsg.thumbData = ImageUtil.toJpegBytes(urlThumb, true);

                        req.transaction = buildTransaction("img");
                        req.message = urlMsg;
                        req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.notifyError("分享失败");
                    }
                    break;
                case TYPE_TEXT:
                    String text = shareBean.getShareContent();
                    if (TextUtils.isEmpty(text)) {
                        callback.notifyContent("分享失败");
                        return;
                    }

                    WXTextObject textObj = new WXTextObject();
                    textObj.text = text;
                    WXMediaMessage textMsg = new WXMediaMessage();
                    textMsg.mediaObject = textObj;
                    // The text is also set as the description.
                    textMsg.description = text;

                    req.transaction = buildTransaction("text");
                    req.message = textMsg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    break;
                case TYPE_WEBPAGE:
                    String webpageUrl = shareBean.getShareWebUrl();
                    if (TextUtils.isEmpty(webpageUrl)) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    // The title, description and thumbnail bitmap only have to be non-null, so an
                    // empty title or description passes, unlike the URL, which must be non-empty.
                    if (shareBean.getShareTitle() == null) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    if (shareBean.getShareDescription() == null) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    if (shareBean.getShareImage() == null) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = webpageUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareBean.getShareTitle();
                    System.out.println("parameterBean.getShareDescription() ===>"+shareBean.getShareDescription());
                    msg.description = shareBean.getShareDescription();
                    Bitmap bmp = shareBean.getShareImage();
                    System.out.println("parameterBean.getShareImage() is null?>>>"+shareBean.getShareImage()==null?"yyyyyyyy":"nnnnnnnnnnnnnnn");
                    byte[] bArray =ImageUtil.toJpegBytes(bmp, true);
                    System.out.println("bArray is null?>>>>"+bArray==null?"yyyyyyy":"nnnnnnnn");
                    System.out.println("bArray.length is ===="+bArray.length);
                    msg.thumbData = bArray;

                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    break;
                case TYPE_APP_FILE:
                    WXAppExtendObject appFileObj = new WXAppExtendObject();

                    String appFilePath = shareBean.getShareImageLocalPath();

                    if (TextUtils.isEmpty(appFilePath)) {
                        callback.notifyContent("分享失败");
                        return;
                    }

                    // The SDK gets the file path, while ImageUtil.decodeScaledBitmap is asked for
                    // a 150 by 150 thumbnail from the same path.
                    appFileObj.filePath = appFilePath;
                    appFileObj.extInfo = shareBean.getShareExtInfo();

                    WXMediaMessage appFileMsg = new WXMediaMessage();

                    appFileMsg.setThumbImage(ImageUtil.decodeScaledBitmap(appFilePath, THUMB_SIZE, THUMB_SIZE, true));
                    appFileMsg.title = shareBean.getShareTitle();
                    // Unlike the other app-data branches, this one takes the description from
                    // getShareContent, and it does not check the title or description.
                    appFileMsg.description = shareBean.getShareContent();
                    appFileMsg.mediaObject = appFileObj;

                    req.transaction = buildTransaction("appdata");
                    req.message = appFileMsg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    break;
                case TYPE_APP_FILE_DATA:
                    String fileDataPath = shareBean.getShareImageLocalPath();
                    if (TextUtils.isEmpty(fileDataPath)) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    if (shareBean.getShareTitle() == null) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    if (shareBean.getShareDescription() == null) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    WXAppExtendObject fileDataObj = new WXAppExtendObject();
                    // The file contents are read with ImageUtil.readFileRange, using 0 and -1, and
                    // attached as fileData instead of the path.
                    fileDataObj.fileData = ImageUtil.readFileRange(fileDataPath, 0, -1);
                    fileDataObj.extInfo = shareBean.getShareExtInfo();

                    WXMediaMessage fileDataMsg = new WXMediaMessage();
                    fileDataMsg.setThumbImage(ImageUtil.decodeScaledBitmap(fileDataPath, THUMB_SIZE, THUMB_SIZE, true));
                    fileDataMsg.title = shareBean.getShareTitle();
                    fileDataMsg.description = shareBean.getShareDescription();
                    fileDataMsg.mediaObject = fileDataObj;

                    req.transaction = buildTransaction("appdata");
                    req.message = fileDataMsg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    break;
                case TYPE_APP_DATA:
                    // Only ext info, a title and a description are sent, with no file and no
                    // thumbnail.
                    if (shareBean.getShareTitle() == null) {
                        callback.notifyContent("分享失败");
                        return;
                    }
                    if (shareBean.getShareDescription() == null) {
                        callback.notifyContent("分享失败");
                        return;
                    }

                    WXAppExtendObject appDataObj = new WXAppExtendObject();
                    appDataObj.extInfo = shareBean.getShareExtInfo();

                    WXMediaMessage appDataMsg = new WXMediaMessage();
                    appDataMsg.title = shareBean.getShareTitle();
                    appDataMsg.description = shareBean.getShareDescription();
                    appDataMsg.mediaObject = appDataObj;

                    req.transaction = buildTransaction("appdata");
                    req.message = appDataMsg;
                    req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    break;
                default:
                    callback.notifyContent("分享失败");
                    break;
            }

            // Reached by every case that does not return early, including the default case.
            api.sendReq(req);
        } else {
            callback.notifyContent("您还没有安装微信客户端，无法分享。");
        }
    }
    
    /**
     * Rescales the bitmap until its PNG size, counted in whole KB, is at most width. Each pass
     * divides both sides by the square root of size over limit, so area and roughly encoded size
     * drop by that ratio. For example, 100 KB against a 25 KB limit gives ratio 4, so 400x300
     * becomes 200x150. The input comes back unchanged when it already fits, and null comes back
     * for a null or recycled input.
     */
    public static Bitmap compressBitmap(Bitmap bmp, double width) {
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }

        Bitmap bitmap = bmp;
        double limitedLength = width;
        // Integer division truncates before the double conversion, so up to 1023 bytes over the
        // limit still counts as fitting.
        double currentLength = bitmapToBytes(bitmap, false).length / 1024;

        while (currentLength > limitedLength) {
            double compressionRadio = currentLength / limitedLength;
            // scaleHeight holds the new width and scaleWidth the new height; scaleBitmap uses them
            // in the same swapped roles, so the aspect ratio is kept.
            double scaleHeight = bitmap.getWidth() / Math.sqrt(compressionRadio);
            double scaleWidth = bitmap.getHeight() / Math.sqrt(compressionRadio);
            bitmap = scaleBitmap(bitmap, scaleHeight, scaleWidth);

            currentLength = bitmapToBytes(bitmap, false).length / 1024;
        }

        return bitmap;
    }
    
    /**
     * Scales each axis by target over current through a matrix; for a 400x300 bitmap with targets
     * 200 and 150, both factors are 0.5. Returns null for a null or recycled bitmap or for a
     * non-positive target.
     */
    public static Bitmap scaleBitmap(Bitmap bmp, double scaleHeight, double scaleWidth) {
        if (bmp == null || bmp.isRecycled() || scaleHeight <= 0 || scaleWidth <= 0) {
            return null;
        }
        float width = bmp.getWidth();
        float height = bmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) scaleHeight / width, (float) scaleWidth / height);
        return Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
    }
    
    /**
     * Encodes the bitmap as PNG, a lossless format that ignores the quality value, and returns the
     * bytes. When isRecycle is true the bitmap is recycled afterwards, so callers must not use it
     * again; compressBitmap passes false so it can keep scaling the same bitmap.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle) {
        byte[] bytes = null;
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isRecycle) {
            bitmap.recycle();
            bitmap = null;
        }
        // The encoded bytes are already in the stream, so recycling the bitmap before this read
        // does not affect them.
        bytes = output.toByteArray();
        try {
            output.close();
            output = null;
        } catch (Exception e) {
            // do nothing
        }
        return bytes;
    }

    /**
     * Appends the current time in milliseconds to the kind, so "img" at time 1000 gives "img1000";
     * a null kind gives the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static ShareHandler getCallback() {
        return callback;
    }
}
