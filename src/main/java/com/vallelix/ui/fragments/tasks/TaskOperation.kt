/*
 * Describes which task action a screen should perform (create, edit or duplicate) as a parcelable
 * value that can travel in a Bundle. Each variant writes its fields and reads them back in the
 * same order through its own CREATOR.
 */
package com.vallelix.ui.fragments.tasks

import android.os.Parcel
import android.os.Parcelable

sealed class TaskOperation : Parcelable {
    object Create : TaskOperation() {
        @JvmField
        val CREATOR: Parcelable.Creator<Create> = object : Parcelable.Creator<Create> {
            // Always returns the single Create object; the int is read only to consume the marker
            // written by writeToParcel, which keeps the parcel position in step.
            override fun createFromParcel(parcel: Parcel): Create = Create.also {
                parcel.readInt()
            }

            override fun newArray(size: Int): Array<Create?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Marker value; createFromParcel reads it but never checks it.
            out.writeInt(1)
        }
    }

    data class Edit(
        val taskId: String
    ) : TaskOperation() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(taskId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = object : Parcelable.Creator<Edit> {
                // writeToParcel always writes a non-null taskId, so the !! only fails for a parcel
                // that was written some other way.
                override fun createFromParcel(parcel: Parcel) = Edit(
                    taskId = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Edit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Duplicate(
        val taskId: String,
        val itemType: String,
        val origin: String
    ) : TaskOperation() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(taskId)
            out.writeString(itemType)
            out.writeString(origin)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Duplicate> = object : Parcelable.Creator<Duplicate> {
                // Reads in the same order as written, taskId then itemType then origin; swapping
                // either side would put values into the wrong fields.
                override fun createFromParcel(parcel: Parcel) = Duplicate(
                    taskId = parcel.readString()!!,
                    itemType = parcel.readString()!!,
                    origin = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Duplicate?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
