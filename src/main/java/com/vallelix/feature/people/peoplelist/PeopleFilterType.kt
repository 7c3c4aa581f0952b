/*
 * Gives the people list a filter that keeps its concrete kind through a Parcel. writeToParcel
 * writes the runtime class name and then filterId. CREATOR reads them back in the same order and
 * maps the name to the AllPeople or DefaultRecipient singleton or to a new Group. Any other class
 * comes back as a plain PeopleFilterType holding only filterId.
 */
package com.vallelix.feature.people.peoplelist

import android.os.Parcel
import android.os.Parcelable

open class PeopleFilterType(val filterId: String? = null) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PeopleFilterType> {
        /**
         * The class name is parcelled before filterId, so AllPeople, DefaultRecipient and a Group
         * come back as themselves.
         */
        override fun createFromParcel(parcel: Parcel): PeopleFilterType {
            val type = parcel.readString()
            val filterId = parcel.readString()
            return when (type) {
                AllPeople::class.java.name -> AllPeople
                DefaultRecipient::class.java.name -> DefaultRecipient
                // A Group passes its groupId up as filterId, so a Group written by writeToParcel
                // always carries a non-null id here.
                Group::class.java.name -> Group(filterId!!)
                else -> PeopleFilterType(filterId)
            }
        }

        override fun newArray(size: Int): Array<PeopleFilterType?> = arrayOfNulls(size)
    }

    object AllPeople : PeopleFilterType()
    object DefaultRecipient : PeopleFilterType()
    class Group(val groupId: String) : PeopleFilterType(groupId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(javaClass.name)
        out.writeString(filterId)
    }
}
