package app.aoi.message;

import com.synolor.gegw.aoi.protocol.ClientAddress;
import com.synolor.gegw.aoi.protocol.NOTI;
import com.synolor.gegw.aoi.protocol.NotiPostBase;
import com.synolor.gegw.aoi.protocol.NotiPostMessage;

/**
 * Builds NOTI packets; each takes a fresh SEQ from the shared ProtocolFactory counter.
 */
public class NotiFactory extends ProtocolFactory {

    /**
     * 同步通知包
     * @param iid 消息应发送到的IID
     * @param lid 应用ID
     * @param source 来源端点地址
     * @param sp 来源SPID
     * @param encoding 正文编码方式
     * @param body 正文内容
     * @return NOTI
     */
    public static NOTI newSyncNoti(ClientAddress iid, String lid, ClientAddress source, String sp,
                                   NotiPostBase.ContentEncoding encoding, byte[] body) {
        NOTI packet = new NOTI();
        packet.setDst(iid);
        // Any exception from setDstAppid is ignored and the packet is still built and returned.
        try { packet.setDstAppid(lid); } catch (Exception ignored) { }
        packet.setSrc(source);
        packet.setSrcSP(sp);
        // This transfer mode is the only difference from newAsyncNoti.
        packet.setTransMod(NotiPostMessage.SYNC);
        packet.setContentEncoding(encoding);
        packet.setContent(body);
        packet.setMSEQ(create());

        return packet;
    }

    /**
     * 异步通知包
     * @param iid 消息应发送到的IID
     * @param lid 应用ID
     * @param source 来源端点地址
     * @param sp 来源SPID
     * @param encoding 正文编码方式
     * @param body 正文内容
     * @return NOTI
     */
    public static NOTI newAsyncNoti(ClientAddress iid, String lid, ClientAddress source, String sp,
                                   NotiPostBase.ContentEncoding encoding, byte[] body) {
        NOTI packet = new NOTI();
        packet.setDst(iid);
        try { packet.setDstAppid(lid); } catch (Exception ignored) { }
        packet.setSrc(source);
        packet.setSrcSP(sp);
        // This transfer mode is the only difference from newSyncNoti.
        packet.setTransMod(NotiPostMessage.ASYNC);
        packet.setContentEncoding(encoding);
        packet.setContent(body);
        packet.setMSEQ(create());

        return packet;
    }

    /**
     * 新建一个NOTI包
     * @return 未设置参数的NOTI。
     */
    public static NOTI newNoti() {
        // Only the SEQ is set; callers fill in destination, source and content themselves.
        NOTI noti = new NOTI();
        noti.setMSEQ(create());

        return noti;
    }
}
