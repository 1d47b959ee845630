/*
 * Encrypts and decrypts single database values with 3DES through CryptoUtil, falling back to the
 * input value whenever the cipher call throws.
 */
package com.cmcc.aoe.db;

import android.content.ContentValues;

import com.cmcc.aoe.util.CryptoUtil;

/**
 * 数据库字段编解码
 */
public final class AoiValueCodec
{
    /**
     * 将value加密后以key添加到ContentValues里面，加密失败时存入原值
     */
    public static void putEncoded(ContentValues values, String key,
            String value)
    {
        try
        {
            values.put(key, CryptoUtil.encrypt3DES(value));
        } catch (Exception e)
        {
            values.put(key, value);
        }
    }

    /**
     * 解码，失败时返回原值
     */
    public static String decodeValue(String value)
    {
        try
        {
            // On failure the input is returned unchanged, so a value stored raw by the putEncoded
            // fallback reads back as itself if decryption throws on it.
            value = CryptoUtil.decrypt3DES(value);
        } catch (Exception e)
        {
        }
        return value;
    }

    /**
     * 加密，失败时返回原值
     */
    public static String encodeValue(String value)
    {
        try
        {
            value = CryptoUtil.encrypt3DES(value);
        } catch (Exception e)
        {
        }
        return value;
    }
}
