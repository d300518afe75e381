/*
 * Keeps the device's saved cards in the debit_cards table of whichever SQLiteDatabase each call
 * receives. createTable must run before the other calls and does nothing if the table already
 * exists. Reads turn rows into DebitCard objects through a private cursor mapper, and writes turn
 * cards into ContentValues through another. The batch insert and batch delete each run in one
 * transaction, so a batch applies fully or not at all.
 */
package ir.mimelin.android.data.database.repository.debitcard

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * The SQL for the saved cards table. It keeps no state: every call works on the database it is
 * given, and every value goes in as a bound argument.
 */
class DebitCardDao {

    /**
     * Only id must be present. ownsTheCard is stored as the integer 0 or 1 and defaults to 0.
     */
    fun createTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (" +
                "$ID TEXT PRIMARY KEY NOT NULL, " +
                "$CARD_NUMBER TEXT, " +
                "$OWNER_NAME TEXT, " +
                "$BANK_NAME TEXT, " +
                "$PERSIAN_NAME TEXT, " +
                "$OWNS_THE_CARD INTEGER NOT NULL DEFAULT 0, " +
                "$EXP_MONTH TEXT, " +
                "$EXP_YEAR TEXT, " +
                "$IBAN TEXT)"
        )
    }

    /**
     * All cards, in the order they were stored (a replaced card counts as newly stored).
     */
    fun getAll(db: SQLiteDatabase): MutableList<DebitCard> =
        db.query(TABLE, null, null, null, null, null, "rowid").use { it.toCards() }

    /**
     * SQLite has no boolean type, so the flag is bound as the text "1" or "0" and compared with
     * the integer column. Passing true returns the user's own cards.
     */
    fun getByOwnership(db: SQLiteDatabase, ownsTheCard: Boolean): MutableList<DebitCard> =
        db.query(
            TABLE, null, "$OWNS_THE_CARD = ?", arrayOf(if (ownsTheCard) "1" else "0"),
            null, null, "rowid"
        ).use { it.toCards() }

    /**
     * Stores the cards, replacing any stored card with the same id. A card without an id gets a
     * new one, written back into the card.
     */
    fun insert(db: SQLiteDatabase, cards: Array<out DebitCard>) {
        // If any insert throws, endTransaction runs without setTransactionSuccessful and the whole
        // batch rolls back.
        db.beginTransaction()
        try {
            cards.forEach { card ->
                if (card.id.isEmpty()) card.id = java.util.UUID.randomUUID().toString()
                // CONFLICT_REPLACE deletes the old row and inserts a new one with a new rowid, so
                // getAll then lists that card last.
                db.insertWithOnConflict(TABLE, null, card.toValues(), SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun deleteById(db: SQLiteDatabase, id: String) {
        db.delete(TABLE, "$ID = ?", arrayOf(id))
    }

    fun delete(db: SQLiteDatabase, cards: Array<out DebitCard>) {
        db.beginTransaction()
        try {
            // An id that matches no row deletes nothing and raises no error.
            cards.forEach { deleteById(db, it.id) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun deleteAll(db: SQLiteDatabase) {
        db.delete(TABLE, null, null)
    }

    private fun DebitCard.toValues() = ContentValues().apply {
        put(ID, id)
        put(CARD_NUMBER, cardNumber)
        put(OWNER_NAME, ownerName)
        put(BANK_NAME, bankName)
        put(PERSIAN_NAME, persianName)
        put(OWNS_THE_CARD, if (ownsTheCard) 1 else 0)
        put(EXP_MONTH, expMonth)
        put(EXP_YEAR, expYear)
        put(IBAN, iban)
    }

    private fun Cursor.toCards(): MutableList<DebitCard> {
        val cards = mutableListOf<DebitCard>()
        // The cursor starts before the first row, so the loop reads every row.
        // getColumnIndexOrThrow throws if a column is missing.
        while (moveToNext()) {
            cards.add(
                DebitCard(
                    id = getString(getColumnIndexOrThrow(ID)),
                    cardNumber = getString(getColumnIndexOrThrow(CARD_NUMBER)),
                    ownerName = getString(getColumnIndexOrThrow(OWNER_NAME)),
                    bankName = getString(getColumnIndexOrThrow(BANK_NAME)),
                    persianName = getString(getColumnIndexOrThrow(PERSIAN_NAME)),
                    ownsTheCard = getInt(getColumnIndexOrThrow(OWNS_THE_CARD)) == 1,
                    expMonth = getString(getColumnIndexOrThrow(EXP_MONTH)),
                    expYear = getString(getColumnIndexOrThrow(EXP_YEAR)),
                    iban = getString(getColumnIndexOrThrow(IBAN)),
                )
            )
        }
        return cards
    }

    companion object {
        /**
         * TABLE is public so other code can name the table, while the column names stay private to
         * this DAO.
         */
        const val TABLE = "debit_cards"
        private const val ID = "id"
        private const val CARD_NUMBER = "card_number"
        private const val OWNER_NAME = "owner_name"
        private const val BANK_NAME = "bank_name"
        private const val PERSIAN_NAME = "persian_name"
        private const val OWNS_THE_CARD = "owns_the_card"
        private const val EXP_MONTH = "exp_month"
        private const val EXP_YEAR = "exp_year"
        private const val IBAN = "iban"
    }
}
