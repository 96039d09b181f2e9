/*
 * Static I/O helpers: quiet close, reading a stream to its end, the SDK's storage folders and
 * reading a properties asset. Failures are logged as warnings and returned as null rather than
 * thrown, so callers must check for null. The folder methods and the context-less getProperties
 * rely on HjUIUtils.getContext() returning a usable Context.
 */
package com.zendalia.sdk.ad.asdkBase.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Streams, the SDK's folders and its asset config ("<name>/ad_init_config").
 */
public class HjAdFileUtils {

    /**
     * Accepts null; a failure while closing is logged and swallowed, so it does not hide an
     * earlier error.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                HjAdLogUtils.w(e);
            }
        }
    }

    /** Reads the stream to its end (the caller closes it); null when reading fails. */
    public static byte[] getByteFromStream(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Reads in 4 KB chunks until read reports end of stream with -1.
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // An empty stream gives an empty array, not null; bytes read before a failure are
            // discarded.
            return out.toByteArray();
        } catch (Exception e) {
            // A null stream also ends up here, through the NullPointerException thrown by read.
            HjAdLogUtils.w(e);
            return null;
        }
    }

    /** Where downloaded apps go; ends with a separator. */
    public static String getDownloadDir() {
        return getDir("download");
    }

    /** Where the image cache lives; ends with a separator. */
    public static String getIconDir() {
        return getDir("icon");
    }

    private static String getDir(String name) {
        Context context = HjUIUtils.getContext();
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "zendalia_ad" + File.separator + name);
        // mkdirs also returns false when the folder already exists, so its result is not a failure
        // signal.
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, as in getIconDir() +
        // name.
        return dir.getAbsolutePath() + File.separator;
    }

    public static Properties getProperties(String name) {
        return getProperties(HjUIUtils.getContext(), name);
    }

    /** The asset "<name>/ad_init_config" as UTF-8 properties; null when it can't be read. */
    public static Properties getProperties(Context context, String name) {
        if (context == null) {
            return null;
        }
        InputStreamReader reader = null;
        try {
            // Loading through a UTF-8 reader, instead of the ISO-8859-1 stream form of
            // Properties.load, lets values hold non-Latin text without escapes.
            reader = new InputStreamReader(context.getAssets().open(name + "/ad_init_config"), "UTF-8");
            Properties prop = new Properties();
            prop.load(reader);
            return prop;
        } catch (Exception e) {
            HjAdLogUtils.w(e);
            return null;
        } finally {
            // Runs on both success and failure; close accepts the null left when open failed.
            close(reader);
        }
    }
}
