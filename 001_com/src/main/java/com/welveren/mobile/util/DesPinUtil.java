/*
 * Encrypts and decrypts a PIN with single DES in ECB mode without padding. The key is the first
 * eight bytes of an account number string, zero-filled when shorter. encryptPin zero-pads the
 * UTF-8 PIN to whole 8-byte blocks and hex-encodes both parts. It then calls encryptDesHex, which
 * decodes them through DesKeyData and returns upper-case hex. decryptPin uses the same key,
 * decrypts, and cuts the zero padding at the first "00" in the hex.
 */
package com.welveren.mobile.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesPinUtil {

    private static final String DES_ALGORITHM = "DES";

    /**
     * With NoPadding, doFinal throws IllegalBlockSizeException unless the data is a whole number
     * of 8-byte blocks.
     */
    private static final String DES_TRANSFORMATION = "DES/ECB/NoPadding";

    private static final DesKeyData[] DEFAULT_KEYS = {new DesKeyData(
            "0000000000000000", "0000000000000000")
    };


    /**
     * 将PIN明文格式化为长度前缀加F填充的16位串
     */
    public static String padPin(String pin) throws Exception {
        StringBuffer padpin = new StringBuffer();
        // Counts characters; more than 16 throws.
        int len = pin.length();
        if (len > 16) {
            throw new Exception("pin明文长度不得超过16位");
        }
        // Adds a two-digit length prefix, then F up to 16: "123456" becomes "06123456FFFFFFFF".
        // Input of 15 or 16 characters is already longer than 16 after the prefix, so no F is
        // added and the result has 17 or 18 characters.
        if (len < 10) {
            padpin.append("0").append(Integer.toString(len)).append(pin);
        } else {
            padpin.append(Integer.toString(len)).append(pin);
        }

        int padlen = padpin.toString().length();
        while (padlen < 16) {
            padpin.append("F");
            padlen++;
        }
        return padpin.toString();
    }

    /**
     * 将十六进制字符串转换为有意义的字符串
     */
    public static String hexToString(String hexadecimal) {
        StringBuffer sb = new StringBuffer(hexadecimal.length() / 2);
        // Each two hex digits become one char in the range 0 to 255; an odd length throws at the
        // last substring.
        for (int i = 0; i < hexadecimal.length(); i += 2)
            sb.append((char) Integer.parseInt(hexadecimal.substring(i, i + 2),
                    16));
        return sb.toString();
    }

    /*
     * 将byte数组转成十六进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {

            // toHexString drops the leading zero, so 0x0A would give "a"; the prefix makes it
            // "0a". The & 0xff stops a negative byte from becoming eight digits.
            sb.append((bytes[i] & 0xf0) == 0 ? "0" : "").append(
                    Integer.toHexString(bytes[i] & 0xff));

        }
        return sb.toString();
    }

    /**
     * 将十六进制字符串转为byte数组
     *
     * @param hex 十六进制字符串表现形式
     */

    private static byte[] hexToBytes(String hex) {
        // A trailing odd digit is ignored; a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];

        for (int i = 0, j = 0; i < bytes.length; i += 1, j += 2)

            bytes[i] = (byte) Integer.parseInt(hex.substring(j, j + 2), 16);

        return bytes;
    }

    /**
     * 异或
     */
    private static byte[] xorBytes(byte[] bytes1, byte[] bytes2) {
        byte[] result = new byte[bytes1.length];
        if (bytes1.length != bytes2.length) {
            System.out.println("出问题了！");
        } else {
            for (int m = 0; m < bytes1.length; m++) {
                result[m] = (byte) (bytes1[m] ^ bytes2[m]);
            }
        }
        return result;
    }

    /**
     * DES算法，加密(byte[]) 后端是无填充的
     */
    public static byte[] encryptDesBytes(String keyHex, String dataHex)
            throws Exception {
        // DESKeySpec needs the key to decode to at least 8 bytes and uses only the first 8.
        DesKeyData keyData = new DesKeyData(keyHex, dataHex);
        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(DES_ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(
                keyData.keyBytes));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(keyData.dataBytes);
    }

    public static String encryptDesHex(String keyHex, String dataHex)
            throws Exception {
        DesKeyData keyData = new DesKeyData(keyHex, dataHex);

        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(DES_ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(
                keyData.keyBytes));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] encrypted = cipher.doFinal(keyData.dataBytes);
        // The upper-case output is fine for decryptPin, because parseInt accepts either case.
        return bytesToHex(encrypted).toUpperCase();
    }

    /**
     * DES算法，解密
     */
    public static byte[] decryptDesBytes(String keyHex, String dataHex)
            throws Exception {

        DesKeyData keyData = new DesKeyData(keyHex, dataHex);

        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(DES_ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(
                keyData.keyBytes));
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        return cipher.doFinal(keyData.dataBytes);
    }

    public static String decryptDesHex(String keyHex, String dataHex)
            throws Exception {

        DesKeyData keyData = new DesKeyData(keyHex, dataHex);

        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(DES_ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(
                keyData.keyBytes));
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        byte[] decrypted = cipher.doFinal(keyData.dataBytes);
        // Returns the plaintext as upper-case hex; decryptPin then trims and decodes it.
        return bytesToHex(decrypted).toUpperCase();
    }

    private static void copyBytes(byte[] src, int srcIndex, byte[] dst,
                                  int dstIndex, int len) {
        if (dst == null || src == null) {
            return;
        }
        // Copies through a temporary array first, so the source and destination may be the same
        // array.
        byte[] srcCopy = new byte[len];
        for (int i = 0; i < len; i++) {
            srcCopy[i] = src[srcIndex + i];
        }
        for (int i = 0; i < srcCopy.length; i++) {
            dst[dstIndex + i] = srcCopy[i];
        }
    }

    private static byte[] padToBlock(byte[] data) {
        int len = data.length;

        // Always adds 1 to 8 zero bytes: 6 bytes become 8, 8 become 16, and 0 becomes 8.
        byte[] pin = new byte[len + (8 - len % 8)];

        copyBytes(data, 0, pin, 0, len);

        // 补零至8的整数倍
        for (int i = len; i < pin.length; i++) {

            pin[i] =0;
        }
        return pin;

    }

    // 将字节数据变成长度为8的
    private static byte[] toBlock8(byte[] data) {
        int len = data.length;
        byte[] pin = new byte[8];

        // Input of 8 or more bytes keeps its first 8. Shorter input goes through padToBlock, which
        // for fewer than 8 bytes returns exactly 8.
        if (len >= 8) {
            copyBytes(data, 0, pin, 0, 8);
        } else {
            // 利用填充，只取前8位
            pin=DesPinUtil.padToBlock(data);
            copyBytes(pin, 0, pin, 0, 8);

        }

        return pin;

    }
    public static String encryptPin(String pan, String pinText)
            throws Exception {
        String dataHex = null;
        String keyHex = null;
        String pinEnc = null;
        // A PIN that is only whitespace gives "" with no cipher call; a null PIN throws.
        if (pinText.trim().length() == 0) {
            return "";


        } else {
            // pan.getBytes() uses the platform default charset, while the PIN below is UTF-8.
            dataHex = bytesToHex(toBlock8(pan.getBytes()));
            keyHex =bytesToHex(padToBlock(pinText.getBytes("UTF-8")));




            // The first parameter of encryptDesHex is the key, so the account block keys the
            // cipher and the padded PIN is the data. A 6-byte PIN is one block and gives 16 hex
            // digits.
            pinEnc=encryptDesHex(dataHex, keyHex);


            return pinEnc ;
        }
    }

    public static String decryptPin(String pan, String encText) throws Exception {
        String dataHex = null;
        String dataText = null;
        if (encText.trim().length() == 0) {
            return "";


        } else {
            // Derives the key the same way as encryptPin so the two match.
            dataHex = bytesToHex(toBlock8(pan.getBytes()));

            dataText=encText;

            dataText = decryptDesHex(dataHex,dataText );

            // "00" may span two bytes. Example: "30000000" finds index 1, which is odd, so keeping
            // i+1 characters gives "30" and whole bytes. "31320000" finds 4 and keeps "3132".
            int i=dataText.indexOf("00");
            if(i!=-1){
                if(i%2==1){
                    dataText=dataText.substring(0, i+1);
                }else{
                    dataText=dataText.substring(0, i);
                }
            }

            // UTF-8 matches the encoding used for the PIN in encryptPin.
            return new String(hexToBytes(dataText), "UTF-8");
        }

    }


    /**
     * Prints one encryption and one decryption result; the args array is not read.
     */
    public static void printSamples(String[] args) throws Exception {
        String encrypted = encryptPin("PIN_KEY_PLACEHOLDER", "123456");
        System.out.println(encrypted);

        System.out.println(decryptPin("PIN_KEY_PLACEHOLDER",
                "F546AA5F71DC6E4B"));
    }

    /**
     * Holds the decoded key and data bytes; the enclosing class reads its private fields directly.
     */
    private static class DesKeyData {
        private final byte[] keyBytes;
        private final byte[] dataBytes;

        private DesKeyData(String keyHex, String dataHex) {
            this.keyBytes = hexToBytes(keyHex);
            this.dataBytes = hexToBytes(dataHex);
        }
    }
}
