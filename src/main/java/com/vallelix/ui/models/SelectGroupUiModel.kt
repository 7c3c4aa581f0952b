/*
 * Carries the display data for one selectable group (ids, type, avatar, name, description, flags)
 * and implements Parcelable by hand. writeToParcel and CREATOR must agree on field order and
 * encoding.
 */
package com.vallelix.ui.models

import android.os.Parcel
import android.os.Parcelable
import com.vallelix.module.data.model.domain.GroupType

data class SelectGroupUiModel(
    val groupEid: String,
    val parentEid: String? = null,
    val groupType: GroupType,
    val avatarText: String? = null,
    val avatarUrl: String? = null,
    val name: String,
    val description: String? = null,
    val hasChildren: Boolean = false,
    val isBusinessUnit: Boolean = false
) : Parcelable {

    /**
     * The field order here is the contract that createFromParcel reads back, so adding or
     * reordering a property means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupEid)
        out.writeString(parentEid)
        out.writeString(groupType.name)
        out.writeString(avatarText)
        out.writeString(avatarUrl)
        out.writeString(name)
        out.writeString(description)
        // Booleans are written as ints, 1 for true and 0 for false.
        out.writeInt(if (hasChildren) 1 else 0)
        out.writeInt(if (isBusinessUnit) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectGroupUiModel> {
            override fun createFromParcel(parcel: Parcel): SelectGroupUiModel {
                // Fields are read in write order. A null groupEid, groupType or name fails the !!
                // check, and an unknown type name makes valueOf throw.
                return SelectGroupUiModel(
                    parcel.readString()!!,
                    parcel.readString(),
                    GroupType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SelectGroupUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
