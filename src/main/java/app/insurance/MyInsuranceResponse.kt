/*
 * Gson maps the "data" array into transactions and the nullable "success" flag into this
 * BaseResponse subtype.
 */
package app.insurance

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction

data class MyInsuranceResponse(

	@SerializedName("data") val data: List<Transaction> = listOf(),

	@SerializedName("success") val success: Boolean? = null
): BaseResponse()
