/*
 * Handles messages on the passkey-fetch connection through the PasskeyGetter callback. A Bye (type
 * 8) is answered and the connection is closed. A GenericResponse (type 10) to request method 12
 * records a "passkeyreg" send, stores the PASS value through AoiPushSetting when the status is
 * 200, reports success or failure to the shared status reporter, and closes the connection. Other
 * message types get a 418 reply.
 */
package com.cmcc.aoe.message;

import android.content.Context;

import com.cmcc.aoe.connection.PasskeyGetter;
import com.cmcc.aoe.db.SendRecordStore;
import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.util.Log;
import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.protocol.ByeMessage;
import com.synolor.gegw.aoi.protocol.GenericResponse;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.StatusCode;

public final class PasskeyMessageProcessor implements MessageProcessor {
    private String logTag = "GwPasskeyMessageProcessor";
    private PasskeyGetter callback;

    public PasskeyMessageProcessor(PasskeyGetter callback) {
        this.callback = callback;
    }

    @Override
    public final ProtocolMessage process(ProtocolMessage message) {
        GenericResponse response = null;
        switch (message.getType().getI()) {
            case 8:
                ByeMessage byeMessage = (ByeMessage) message;
                try {
                    GenericResponse byeResponse = byeMessage.toResponse();
                    callback.sendPacket(byeResponse);
                } catch (AOIException aoie) {
                    Log.w(logTag, " bye " + aoie.getMessage().toString());
                } finally {
                    // The connection is closed in finally, so a failed Bye reply still ends it.
                    callback.close();
                }
                break;
            case 10:
                GenericResponse gr = (GenericResponse) message;
                switch (gr.getRequestMethod().getI()) {
                    case 12:
                        // Recorded before the status is checked, so failed fetches are counted as
                        // well.
                        SendRecordStore.getInstance(callback.getContext()).record("passkeyreg");
                        // A 200 status alone is not success; the reply must also carry a PASS
                        // value for the passkey to be saved.
                        if (gr == null || gr.getStatus() == StatusCode._200) {
                            Context context = callback.getContext();
                            String okPass = gr.getPass();
                            boolean isSaved = false;
                            if (okPass != null) {
                                AoiPushSetting.updateAoiGwPasskey(context, okPass);
                                isSaved = true;
                            }
                            if (isSaved) {
                                AoiStatusHolder.statusReporter.report(AoeState.AOI_PASSKEY_GET_SUCC);
                            } else {
                                AoiStatusHolder.statusReporter.report(AoeState.AOI_PASSKEY_GET_FAILED);
                            }
                        } else {
                            Log.showTestInfo(logTag, "Passkey PASS err: " + gr.getStatus().getDesc());
                            AoiStatusHolder.statusReporter.report(AoeState.AOI_PASSKEY_GET_FAILED);
                        }
                        // The connection is closed after both success and failure.
                        callback.close();
                        return response;
                    default:
                        // Replies to other request methods are ignored, and the connection stays
                        // open.
                        return response;
                }
            default:
                // Unrecognised message types are answered with status 418.
                response = message.toResponse();
                response.setStatus(StatusCode._418);
                break;
        }
        return response;
    }
}
