package com.meltavex.teach.android.utils.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5 {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits. A null input is taken as "".
     */
    public static String toMD5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((content == null ? "" : content).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Md5() {
    }
}
