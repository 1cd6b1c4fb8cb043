/*
 * Carries one idiom with its pinyin, story text and audio file, and can travel between components
 * inside a Parcel: writeToParcel flattens the four strings and CREATOR rebuilds a model from them.
 */
package com.pelvivex.chinese.phonetic.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 成语：成语、拼音、典故和音频
 */
public class Main3Model implements Parcelable {
    private String chengYu;
    private String pinYin;
    private String dianGu;
    private String audioFile;

    /**
     * createFromParcel must read in exactly the order writeToParcel writes; because all four
     * fields are strings, swapping two lines on either side silently moves values into the wrong
     * fields.
     */
    public static final Creator<Main3Model> CREATOR = new Creator<Main3Model>() {
        @Override
        public Main3Model createFromParcel(Parcel in) {
            Main3Model model = new Main3Model();
            model.chengYu = in.readString();
            model.pinYin = in.readString();
            model.dianGu = in.readString();
            model.audioFile = in.readString();
            return model;
        }

        @Override
        public Main3Model[] newArray(int size) {
            return new Main3Model[size];
        }
    };

    public String getChengYu() {
        return chengYu;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getDianGu() {
        return dianGu;
    }

    public String getAudioFile() {
        return audioFile;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chengYu);
        dest.writeString(pinYin);
        dest.writeString(dianGu);
        dest.writeString(audioFile);
    }
}
