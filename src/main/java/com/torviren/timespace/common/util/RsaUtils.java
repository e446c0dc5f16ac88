/*
 * Encrypts a string with an RSA public key supplied as text: getPublicKey runs the key's bytes
 * through FileNameUtils.decode and reads them as an X.509 key spec, and encrypt applies
 * RSA/ECB/PKCS1Padding and returns FileNameUtils.encode of the ciphertext as UTF-8 text.
 */
package com.torviren.timespace.common.util;

import com.torviren.timespace.common.util.util.FileNameUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA
 */
public class RsaUtils {

    /** 获取密钥并加密 */
    public static String encrypt(String data, String publicKey) throws Exception {
        // 从字符串中得到公钥
        PublicKey rsaPublicKey = getPublicKey(publicKey);
        // 加密数据
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11, e.g. 245 bytes for
        // a 2048-bit key.
        byte[] doFinal = cipher.doFinal(data.getBytes());
        return new String(FileNameUtils.encode(doFinal), "UTF-8"); // 加密后的内容编码
    }

    /** 得到公钥 */
    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = FileNameUtils.decode(key.getBytes()); // 通过X509编码的Key指令获得公钥对象
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509KeySpec);
    }
}
