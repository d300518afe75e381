/*
 * Declares a confirmation sheet as a splitties Ui: bind accept and cancel callbacks, set four
 * texts, then show or dismiss it.
 */
package app.ui.bottomsheet

import splitties.views.dsl.core.Ui

interface ConfirmSheet : Ui {

    fun bindListeners(onBtnAcceptListener: () -> Unit, onBtnCancelListener: () -> Unit)

    fun setContent(title: String, description: String, titleBtnAccept: String, titleBtnCancel: String)

    fun show()

    fun dismiss()

}
