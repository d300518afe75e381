package ir.mimelin.android.data.model.api.transaction

import java.io.Serializable

/**
 * A request to add credit to the wallet.
 */
class AddCreditRequest : Serializable
