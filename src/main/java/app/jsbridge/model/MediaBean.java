/*
 * Pairs a media file path with whether the file is a picture or a video, exposed through getters
 * only.
 */
package app.jsbridge.model;

/**
 * 媒体文件Bean
 *
 */
public class MediaBean {
    private String path;

    private MediaType type;

    public String getPath() {
        return path;
    }

    public MediaType getType() {
        return type;
    }

    public enum MediaType {
        PICTURE, VIDEO
    }
}
