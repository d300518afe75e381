package ir.mimelin.android.ui.income.tabs.invitees.view

import invitees.SendInvitationPresenter

/** Sets the injected fields of SendInvitationFragment. */
object SendInvitationFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: SendInvitationFragment, presenter: SendInvitationPresenter<SendInvitationView>) {
        fragment.mPresenter = presenter
    }
}
