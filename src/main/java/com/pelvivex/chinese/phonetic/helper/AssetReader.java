/*
 * Reads an asset file whole, copying it into memory in 8 KB chunks and decoding the bytes as UTF-8
 * once at the end.
 */
package com.pelvivex.chinese.phonetic.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的文本
 */
public class AssetReader {

    /** The whole asset as UTF-8 text; null if it cannot be read. */
    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding after all reads keeps intact a multi-byte character that straddles two
            // chunks.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // Errors are only printed, so callers such as PrivacyActivity receive null.
            e.printStackTrace();
            return null;
        }
    }
}
