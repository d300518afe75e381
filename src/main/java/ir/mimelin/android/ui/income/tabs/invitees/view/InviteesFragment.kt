package ir.mimelin.android.ui.income.tabs.invitees.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import intent.MainIntents
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * The "invitees" tab of income: how many people the user invited (in all, in the last week, and
 * through refer ids since deleted), and a button to invite more. [onRemoved] is the host's hook,
 * run when the screen closes with this tab.
 */
@AndroidEntryPoint
class InviteesFragment : Hilt_InviteesFragment() {

    private val viewModel: MainViewModel by activityViewModels()

    private var onRemoved: (() -> Unit)? = null

    private lateinit var total: TextView
    private lateinit var lastWeek: TextView
    private lateinit var deleted: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        total = TextView(context).apply { textSize = 16f }
        lastWeek = TextView(context)
        deleted = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(total)
            addView(lastWeek)
            addView(deleted)
            addView(MaterialButton(context).apply {
                setText(R.string.send_invitation)
                setOnClickListener {
                    startActivity(Intent(context, InviteActivity::class.java).putExtra("sendSmsChecked", "false"))
                }
            })
        }
    }

    override fun setUp(view: View) {
        total.text = getString(R.string.invitees_total, "0")
        lastWeek.text = getString(R.string.invitees_last_week, "0")
        deleted.text = getString(R.string.invitees_deleted, 0)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getTotalInviteesFlow().collectLatest { it?.let { count -> total.text = getString(R.string.invitees_total, count) } }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getLastWeekInviteesFlow().collectLatest { it?.let { count -> lastWeek.text = getString(R.string.invitees_last_week, count) } }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getDeletedInviteesFlow().collectLatest { it?.let { count -> deleted.text = getString(R.string.invitees_deleted, count) } }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getIntentChannel().send(MainIntents.GetTotalInvitees)
            viewModel.getIntentChannel().send(MainIntents.GetLastWeekInvitees)
            viewModel.getIntentChannel().send(MainIntents.GetDeletedReferIdInvitees)
        }
    }

    override fun onDestroy() {
        // Only when the screen closes: a tab pager also destroys tabs scrolled far away.
        if (activity?.isFinishing == true) onRemoved?.invoke()
        super.onDestroy()
    }

    companion object {
        fun instance(onRemoved: () -> Unit): InviteesFragment = InviteesFragment().apply { this.onRemoved = onRemoved }
    }
}
