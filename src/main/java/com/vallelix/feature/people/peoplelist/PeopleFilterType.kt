package com.vallelix.feature.people.peoplelist

import android.os.Parcel
import android.os.Parcelable

open class PeopleFilterType(val filterId: String? = null) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PeopleFilterType> {
        /**
         * Only filterId is parcelled, so every filter comes back as a plain PeopleFilterType;
         * AllPeople and DefaultRecipient identity and the Group subtype are not restored.
         */
        override fun createFromParcel(parcel: Parcel) = PeopleFilterType(parcel.readString())

        override fun newArray(size: Int): Array<PeopleFilterType?> = arrayOfNulls(size)
    }

    object AllPeople : PeopleFilterType()
    object DefaultRecipient : PeopleFilterType()
    /**
     * A group filter carries its id as filterId, so that id is what gets parcelled.
     */
    class Group(val groupId: String) : PeopleFilterType(groupId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filterId)
    }
}
