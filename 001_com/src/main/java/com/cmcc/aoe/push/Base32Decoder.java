/*
 * Decodes Base32 text into a UTF-8 string. The alphabet is A–Z followed by 2–7, letters in either
 * case, and any other character, including '=', is rejected. Each character adds 5 bits to an int
 * buffer, and whenever 8 or more bits are pending the top byte is written out.
 */
package com.cmcc.aoe.push;

import java.io.UnsupportedEncodingException;

public final class Base32Decoder {
    public static String decode(String base32Text) throws UnsupportedEncodingException {
        String strValue = null;
        // Null input yields null rather than an exception.
        if (base32Text != null){
            strValue = new String(decodeToBytes(base32Text), "utf-8");
        }
        return strValue;
    }

    private static byte[] decodeToBytes(String base32Text) throws UnsupportedEncodingException {
        int buffer = 0;
        int length = base32Text.length();
        int tempIndex = 0;
        // Output size is floor(5n/8) bytes: 8 characters give exactly 5 bytes.
        byte[] decoded = new byte[((length * 5) / 8)];
        int index = 0;
        // number of bits in the buffer not yet written out
        int currentPosition = 0;
        while (tempIndex != length) {
            int k;
            char c = base32Text.charAt(tempIndex);
            // Older bits shift out of the int, but only the pending low bits are ever read.
            int value = buffer << 5;
            if ('a' <= c && 'z' >= c) {
                k = c - 97;
            } else if ('2' > c || '7' < c) {
                if ('A' > c || 'Z' < c) {
                    throw new UnsupportedEncodingException();
                }
                k = c - 65;
            } else {
                // Digits '2'..'7' map to values 26..31.
                k = (c - 50) + 26;
            }
            buffer = value | k;
            currentPosition += 5;
            if (currentPosition >= 8) {
                currentPosition -= 8;
                int index2 = index + 1;
                // Example: after two characters 10 bits are held, currentPosition drops to 2, and
                // buffer >>> 2 gives the first byte from the top 8 bits.
                decoded[index] = (byte) (buffer >>> currentPosition);
                index = index2;
            }
            tempIndex++;
        }
        // Leftover bits must all be zero; one character leaves 5 bits, so only 'A' or 'a' passes,
        // giving an empty result.
        if ((buffer & ((1 << currentPosition) - 1)) == 0) {
            return decoded;
        }
        throw new UnsupportedEncodingException();
    }
}
