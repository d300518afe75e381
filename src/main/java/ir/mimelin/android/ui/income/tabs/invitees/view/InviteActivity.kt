package ir.mimelin.android.ui.income.tabs.invitees.view

import android.os.Bundle
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R

/**
 * Hosts [SendInvitationFragment], which reads this screen's extra "sendSmsChecked" ("true" when
 * the invitation goes by SMS).
 */
@AndroidEntryPoint
class InviteActivity : Hilt_InviteActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.inviteContainer })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.inviteContainer, SendInvitationFragment())
                .commit()
        }
    }
}
