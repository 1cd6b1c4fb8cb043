/*
 * Holds one flashcard's name, pinyin, image and audio file; with no setters or constructor, its
 * fields are filled only by whatever deserializes it.
 */
package com.pelvivex.chinese.phonetic.entity;

/**
 * 看图识字卡片，由 assets/json 中的列表读取
 */
public class FlashcardsModel {
    private String name;
    private String pinYin;
    private String img;
    private String audioFile;

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getImg() {
        return img;
    }

    public String getAudioFile() {
        return audioFile;
    }
}
