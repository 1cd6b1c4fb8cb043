/*
 * Immutable record of one local media file: a kind flag, its path and a duration text, which
 * MediaQuery sets to mm:ss for audio and video and leaves null for images.
 */
package com.pelvivex.chinese.phonetic.entity;

import java.io.Serializable;

/**
 * 本地媒体文件；flag 0 图片，1 音频，2 视频
 */
public class MediaModel implements Serializable {
    private final int flag;
    private final String path;
    private final String duration;

    public MediaModel(int flag, String path, String duration) {
        this.flag = flag;
        this.path = path;
        this.duration = duration;
    }

    public int getFlag() {
        return flag;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }
}
