/*
 * Reads and writes whole text files in the app's cache directory, converting in both directions
 * with the platform default charset.
 */
package com.tencent.game.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    public static String getCache(Context context, String name) {
        try {
            return new String(Files.readAllBytes(new File(context.getCacheDir(), name).toPath()));
        } catch (IOException e) {
            // Any read failure, including a missing file, yields null.
            return null;
        }
    }

    public static void saveCache(Context context, String name, String text) throws IOException {
        Files.write(new File(context.getCacheDir(), name).toPath(), text.getBytes());
    }
}
