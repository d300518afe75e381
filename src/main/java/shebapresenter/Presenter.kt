package shebapresenter

import models.ItemTextWatcher

/**
 * Saves an IBAN on the user's profile.
 */
interface Presenter<V> : mvp.Presenter<V> {
    /** Adds [iban], or updates it when [isEdit]. */
    fun saveSheba(iban: ItemTextWatcher, isEdit: Boolean)
}
