package com.lz.aigj.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "main_chat_info")
data class ChatInfo(
    @ColumnInfo(name = "modelType")
    var modelType: String,
    @ColumnInfo(name = "role")
    var role: Int,
    @ColumnInfo(name = "time")
    var time: Long,
    @ColumnInfo(name = "timeShow")
    var showTime: String,
    @ColumnInfo(name = "content")
    var content: String,
    @ColumnInfo(name = "ignore")
    var isIgnore: Boolean = false,
) : Parcelable {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Builds an empty row; id 0 lets Room generate a key on insert.
     */
    constructor() : this("", 0, 0, "", "", false) {
        id = 0
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    ) {
        id = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelType)
        parcel.writeInt(role)
        parcel.writeLong(time)
        parcel.writeString(showTime)
        parcel.writeString(content)
        parcel.writeByte(if (isIgnore) 1 else 0)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatInfo> {
        override fun createFromParcel(parcel: Parcel): ChatInfo {
            return ChatInfo(parcel)
        }

        override fun newArray(size: Int): Array<ChatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
