/*
 * Converts a hex string into bytes, two characters per byte.
 */
package com.cmcc.aoe.util;

public final class HexUtil {

    public static byte[] hexToBytes(String data){
        byte[] dataBytes=null;
        if(!(data==null || data.equals(""))){
            // Null or empty input returns null, and an odd trailing character is ignored, e.g.
            // "abc" gives one byte.
            dataBytes=new byte[data.length()/2];
            int iTemp;
            for(int i=0;i<dataBytes.length;i++){
                try{
                    iTemp=Integer.parseInt(data.substring(i*2, i*2+2),16);
                    dataBytes[i]=(byte)(iTemp&0xFF);
                }catch(Exception e){
                    // A pair that fails to parse leaves its byte at 0, e.g. "zz01" gives {0, 1}.
                    continue;
                }
            }
        }
        return dataBytes;
    }
    
}
