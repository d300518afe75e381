package ir.mimelin.android.ui.income.tabs.invitees.view

/** The contact picker of an invitation: the friends already pre-registered, and the submit's results. */
interface ContactView : InviteesResultView
