package models

import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * A row of the wallet's transaction list: its description, amount in rial (negative for money
 * spent) and date.
 */
data class TransactionRecord(
    val identifier: String?,
    val title: String,
    val amount: Long,
    val date: String,
) {
    val isDeposit: Boolean get() = amount >= 0

    companion object {
        fun from(transaction: Transaction) = TransactionRecord(
            identifier = transaction.identifier,
            title = transaction.persianDescription.orEmpty(),
            amount = transaction.price ?: 0L,
            date = transaction.date.orEmpty(),
        )
    }
}
