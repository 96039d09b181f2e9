/*
 * Static helpers used across the app: MD5 hex hashing, stream reading and closing, gzip
 * compression, turning Apache HTTP responses into strings and JSON, listing installed packages
 * through PackageManager, creating and deleting files and directories, resuming a download with an
 * HTTP Range request and appending it to a local file, and network, storage and date checks. The
 * class keeps no mutable state. The hashing helpers feed the installed-app listings, which store
 * an MD5 of each package's first signature. openResumableStream pairs with appendToFile to
 * continue a partial download from the file's current length. Many helpers print or log failures
 * and return a fallback value instead of throwing.
 */
package com.zendalia.stategy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.zendalia.stategy.mode.HjInstalledAppItem;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共用的工具类
 * 
 */
public final class CommonUtils {

    /**
     * Used for timing and error messages; the timings are only measured when Logger.isEnabled() is
     * true.
     */
    private static final Logger LOG = Logger.getLogger("Utility");
    private static final String ANDROID_PACKAGE_PREFIX = "com.android.";

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private CommonUtils() {
    }

    /**
     * 对字节数组进行MD5操作，返回16进制表示的字符串
     * 
     * @param source 需要进行MD5的字节数组
     * @param toUpperCase 输出字符串是否使用大写表示
     * @return 代表md5的字符串
     */
    public static String md5Hex(byte[] source, boolean toUpperCase) {
        try {
            // MD5 is a digest every Java platform must provide, so the catch only wraps the
            // checked exception.
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.reset();
            digester.update(source);
            byte[] digest = digester.digest();
            // With an empty separator, the 16 digest bytes become exactly 32 hex characters.
            return bytesToHex(digest, "", toUpperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 把字节数组变成16进制形式的字符串
     * 
     * @param bytes 待转换的字节数组
     * @param seperator 16进制之间的分割符
     * @return 16进制形式字符串
     */
    private static String bytesToHex(byte[] bytes, String seperator,
            boolean isUpper) {
        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF turns the signed byte into 0–255 before formatting; for example,
            // byte -1 becomes 255 and gives "ff" instead of "ffffffff".
            String h = Integer.toHexString(0xFF & aByte);
            if (isUpper) {
                h = h.toUpperCase();
            }
            // toHexString drops leading zeros, so one is added back: 0x0A gives "a", which is
            // written as "0a", keeping two characters per byte.
            if (h.length() == 1) {
                hex.append("0");
            }
            // The separator is added after every byte, including the last one.
            hex.append(h).append(seperator);
        }
        return hex.toString();
    }
    
    public static String readStreamToString(InputStream in) {
        byte[] bytes = readStreamToBytes(in);
        String str = null;
        if (bytes != null) {
            // new String(bytes) decodes using the platform default charset.
            str = new String(bytes);
            // Without this, a leading U+FEFF byte-order mark would stay as the first character of
            // the result.
            if (str != null && str.startsWith("\uFEFF")) {//去除BOM头
                str = str.substring(1);
            }
        }
        return str;
    }

    public static byte[] readStreamToBytes(InputStream in) {
        byte[] result = null;
        // A null stream gives null here, and readStreamToString then also returns null.
        if (in != null) {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            try {
                while ((len = in.read(buff, 0, buff.length)) != -1) {
                    byteOut.write(buff, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If a read failed, the bytes copied before the IOException are still returned.
            result = byteOut.toByteArray();
            try {
                byteOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * A null argument is ignored, and any exception from close is printed, never thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();//避免异常，仅仅是打印堆栈消息
            }
        }
    }

    /**
     * 异步线程执行任务
     * 
     * @param task
     */
    public static void runInBackground(Context context, String task) {
        // Each call starts a new, unpooled thread that runs BackgroundTask with the task string,
        // and returns at once.
        Thread thread = new Thread(new BackgroundTask(context, task));
        thread.start();
    }

    /**
     * Builds the set of packages that own a launcher activity. It then keeps every non-system
     * package, plus the system packages found in that set, and drops this app's own package.
     */
    public static List<PackageInfo> getUserPackages(Context context) {
        long timepoint = 0;
        if (Logger.isEnabled()) {
            timepoint = System.currentTimeMillis();
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        // Used as a set: key and value are both the package name, and only containsKey is read.
        HashMap<String, String> resolveInfoMap = new HashMap<String, String>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            resolveInfoMap.put(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.packageName);
        }
        List<PackageInfo> installedPackages = new ArrayList<PackageInfo>();
        // For example, a system package with no launcher activity is skipped, while a system
        // package that has one is kept.
        for (PackageInfo pInfo : packages) {
            // 过滤不可启动的系统应用
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                    && resolveInfoMap.containsKey(pInfo.packageName) == false) {
                continue;
            }
            // 过滤自身App
            if (pInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                continue;
            }
            installedPackages.add(pInfo);
        }
        if (Logger.isEnabled()) {
            // Elapsed time in milliseconds, measured from the first Logger.isEnabled() check.
            timepoint = System.currentTimeMillis() - timepoint;
            LOG.info("加载所有应用花费时间:" + timepoint);
        }
        return installedPackages;
    }

    /**
     * 获取手机上所有安装的应用,包含系统应用和用户应用
     * 
     * @param context
     * @return
     */
    public static List<HjInstalledAppItem> getInstalledAppItems(Context context) {
        // Unlike getUserPackages, nothing is filtered out: system packages are included with
        // mIsSys set, and this app appears in the list too.
        long timepoint = 0;
        if (Logger.isEnabled()) {
            timepoint = System.currentTimeMillis();
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        List<HjInstalledAppItem> appItems = new ArrayList<HjInstalledAppItem>();
        for (PackageInfo pi : apps) {
            HjInstalledAppItem item = new HjInstalledAppItem();
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                item.mIsSys = true;
            }
            item.mVersionCode = pi.versionCode;
            item.mVersionName = pi.versionName;
            item.mPackageName = pi.packageName;
            item.mAppName = pi.applicationInfo.loadLabel(context
                    .getPackageManager()).toString();
            // Costs one extra PackageManager query per package. Stores the lowercase MD5 hex of
            // the first signature's character string; when getSignature fails it returns "", and
            // that string is hashed instead.
            item.mSignMd5 = md5Hex(getSignature(context, pi.packageName)
                    .getBytes(), false);
            appItems.add(item);
        }
        if (Logger.isEnabled()) {
            timepoint = System.currentTimeMillis() - timepoint;
            LOG.info("getInstalledAppList() use time:" + timepoint);
        }
        return appItems;
    }

    /**
     * 获取手机上所有安装的应用,不包含com.android开头的应用
     * 
     * @param context
     * @return
     */
    public static List<HjInstalledAppItem> getInstalledAppItemsWithoutSystemPrefix(
            Context context) {
        long timepoint = 0;
        if (Logger.isEnabled()) {
            timepoint = System.currentTimeMillis();
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        List<HjInstalledAppItem> appItems = new ArrayList<HjInstalledAppItem>();
        for (PackageInfo pi : apps) {
            // The filter is only by the "com.android." name prefix, so other system packages are
            // still listed, with mIsSys true.
            if (pi.packageName.startsWith(ANDROID_PACKAGE_PREFIX)) {
                continue;
            }
            HjInstalledAppItem item = new HjInstalledAppItem();
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                item.mIsSys = true;
            }
            item.mVersionCode = pi.versionCode;
            item.mVersionName = pi.versionName;
            item.mPackageName = pi.packageName;
            item.mAppName = pi.applicationInfo.loadLabel(context
                    .getPackageManager()).toString();
            item.mSignMd5 = md5Hex(getSignature(context, pi.packageName)
                    .getBytes(), false);
            appItems.add(item);
        }
        if (Logger.isEnabled()) {
            timepoint = System.currentTimeMillis() - timepoint;
            LOG.info("getInstalledAppList() use time:" + timepoint);
        }
        return appItems;
    }

    
    /**
     * Asks for the package with GET_SIGNATURES and returns its first signature as a hex character
     * string. An unknown package, or any other exception, is logged and yields "".
     */
    public static String getSignature(Context ctx, String pname) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pinfo = null;
        String sign = "";
        try {
            pinfo = pm.getPackageInfo(pname, PackageManager.GET_SIGNATURES);
            if (null != pinfo && pinfo.signatures.length > 0) {
                sign = pinfo.signatures[0].toCharsString();
            }
        } catch (Exception e) {
            LOG.error("get sign error!!!", e);
        }
        return sign;
    }
    
    /**
     * Compresses the whole array in memory. finish() writes the gzip trailer before toByteArray
     * reads the buffer. On any exception the error is printed and null is returned.
     */
    public static byte[] gzip(byte[] data){  
        byte[] b = null;  
        try {  
            ByteArrayOutputStream bos = new ByteArrayOutputStream();  
             GZIPOutputStream gzip = new GZIPOutputStream(bos);   
             gzip.write(data);  
             gzip.finish();  
             gzip.close();  
             b = bos.toByteArray();  
             bos.close();  
         } catch (Exception ex) {  
             ex.printStackTrace();   
         }  
         return b;  
   }  
    
    /**
     * Reads the entity body fully, decodes it with StringUtils.CHARSET_UTF8 and logs it. Returns
     * "" for a null entity or when reading fails, and the content stream is closed in every case.
     */
    public static String entityToString(HttpEntity entity) {
        InputStream in = null;
        String info = "";
        ByteArrayOutputStream textBuffer;
        try {
            if (entity != null) {
                in = entity.getContent();
                textBuffer = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = in.read(buffer)) != -1) {
                    textBuffer.write(buffer, 0, len);
                }
                info = textBuffer.toString(StringUtils.CHARSET_UTF8);
                LOG.info("ServerRespondInfo=" + info);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return info;
    }
    
    /**
     * 将HttpResponse转换成字符串,记得释放Entity
     * 
     * @param response
     * @return
     */
    public static String responseToString(HttpResponse response) {
        // A null response gives null, which parseJson turns into an empty object.
        if (response == null) {
            return null;
        }
        HttpEntity entity = response.getEntity();
        return entityToString(entity);
    }
    
    /**
     * 将字符串转成JSON对象
     * 
     * @param jsonString
     * @return
     */
    public static JSONObject parseJson(String jsonString) {
        JSONObject json = null;
        try {
            // Null input and malformed text both give an empty JSONObject, so callers never
            // receive null.
            json = jsonString == null ? new JSONObject() : new JSONObject(jsonString);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return json;
    }

    /**
     * 将HttpResponse转换成JSON对象,记得释放Entity
     * 
     * @param response
     * @return
     */
    public static JSONObject responseToJson(HttpResponse response) {
        return parseJson(responseToString(response));
    }

    public static boolean isFlagOn(String flag) {
        // Only the exact string "1" counts as on; null, "", "true" and " 1" are all off.
        return TextUtils.equals("1", flag);
    }

    /**
     * Skips null or already-closed cursors, and prints rather than throws any exception from
     * close.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            //避免异常,仅仅打印堆信息即可
            e.printStackTrace();
        }
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. The result is true only if every delete succeeded, and a missing path
     * counts as success. Using &= rather than && means a failed delete does not stop the remaining
     * ones.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        boolean ret = true;
        if (!fileOrDirectory.exists()) {
            return true;
        }
        if (fileOrDirectory.isFile()) {
            ret &= fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File files[] = fileOrDirectory.listFiles();
            int size = files.length;
            for (int i = 0; i < size; i++) {
                ret &= deleteRecursively(files[i]);
            }
            ret &= fileOrDirectory.delete();
        }
        return ret;
    }

    /**
     * 保证指定目录存在
     * 
     * @param dirPath 需要保证存在的目录路径
     * @return 表示是否创建成功
     */
    public static boolean ensureDirectory(String dirPath) {
        // Returns true for an existing directory. Otherwise mkdirs creates any missing parents,
        // and it returns false if that fails, including when a regular file already occupies the
        // path.
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * 保证指定文件存在
     * 
     * @param dirPath 文件所在目录的路径
     * @param fileName 文件名
     * @return 表示是否新建成功
     * @throws IOException
     */
    public static boolean createFile(String dirPath, String fileName)
            throws IOException {
        // An existing regular file gives true and is left untouched. Otherwise the parent
        // directory is ensured first, then createNewFile runs, which returns false if something
        // already exists at the path.
        File file = new File(dirPath, fileName);
        if (file.exists() && file.isDirectory() == false) {
            return true;
        }
        if (ensureDirectory(dirPath)) {
            return file.createNewFile();
        }
        return false;
    }

  

    public static InputStream openResumableStream(String url, long fileLength)
            throws IOException {
        HttpURLConnection conn = null;
        conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setUseCaches(false);
        conn.setDoOutput(false);
        conn.setDoInput(true);
        conn.setConnectTimeout(20 * 1000);
        // "bytes=N-" asks for everything from offset N; for example, fileLength 1000 requests byte
        // 1000 through the end.
        conn.setRequestProperty("Range", "bytes=" + fileLength + "-");
        // Only 206 Partial Content returns the body stream. Any other status, including a 200 with
        // the full body, returns null, and appendToFile then writes nothing and returns false.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
            return conn.getInputStream();
        }
        return null;
    }

    public static boolean appendToFile(InputStream is, File file)
            throws IOException {
        boolean success = false;
        if (is != null) {
            RandomAccessFile outputFile = null;
            try {
                // Mode "rw" creates the file if it is missing.
                outputFile = new RandomAccessFile(file, "rw");
                // Seeking to the current length makes new data follow what is already stored.
                outputFile.seek(file.length());
                byte[] buff = new byte[1024];
                int len;
                while ((len = is.read(buff)) > 0) {
                    outputFile.write(buff, 0, len);
                }
                // Set only after the whole stream has been copied; an IOException propagates after
                // both streams are closed.
                success = true;
            } finally {
                closeQuietly(outputFile);
                // This also closes the caller's input stream, so it cannot be reused after the
                // call.
                closeQuietly(is);
            }
        }
        return success;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which gives false
        // here.
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Returns true whenever any active network is reported, whatever its type.
        return networkInfo != null;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSameDay(Date dateA, Date dateB) {
        // Calendar.getInstance uses the default time zone, so "same day" is judged in the device's
        // local time.
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(dateA);

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(dateB);

        // For example, 23:59 and 00:01 on the next day differ in DAY_OF_MONTH, so the result is
        // false.
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB
                        .get(Calendar.DAY_OF_MONTH);
    }
}
