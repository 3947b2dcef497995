/*
 * Holds one help-centre section as Gson reads it from JSON through the SerializedName keys, and
 * carries it between Android components as a Parcelable. Equality, hash code and text form all use
 * the four constructor fields only. The articles list plays no part in them and is not written to
 * the parcel, so a section rebuilt from a Parcel starts with an empty list.
 */
package com.alsabex.selfcare.faq.models

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName

class Section constructor(
    @SerializedName("id") val id: Long,
    @SerializedName("category_id") val categoryId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String
) : Parcelable {

    /**
     * Filled in after construction. It starts empty for sections built by Gson or read back from a
     * Parcel.
     */
    var articles: List<ZDArticle> = arrayListOf()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id, name, description, categoryId, which differs from the constructor
     * order. createFromParcel must read the values back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(name)
            writeString(description)
            writeLong(categoryId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Section) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (name != other.name) {
            return false
        }

        if (description != other.description) {
            return false
        }

        if (categoryId != other.categoryId) {
            return false
        }

        return true
    }

    /**
     * Combines the same four fields that equals compares, using a multiplier of 31, so equal
     * sections always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + categoryId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Section(id=$id, name=$name, description=$description, categoryId=$categoryId)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Section> {
            override fun createFromParcel(parcel: Parcel): Section {
                // The values are read in write order: message holds the id, senderName the name,
                // customIssuerMessageContent the description and agentType the category id.
                val message = parcel.readLong()
                val senderName = parcel.readString()
                val customIssuerMessageContent = parcel.readString()
                val agentType = parcel.readLong()
                // The arguments follow the constructor order, so the second long read goes in
                // second. A null string in the parcel throws here.
                return Section(message, agentType, senderName!!, customIssuerMessageContent!!)
            }

            override fun newArray(size: Int): Array<Section?> {
                return arrayOfNulls(size)
            }

        }
    }
}
