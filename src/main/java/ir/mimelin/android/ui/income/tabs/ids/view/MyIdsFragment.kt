/*
 * Shows the user's refer ids, each as a row built in code with an invitee count and a share
 * button, plus an invite button that opens InviteActivity. setUp attaches the presenter and asks
 * it for the ids, and the presenter answers through showIds, which rebuilds the row container each
 * time. The presenter is released in onDestroyView, together with the view whose binding showIds
 * writes.
 */
package ir.mimelin.android.ui.income.tabs.ids.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import javax.inject.Inject
import myids.MyIdsView
import myidspresenter.MyIdsPresenter
import uc.FragmentMyIdsBinding
import user.InviteeModels

/**
 * The "my ids" tab of income: the user's refer ids, each with how many people it invited and a
 * button to share it, and a button to send an invitation.
 */
@AndroidEntryPoint
class MyIdsFragment : Hilt_MyIdsFragment(), MyIdsView {

    @Inject
    lateinit var mPresenter: MyIdsPresenter<MyIdsView>

    private lateinit var binding: FragmentMyIdsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyIdsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        attachPresenter(mPresenter)
        binding.btnInvite.setOnClickListener {
            startActivity(Intent(requireContext(), InviteActivity::class.java).putExtra("sendSmsChecked", "false"))
        }
        mPresenter.loadIds()
    }

    override fun showIds(ids: ArrayList<InviteeModels.Invitee>) {
        // Cleared first, so a second showIds replaces the rows instead of adding to them.
        binding.idsContainer.removeAllViews()
        // The empty text follows the whole list, so a list whose only invitee has a null id hides
        // the text and still shows no row.
        binding.tvEmpty.visibility = if (ids.isEmpty()) View.VISIBLE else View.GONE
        ids.forEach { invitee ->
            val id = invitee.id ?: return@forEach
            binding.idsContainer.addView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(TextView(context).apply {
                    text = getString(R.string.my_id_row, id, invitee.count())
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(MaterialButton(context).apply {
                    setText(R.string.share)
                    setOnClickListener { share(getString(R.string.share_refer_id, id)) }
                })
            })
        }
    }

    override fun onDestroyView() {
        mPresenter.release()
        super.onDestroyView()
    }

    companion object {
        /**
         * A getter, so each access makes a new fragment.
         */
        val instance: MyIdsFragment get() = MyIdsFragment()
    }
}
