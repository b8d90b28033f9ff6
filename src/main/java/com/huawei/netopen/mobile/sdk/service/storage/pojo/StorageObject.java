/*
 * Describes one stored item: when it was created, its kind, size, name, thumbnail and resource
 * URLs, its cloud, folder and local paths, and an MD5 value. The nested enum lists the kinds an
 * item can have. All fields are stored and returned unchanged through accessors. Strings and the
 * type start as null and the numbers as 0, so readers should expect missing values on an object
 * that is only partly filled.
 */
package com.huawei.netopen.mobile.sdk.service.storage.pojo;

public class StorageObject {
    /**
     * 存储对象类型
     */
    public enum StorageObjectType {
        /**
         * Six constants in declaration order; their ordinal values follow this order, so inserting
         * a constant shifts the ordinals of every constant after it.
         */
        DIRECTORY, PICTURE, MUSIC, VIDEO, FLOW, OTHER
    }

    /**
     * 创建时间
     */
    private long createdTimestamp;

    /**
     * 存储文件类型
     */
    private StorageObjectType type;

    /**
     * 大小
     */
    private long size;

    /**
     * 名称
     */
    private String name;

    /**
     * 缩略图URL
     */
    private String thumbnailUrl;

    /**
     * 云端路径
     */
    private String cloudPath;

    /**
     * 文件夹路径
     */
    private String foldPath;

    /**
     * 本地路径
     */
    private String localPath;

    /**
     * 资源url
     */
    private String url;

    /**
     * md5
     */
    private String md5;

    public String getCloudPath() {
        return this.cloudPath;
    }

    public long getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public String getFoldPath() {
        return this.foldPath;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getName() {
        return this.name;
    }

    public long getSize() {
        return this.size;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public StorageObjectType getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    /**
     * The timestamp is kept as a raw long, with no unit conversion applied here.
     */
    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setFoldPath(String foldPath) {
        this.foldPath = foldPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(StorageObjectType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
