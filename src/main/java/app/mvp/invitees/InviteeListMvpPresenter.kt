package app.mvp.invitees

import app.presenter.BasePresenter2

/** The presenter of a screen that lets the user pick one of their refer ids. */
interface InviteeListMvpPresenter<V> : BasePresenter2<V> {
    /** Loads the user's refer ids, each with its invitation count, for the view. */
    fun loadInviteeList()
}
