/*
 * Keeps one process-wide store of application package names in a private SharedPreferences file,
 * so a set saved on one run can be read back on a later one. getInstance builds the single
 * instance on its first call; later calls return it and ignore their context. On Honeycomb and
 * later the set is stored as a native string set; on older releases it is joined into one
 * '|'-separated string when saved and split again when read.
 */
package com.zendalia.stategy.content.applist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * @desc:安装程序列表管理
 */
public class AppListController {
    private Context context;
    private static final String TAG = "HjAppListControler";
    private SharedPreferences prefs;
    public static final String PREFS_NAME = "hj_app_list_sp";
    public static final String KEY_APP_LIST = "app_list";
    private static AppListController instance = null;

    private AppListController(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances; the context of the
     * first caller is the one held from then on.
     */
    public static synchronized AppListController getInstance(Context context) {
        if (instance == null) {
            instance = new AppListController(context);
        }
        return instance;
    }

    /**
     * 获取上一次保存的app包名列表
     * 
     * @return 上一次保存的app包名列表
     */
    @SuppressLint("NewApi")
    public Set<String> getAppList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // With nothing saved yet, the new empty HashSet given as default is returned.
            return prefs.getStringSet(KEY_APP_LIST, new HashSet<String>());
        } else {
            String appStr = prefs.getString(KEY_APP_LIST, "");
            // The separator is escaped because split takes a regular expression; a stored "a|b|"
            // splits into a and b, since trailing empty pieces are dropped.
            String[] apps = appStr.split("\\|");
            Set<String> ret = new HashSet<String>();
            for (String string : apps) {
                ret.add(string);
            }
            return ret;
        }
    }

    /**
     * 保存app包名列表
     * 
     * @param appList app包名列表
     */
    @SuppressLint("NewApi")
    public void saveAppList(HashSet<String> appList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // commit writes synchronously, so the set is on disk before this method returns.
            prefs.edit().putStringSet(KEY_APP_LIST, appList).commit();
        } else {
            StringBuffer buffer = new StringBuffer();
            Object[] array = appList.toArray();
            for (Object object : array) {
                // Every name is followed by the separator, so {a, b} is stored as "a|b|" in the
                // set's iteration order.
                buffer.append(object).append("|");
            }
            prefs.edit().putString(KEY_APP_LIST, buffer.toString()).commit();
        }
    }

}
