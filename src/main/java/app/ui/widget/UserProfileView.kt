/*
 * Declares a Ui contract for showing a User and reporting retry requests.
 */
package app.ui.widget

import splitties.views.dsl.core.Ui
import user.User

interface UserProfileView : Ui {
    fun showUser(user: User)
    fun setOnRetryListener(listener: () -> Unit)
}
