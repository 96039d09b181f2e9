/*
 * Holds one downloadable app as a plain serializable bean: its id, name, text, package name, icon
 * and download address, size, version and category, plus the observer and local file tied to its
 * download. DownloadManager2 keys its download records by getId() and copies the id, name and
 * download address into a new DownloadInfo when it first sees that id. openApp reads the package
 * name to launch the installed app.
 */
package com.zendalia.stategy.content.download;

import java.io.File;
import java.io.Serializable;

/**
 * AppInfo2 应用信息实体类
 *
 */
public class AppInfo2 implements Serializable {
    private int id;

    private String name;// 游戏名字

    private String describe; 

    private String packageName;//包名

    private String iconUrl;

    private String downloadNum;

    /**
     * fromAppInfo does not copy this value into DownloadInfo.appSize, so a record's getProgress
     * does not see it.
     */
    private long size;// 游戏大小

    private String downloadUrl; // 游戏下载地址

    // 观察者
    private DownloadManager2.DownloadObserver observer;
    
    private String type;
    
    //子分类的id
    private int subClassId;

    private int sortOrder;

    private String version;// 版本号

    /**
     * The local file for this app. Nothing in DownloadManager2 or DownloadCallback writes it; they
     * store the finished file on the DownloadInfo instead.
     */
    private File file;// 文件

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * setObserver and attachObserver assign the same field, so whichever runs last wins; only one
     * observer is held per app.
     */
    public void setObserver(DownloadManager2.DownloadObserver observer) {
        this.observer = observer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getSubClassId() {
        return subClassId;
    }

    public void setSubClassId(int subClassId) {
        this.subClassId = subClassId;
    }

    public DownloadManager2.DownloadObserver getObserver() {
        return observer;
    }

    // 下载该软件的调用对象
    public void attachObserver(DownloadManager2.DownloadObserver observer) {
        this.observer = observer;
    }

    /**
     * The value becomes the map key in DownloadManager2, so two AppInfo2 objects with the same id
     * share one download record.
     */
    public void setId(int packageInfo) {
        this.id = packageInfo;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String descripe) {
        this.describe = descripe;
    }


    public String getPackageName() {
        return packageName;
    }

    /**
     * openApp asks the package manager for a launch intent by this name. If no such package is
     * installed, it fails there, and the failure is logged and swallowed.
     */
    public void setPackageName(String packagename) {
        this.packageName = packagename;

    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconurl) {
        this.iconUrl = iconurl;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadnum) {
        this.downloadNum = downloadnum;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * This is copied only when the record for this id is first created. Changing it later does not
     * affect a record that already exists.
     */
    public void setDownloadUrl(String downloadurl) {
        this.downloadUrl = downloadurl;
    }

    /**
     * Prints the observer through its own toString and leaves out sortOrder and file. The label
     * reads AppInfo.
     */
    @Override
    public String toString() {
        return "AppInfo [id=" + id + ", name=" + name + ", describe=" + describe + ", packageName=" + packageName + ", iconUrl="
                + iconUrl + ", downloadNum=" + downloadNum + ", size=" + size + ", downloadUrl=" + downloadUrl + ", observer="
                + observer + ", type=" + type + ", sub_class_id=" + subClassId + ", version=" + version + "]";
    }


}
