/*
 * Describes the recent-calls payload. Gson fills Response.data with Call entries using the
 * ResponseParams keys, and maps the raw status strings onto CallDirection through its
 * SerializedName values. Call is also Parcelable, so an entry can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order and the same
 * null flags. RequestValues holds a sort key and a sort direction as plain strings.
 */
package com.normevex.connect.webservices.orchestra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

object RecentCalls {
    object ResponseParams {
        const val fullName = "name"
        const val number = "number"
        const val startTime = "start_time"
        const val endTime = "end_time"
        const val direction = "status"
        const val type = "type"
    }
    object CallDirectionValues {
        const val incoming = "in"
        const val outgoing = "out"
        const val missed = "missed"
        const val pickedoff = "pickedoff"
    }
    object RequestValues {
        const val sort = "start_time"
        const val dir = "DESC"
    }

    data class Response(
            @SerializedName(Base.ResponseParams.data) internal val data: ArrayList<Call>)
    data class Call(
            @SerializedName(ResponseParams.fullName) var fullName: String? = "",
            @SerializedName(ResponseParams.number) val number: String? = "",
            @SerializedName(ResponseParams.startTime) val startTime: Long? = 0L,
            @SerializedName(ResponseParams.endTime) val endTime: Long? = 0L,
            @SerializedName(ResponseParams.direction) val direction: CallDirection?,
            @SerializedName(ResponseParams.type) val type: String?,
            var contact: Contacts.Contact?
    ) : Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them. For each nullable Long
         * and for direction, a leading int flag of 0 means null and no value follows. For example,
         * a null endTime writes only 0, so reading skips readLong and the next int read is the
         * direction flag.
         */
        constructor(source: Parcel): this (
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else CallDirection.valueOf(source.readString()!!),
                source.readString(),
                source.readParcelable(Call::class.java.classLoader)
        )
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.fullName)
            dest.writeString(this.number)
            if(startTime != null) {
                dest.writeInt(1)
                dest.writeLong(this.startTime)
            }else
                dest.writeInt(0)
            if(endTime != null) {
                dest.writeInt(1)
                dest.writeLong(this.endTime)
            }else
                dest.writeInt(0)
            // Stores the constant name, such as MISSED, rather than its JSON value "missed", so
            // the reading constructor can rebuild it with CallDirection.valueOf.
            if(direction != null) {
                dest.writeInt(1)
                dest.writeString(this.direction.name)
            }else
                dest.writeInt(0)
            dest.writeString(this.type)
            dest.writeParcelable(this.contact, flags)
        }
        companion object CREATOR : Parcelable.Creator<Call> {
            override fun createFromParcel(source: Parcel): Call = Call(source)
            override fun newArray(size: Int): Array<Call?> = arrayOfNulls(size)
        }
    }
    /**
     * Gson matches the status string against each SerializedName, so "in" becomes INCOMING. A
     * string that matches none leaves direction null.
     */
    enum class CallDirection(dir: String) {
        @SerializedName(CallDirectionValues.incoming) INCOMING(CallDirectionValues.incoming),
        @SerializedName(CallDirectionValues.outgoing) OUTGOING(CallDirectionValues.outgoing),
        @SerializedName(CallDirectionValues.missed) MISSED(CallDirectionValues.missed),
        @SerializedName(CallDirectionValues.pickedoff) PICKEDOFF(CallDirectionValues.pickedoff)
    }
}
