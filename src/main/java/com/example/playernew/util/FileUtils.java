package com.example.playernew.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String streamToString(InputStream is) throws IOException {
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String encodeMD5String(String str) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /**
     * The bundled assets stay hidden (PROJECT.md, "Hidden assets"): there is no decoder, so every
     * caller falls into its catch and shows its empty state.
     */
    public static String decodeXorString(String data, String key) {
        throw new UnsupportedOperationException("XOR-encoded assets are not decoded in this build");
    }
}
