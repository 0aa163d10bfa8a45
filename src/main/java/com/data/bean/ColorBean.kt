/*
 * A selectable colour plus its display name, parcelled so an Intent can carry it. writeToParcel
 * writes select, color, name, and CREATOR reads them back in that order, so the two must change
 * together.
 */
package com.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A background colour (#RRGGBB) to choose from.
 */
data class ColorBean(var select: Boolean, var color: String) : Parcelable {
    /** The colour's name, as the colour editor lists it. */
    var name: String = ""

    constructor(color: String, name: String, select: Boolean) : this(select, color) {
        this.name = name
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (select) 1 else 0)
        dest.writeString(color)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorBean> {
            // Null strings read back as empty, so color and name are never null.
            override fun createFromParcel(source: Parcel) = ColorBean(source.readInt() == 1, source.readString() ?: "").apply { name = source.readString() ?: "" }
            override fun newArray(size: Int) = arrayOfNulls<ColorBean>(size)
        }
    }
}
