/*
 * Stand-in for the SIP library's codec priority (net.gotev.sipservice over PJSIP): a codec id such
 * as "PCMA/8000/1" (name / sample rate in Hz / channels) with its priority, 0 = disabled. Kept by
 * the stand-in SIP service, stored by the app with Gson, sent in intents as a Parcelable.
 */
package net.gotev.sipservice;

import android.os.Parcel;
import android.os.Parcelable;

public class CodecPriority implements Parcelable {

    public static final int PRIORITY_DISABLED = 0;
    public static final int PRIORITY_MIN = 1;
    public static final int PRIORITY_MAX = 255;

    private String codecId;
    private int priority;

    public CodecPriority(String codecId, int priority) {
        this.codecId = codecId;
        this.priority = priority;
    }

    public String getCodecId() {
        return codecId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getCodecName() {
        return codecId.split("/")[0];
    }

    public int getCodecSampleRateInKhz() {
        return Integer.parseInt(codecId.split("/")[1]) / 1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codecId);
        dest.writeInt(priority);
    }

    public static final Creator<CodecPriority> CREATOR = new Creator<CodecPriority>() {
        @Override
        public CodecPriority createFromParcel(Parcel in) {
            return new CodecPriority(in.readString(), in.readInt());
        }

        @Override
        public CodecPriority[] newArray(int size) {
            return new CodecPriority[size];
        }
    };
}
