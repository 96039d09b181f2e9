/*
 * One installed app: its name, version code and version name, package, a signature MD5 string, and
 * an mIsSys flag that defaults to false.
 */
package com.zendalia.stategy.mode;

public class HjInstalledAppItem {
    public String mAppName;
    public int mVersionCode;
    public String mVersionName;
    public String mPackageName;
    public String mSignMd5;
    public boolean mIsSys = false;
}
