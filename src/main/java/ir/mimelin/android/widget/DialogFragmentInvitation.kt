/*
 * Stacks two full-width 16sp text rows for the two invitation choices. It sets no click handling,
 * so the owner wires the public row properties.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R

/** The two ways to invite: send the invitation text, or pick friends from the contacts. */
class DialogFragmentInvitation(context: Context) : LinearLayout(context) {

    private fun row(title: Int) = TextView(context).apply {
        setText(title)
        textSize = 16f
        // 16dp is converted with the screen density and truncated; for example, density 2.75 gives
        // 44px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    val sendInvitationLayout = row(R.string.send_invitation)

    val inviteFriendsLayout = row(R.string.invite_from_contacts)

    init {
        orientation = VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(sendInvitationLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(inviteFriendsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
