/*
 * Holds one terms-of-service entry from the store JSON and makes it Parcelable by hand, so it can
 * be passed in an Intent or Bundle.
 */
package ir.mimelin.android.data.model.api.shop

import android.os.Parcel
import android.os.Parcelable
import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class TermsOfServicesItem(

	@SerializedName("description")
	val description: String? = null,

	@SerializedName("_id")
	val id: String? = null,

	@SerializedName("title")
	val title: String? = null
) : BaseResponse(), Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Writes the three strings in field order. createFromParcel reads them back by position in
	 * that same order, so both methods must change together.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(description)
		parcel.writeString(id)
		parcel.writeString(title)
	}

	companion object CREATOR : Parcelable.Creator<TermsOfServicesItem> {
		override fun createFromParcel(parcel: Parcel): TermsOfServicesItem {
			return TermsOfServicesItem(parcel.readString(), parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int): Array<TermsOfServicesItem?> {
			return arrayOfNulls(size)
		}
	}
}
