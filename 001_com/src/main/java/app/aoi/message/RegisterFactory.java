/*
 * Builds registration requests, each stamped with a fresh number from the inherited sequence. The
 * LID and plain requests carry an id and, for LID, platform info. The SPID and AOIID requests
 * instead carry a passkey from Hasher and PasskeyDeriver over the id, the API key and the
 * formatted time, the same scheme newSession uses.
 */
package app.aoi.message;

import com.synolor.gegw.aoi.protocol.RegisterRequest;
import com.synolor.gegw.aoi.protocol.UserType;
import validation.Hasher;
import validation.PasskeyDeriver;
import validation.TimestampFormat;

import java.util.Date;

public class RegisterFactory extends ProtocolFactory {

    /**
     * 创建LID请求
     * @param lid LID
     * @param id Number
     * @param info AoiPlatformInfo
     * @return RegisterRequest
     */
    public static RegisterRequest newLidMessage(String lid, String id, AoiPlatformInfo info){
        // The lid gets a "LID=" prefix, so "app1" becomes "LID=app1". A null id also marks the
        // user type as NoneNumber.
        RegisterRequest req = new RegisterRequest("LID="+lid, create(), id, info);
        if (id == null) {
            req.setUserType(UserType.NoneNumber);
        }
        return req;
    }

    /**
     * 创建SPID请求
     * @param spid SPID
     * @param apiKey APIKey
     * @return RegisterRequest
     */
    public static RegisterRequest newSpidMessage(String spid, String apiKey){
        // One timestamp serves both the factor and the request, so the time sent always matches
        // the one that was hashed.
        long time = timestamp();
        String factor =  spid + apiKey + TimestampFormat.format(new Date(time));
        String passkey = PasskeyDeriver.derive(Hasher.hash(factor.getBytes()));

        return new RegisterRequest("SPID="+spid, passkey, time, create());
    }

    /**
     * 创建注册请求消息
     * @param lid 应用ID
     * @param id Number
     * @return RegisterRequest
     */
    public static RegisterRequest newMessage(String lid, String id){
        // Unlike newLidMessage, the lid is passed with no prefix, and no platform info or user
        // type is set here.
        return new RegisterRequest(lid, create(), id);
    }

    /**
     * Same passkey scheme as newSpidMessage, with the request key prefixed "AOIID=" instead of
     * "SPID=".
     */
    public static RegisterRequest newAoiidMessage(String AOIID, String apiKey){
        long time = timestamp();
        String factor =  AOIID + apiKey + TimestampFormat.format(new Date(time));
        String passkey = PasskeyDeriver.derive(Hasher.hash(factor.getBytes()));

        return new RegisterRequest("AOIID="+AOIID, passkey, time, create());
    }
}
