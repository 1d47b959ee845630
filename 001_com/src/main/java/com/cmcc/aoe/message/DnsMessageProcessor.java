/*
 * Handles messages that arrive on the DNS gateway-lookup connection, using the GatewayInfoGetter
 * callback for the Context, for sending packets and for closing. A Bye (type 8) is answered and
 * the connection is then closed. A GenericResponse (type 10) to request method 1 records a
 * "dnsreg" send, checks its status and parses its AOI field into a gateway address and ports,
 * which are saved through AoiPushSetting. Success or failure goes to the shared status reporter.
 * Any other message type gets a reply with status 418.
 */
package com.cmcc.aoe.message;

import android.content.Context;

import com.cmcc.aoe.connection.GatewayInfoGetter;
import com.cmcc.aoe.db.SendRecordStore;
import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoiGwInfo;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.SimUtil;
import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.protocol.ByeMessage;
import com.synolor.gegw.aoi.protocol.GenericResponse;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.StatusCode;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

public final class DnsMessageProcessor implements MessageProcessor {
    private String logTag = "DnsMessageProcessor";
    private GatewayInfoGetter callback;

    public DnsMessageProcessor(GatewayInfoGetter callback) {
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
                    aoie.printStackTrace();
                } finally {
                    // Closing in finally means the connection ends even if building or sending the
                    // Bye reply fails.
                    callback.close();
                }
                break;
            case 10:
                GenericResponse gr = (GenericResponse) message;
                switch (gr.getRequestMethod().getI()) {
                    case 1:
                        // Recorded before the status check, so failed registrations are counted
                        // too.
                        SendRecordStore.getInstance(callback.getContext()).record("dnsreg");
                        // On a non-200 status the failure is reported and the connection is left
                        // open.
                        if (gr != null && gr.getStatus() != StatusCode._200) {
                            AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REG_FAILED);
                            Log.showTestInfo(logTag, "DNS REG response error: " + gr.getStatus().getDesc());
                            return response;
                        }
                        // Only a successful parse and save closes the connection; if the AOI data
                        // is unusable, failure is reported and the connection stays open.
                        if (applyGwSettings(gr, callback.getContext())) {
                            AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REG_SUCC);
                            callback.close();
                        } else {
                            AoiStatusHolder.statusReporter.report(AoeState.AOI_DNS_REG_FAILED);
                        }
                        return response;
                    // Responses to other request methods are ignored without a reply.
                    default:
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

    // The AOI field carries ';'-separated key=value pairs with the gateway IP, PORT and SSLPORT.
    private static boolean applyGwSettings(GenericResponse gr, Context context) {
        // Without an AOI field nothing is saved.
        String aoi = gr.getAoi();
        if (aoi == null) {
            return false;
        }
        // Properties.load reads one key=value per line, so "IP=gw;PORT=80;SSLPORT=443" becomes
        // three lines and yields IP "gw", PORT "80" and SSLPORT "443".
        String aoiLines = aoi.replace(";", "\r\n");
        Properties props = new Properties();
        StringReader stringReader = null;
        try {
            stringReader = new StringReader(aoiLines);
            props.load(stringReader);
        } catch (IOException e) {
            // A read failure is only logged; whatever was loaded is still checked below.
            e.printStackTrace();
        } finally {
            if (stringReader != null) {
                try {
                    stringReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Only IP and PORT are checked. A missing SSLPORT or non-numeric port makes parseInt throw
        // inside the try below, so nothing is saved and false is returned.
        if (props.getProperty("IP") == null || props.getProperty("PORT") == null) {
            return false;
        }
        // The SIM subscriber id is stored with the gateway only for a supported operator;
        // otherwise an empty string is stored.
        String imsi = SimUtil.getSubscriberId(context);
        if (!SimUtil.isSupportedOperator(imsi, context)) {
            imsi = "";
        }
        try {
            AoiPushSetting.updateAoiGwInfo(new AoiGwInfo(props.getProperty("IP"), Integer.parseInt(props.getProperty("PORT")), Integer.parseInt(props.getProperty("SSLPORT")), imsi), context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
