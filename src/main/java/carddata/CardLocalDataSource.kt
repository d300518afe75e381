/*
 * Implements CardRepository by passing a database from SQLiteOpenHelper to the DAO on each call:
 * reads use readableDatabase, writes writableDatabase. The helper opens or creates the file on
 * first use, calling onCreate only when the file is new.
 */
package carddata

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.database.repository.debitcard.DebitCardDao

/**
 * Keeps the saved cards in an SQLite database on the device ("cards.db"), through dao.
 */
class CardLocalDataSource(context: Context, private val dao: DebitCardDao) : CardRepository {

    /**
     * Built with the application Context, so the helper holds no reference to a shorter-lived
     * Context such as a screen.
     */
    private val helper = object : SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, VERSION) {
        override fun onCreate(db: SQLiteDatabase) = dao.createTable(db)

        // Upgrading only runs createTable again; with VERSION at 1 this is reached only after
        // VERSION is raised.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = dao.createTable(db)
    }

    override fun getDebitCards(): MutableList<DebitCard> = dao.getAll(helper.readableDatabase)

    override fun getDebitCardsByOwnership(ownsTheCard: Boolean): MutableList<DebitCard> =
        dao.getByOwnership(helper.readableDatabase, ownsTheCard)

    override fun insertDebitCards(vararg card: DebitCard) = dao.insert(helper.writableDatabase, card)

    /**
     * Deletes by id alone, so a stored row with the same id is removed whatever its other fields
     * hold.
     */
    override fun deleteDebitCard(card: DebitCard) = dao.deleteById(helper.writableDatabase, card.id)

    override fun deleteDebitCardId(id: String) = dao.deleteById(helper.writableDatabase, id)

    override fun deleteDebitCards(vararg card: DebitCard) = dao.delete(helper.writableDatabase, card)

    override fun clearDebitCards() = dao.deleteAll(helper.writableDatabase)

    private companion object {
        const val DATABASE_NAME = "cards.db"
        const val VERSION = 1
    }
}
