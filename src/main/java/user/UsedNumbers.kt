package user

import com.google.gson.annotations.SerializedName

/**
 * The numbers the user typed recently, newest last; the preferences keep at most ten.
 */
data class UsedNumbers(
    @SerializedName("numbers") var numbers: ArrayList<PhoneNumber> = arrayListOf(),
)
