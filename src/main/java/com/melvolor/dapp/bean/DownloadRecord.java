package com.melvolor.dapp.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 下载记录: 下载地址, 本地文件和包名
 */
@Entity
public class DownloadRecord {
    @Id
    private Long id;
    private String path;        // 下载地址
    private String localPath;   // 本地文件路径
    private String packageName;

    @Generated
    public DownloadRecord(Long id, String path, String localPath, String packageName) {
        this.id = id;
        this.path = path;
        this.localPath = localPath;
        this.packageName = packageName;
    }

    @Generated
    public DownloadRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
