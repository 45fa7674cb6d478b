/*
 * Carries one chapter between activities as a Parcelable. The parcel constructor reads the fields
 * in exactly the order writeToParcel writes them.
 */
package com.ralvefen.exam.ui.learn;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chapter of the play queue CourseChapterActivity hands to LearnDetailActivity
 * (extra "nextChapter"). duration is in seconds.
 */
public class LearnChapterBean implements Parcelable {
    public String chapterId;
    public String courseId;
    public String type;
    public String chapterData;
    public long duration;
    public String title;
    public boolean assessStatus;

    public LearnChapterBean() {
    }

    /**
     * The read order must match writeToParcel field for field. A new field must go in the same
     * position in both, or every later field is misread.
     */
    protected LearnChapterBean(Parcel in) {
        chapterId = in.readString();
        courseId = in.readString();
        type = in.readString();
        chapterData = in.readString();
        duration = in.readLong();
        title = in.readString();
        // The boolean travels as a byte, and any non-zero value reads as true.
        assessStatus = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapterId);
        dest.writeString(courseId);
        dest.writeString(type);
        dest.writeString(chapterData);
        dest.writeLong(duration);
        dest.writeString(title);
        dest.writeByte((byte) (assessStatus ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<LearnChapterBean> CREATOR = new Creator<LearnChapterBean>() {
        @Override
        public LearnChapterBean createFromParcel(Parcel in) {
            return new LearnChapterBean(in);
        }

        @Override
        public LearnChapterBean[] newArray(int size) {
            return new LearnChapterBean[size];
        }
    };
}
