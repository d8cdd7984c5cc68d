/*
 * Stand-in for the SIP library's RTP stream statistics (net.gotev.sipservice over PJSIP): one
 * direction (rx or tx) of a call's audio stream, counted by the stand-in SIP service from the time
 * the call's media flowed (connected and not on hold) at 20 ms per packet. Sent in the call-stats
 * broadcast as a Parcelable; the app uploads it with Gson.
 */
package net.gotev.sipservice;

import android.os.Parcel;
import android.os.Parcelable;

public class RtpStreamStats implements Parcelable {

    static final int PACKET_TIME_MS = 20;

    private String codec;
    private int duration;
    private long packets;
    private long bytes;

    RtpStreamStats(String codec, int duration, long packets, long bytes) {
        this.codec = codec;
        this.duration = duration;
        this.packets = packets;
        this.bytes = bytes;
    }

    /** Stats of a stream that carried mediaMillis of audio in codec. */
    static RtpStreamStats of(CodecPriority codec, long mediaMillis) {
        long packets = mediaMillis / PACKET_TIME_MS;
        // The G.711 / G.722 payload: 64 kbit/s, 160 bytes per 20 ms packet.
        long bytes = packets * (64000 / 8 * PACKET_TIME_MS / 1000);
        return new RtpStreamStats(codec.getCodecId(), (int) (mediaMillis / 1000), packets, bytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codec);
        dest.writeInt(duration);
        dest.writeLong(packets);
        dest.writeLong(bytes);
    }

    public static final Creator<RtpStreamStats> CREATOR = new Creator<RtpStreamStats>() {
        @Override
        public RtpStreamStats createFromParcel(Parcel in) {
            return new RtpStreamStats(in.readString(), in.readInt(), in.readLong(), in.readLong());
        }

        @Override
        public RtpStreamStats[] newArray(int size) {
            return new RtpStreamStats[size];
        }
    };
}
