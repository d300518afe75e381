/*
 * Hosts the identity-verification navigation graph in a container view made in code. The injected
 * presenter is attached in onCreate and released in onDestroy. On a first start it loads the
 * status, and its callback puts a NavHostFragment for that graph into the container, with the
 * status as an argument when there is one.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.self.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import identityverificationpresenter.IdentityVerificationActivityPresenter
import ir.mimelin.android.R
import javax.inject.Inject

/**
 * Identity verification: loads the user's status, then opens the verification screens on it
 * (status, details or form, SMS code).
 */
@AndroidEntryPoint
class IdentityVerificationActivity : Hilt_IdentityVerificationActivity() {

    @Inject
    lateinit var mPresenter: IdentityVerificationActivityPresenter<Any>

    private lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        mPresenter.attach(this)
        // After recreation the fragment manager restores the host by itself, so the status is not
        // loaded again.
        if (savedInstanceState != null) return
        // The callback adds nothing if the activity is finishing or has saved its state, since
        // commit would then throw.
        mPresenter.loadStatus { status ->
            if (isFinishing || supportFragmentManager.isStateSaved) return@loadStatus
            val args = status?.let { bundleOf("verificationStatus" to it) }
            val host = NavHostFragment.create(R.xml.identity_verification_graph, args)
            supportFragmentManager.beginTransaction()
                .replace(container.id, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }
}
