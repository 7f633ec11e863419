package com.lz.aigj.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One AI role of the home page, read from assets/model.json and handed to ChatAiActivity under
 * "EXTRA_DATA". modelType keys the role's stored chats; system is the role's system text.
 */
data class ModelInfo(
    val title: String,
    val modelType: String,
    val greeting: String,
    val system: String
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(modelType)
        parcel.writeString(greeting)
        parcel.writeString(system)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelInfo> {
        override fun createFromParcel(parcel: Parcel): ModelInfo {
            return ModelInfo(parcel)
        }

        override fun newArray(size: Int): Array<ModelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
