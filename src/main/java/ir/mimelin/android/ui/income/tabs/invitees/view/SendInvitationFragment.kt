/*
 * Screen for sending an invitation to a chosen invitee id, either by sharing or texting the
 * message or by passing it to a contact picker. setUp reads the mode from the host activity's
 * intent, attaches the presenter and asks it to load invitees. The presenter answers through
 * showInvitees, which fills the id dropdown and preselects the last entry. Picking an id rewrites
 * the message with that invitee's count. The accept button then shares the text in SMS mode, or
 * asks for contacts permission otherwise. The presenter is attached in setUp and released in
 * onDetach.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.profit.view.AppBarUi
import app.profit.view.buildAppBar
import ir.mimelin.android.R
import ir.mimelin.android.widget.DialogFragmentInvitation
import ir.mimelin.android.widget.FragmentSendInvitation
import java.util.ArrayList
import javax.inject.Inject
import user.InviteeModels
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import app.mvp.invitees.InviteeListMvpPresenter
import app.view.ext.Logger
import app.view.ext.hideView

class SendInvitationFragment : Hilt_SendInvitationFragment(), SendInvitationView {

    @Inject
    lateinit var mPresenter: InviteeListMvpPresenter<SendInvitationView>

    companion object

    private lateinit var layout: FragmentSendInvitation
    lateinit var appBarUi: AppBarUi
    private lateinit var dialog: AlertDialog
    private lateinit var dialogLayout: DialogFragmentInvitation
    private var selectedId = ""
    /**
     * Count placed into the invitation message; it stays empty until an id matches, and keeps its
     * previous value when a new id matches nothing.
     */
    private var invitationCountText = ""
    private var invitees = ArrayList<InviteeModels.Invitee>()
    /**
     * Id sent to ContactActivity under the "ID" extra; it is set from the dropdown or from the
     * preselected last invitee.
     */
    private var selectedContactId = ""
    /**
     * True means the message is shared or texted directly instead of going through the contact
     * picker.
     */
    private var sendSmsChecked: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = FragmentSendInvitation(requireContext())
        // The back icon finishes the host, which must be an InviteActivity or the cast throws.
        appBarUi = requireContext().buildAppBar(titleRes = R.string.send_invitation, navigationIconClickListener = {
            (requireActivity() as InviteActivity).finish()
        })

        // With no container, the bare form is returned without the app bar.
        return container?.context?.verticalLayout {
            addView(appBarUi.root, ViewGroup.LayoutParams(matchParent, wrapContent))
            addView(layout, ViewGroup.LayoutParams(matchParent, wrapContent))
        } ?: layout
    }

    override fun setUp(view: View) {
        // The dialog is built once here; its two rows are wired below to onSendLayoutClick and
        // onInviteFriendsClick.
        dialogLayout = DialogFragmentInvitation(requireContext())
        dialog = AlertDialog.Builder(requireContext()).apply {
            setView(dialogLayout)
        }.create()

        // Anything other than a strict "true"/"false" falls back to true
        sendSmsChecked = requireActivity().intent?.getStringExtra("sendSmsChecked")?.toBooleanStrictOrNull() ?: true
        // invitationCountText is still empty at this point, so the message is formatted with an
        // empty count until an invitee is selected.
        layout.edtInvitation.setText(getString(if (sendSmsChecked) R.string.send_invite_message else R.string.send_invite_link, invitationCountText))

        mPresenter.attach(this)
        attachPresenter(mPresenter)

        initViews()
        // Must come after attach, since the list comes back through showInvitees on the attached
        // view.
        mPresenter.loadInviteeList()
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT));
        layout.edtChooseId.onItemClickListener = AdapterView.OnItemClickListener(::onInviteeItemSelected)
        layout.btnAccept.setOnClickListener(::onAcceptClick)
        dialogLayout.sendInvitationLayout.setOnClickListener(::onSendLayoutClick)
        dialogLayout.inviteFriendsLayout.setOnClickListener(::onInviteFriendsClick)

        // In SMS mode the checkbox is hidden, yet openContactPicker still reads the checked state
        // set in initViews.
        if (sendSmsChecked) {
            setTitle(R.string.send_friend)
            layout.cbSendSms.hideView()
        } else {
            setTitle(R.string.submit_invitation)
        }
    }

    private fun onSendLayoutClick(view: View) {
        // In SMS mode the dialog closes after texting; otherwise it stays open behind the share
        // chooser.
        if (sendSmsChecked) {
            sendSms()
            dialog.dismiss()
        } else {
            shareInvitationText()
        }
    }

    private fun onInviteFriendsClick(view: View) {
        dialog.dismiss()
        requestContactsPermission()
    }

    /**
     * The picked dropdown text is used as the id, so accept is enabled only when that text is not
     * empty.
     */
    private fun onInviteeItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        val item = parent.getItemAtPosition(pos)
        selectedContactId = item.toString()
        layout.setAcceptEnabled(selectedContactId.isNotEmpty())
        selectInvitee(selectedContactId)
    }

    private fun onAcceptClick(view: View) {
        hideProgress()
        if (sendSmsChecked)
            shareInvitationText()
        else requestContactsPermission()
    }

    fun requestContactsPermission() {
        // With the permission already granted, the picker opens at once; otherwise the answer
        // arrives in onRequestPermissionsResult under request code 200.
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            openContactPicker()
        } else {
            requestPermissionsCompat(arrayOf(Manifest.permission.READ_CONTACTS), 200)
        }
    }

    private fun onChooseIdFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            layout.edtChooseId.showDropDown()
        } else {
            layout.edtChooseId.dismissDropDown()
        }
    }

    private fun onChooseIdClicked(view: View) {
        layout.edtChooseId.showDropDown()
    }

    override fun onDetach() {
        super.onDetach()
        mPresenter.release()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            200 -> {
                // Only one permission is requested, so only the first result is checked; a denial
                // leaves the screen unchanged.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openContactPicker()
                    Logger.debug("contactActivity id: $selectedContactId")
                }
            }
        }
    }


    fun selectInvitee(id: String) {
        selectedId = id
        if (invitees.isNotEmpty()) {
            // Every invitee is scanned, so if ids repeat, the last match sets the count. For
            // example, if B's count() is 5, selecting "B" puts "5" into the message.
            invitees.forEachIndexed { index, it ->
                if (selectedId == it.id)
                    invitationCountText = it.count().toString()
            }
        }
        layout.edtInvitation.setText(getString(if (sendSmsChecked) R.string.send_invite_message else R.string.send_invite_link, invitationCountText))
    }

    fun openContactPicker() {
        // Passes the chosen id, the checkbox state and the current message to ContactActivity,
        // then finishes this activity so that back does not return here.
        val intent = Intent(activity, ContactActivity::class.java)
        intent.putExtra("ID", selectedContactId)
        intent.putExtra("SMS_CHECKED", layout.cbSendSms.isChecked)
        intent.putExtra("SMS_BODY", layout.edtInvitation.text.toString())
        startActivity(intent)
        requireActivity().finish()
    }

    fun shareInvitationText() {
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            layout.edtInvitation.text
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, layout.edtInvitation.text.toString())
        }
        startActivity(Intent.createChooser(shareIntent, "\u0627\u0631\u0633\u0627\u0644 \u062f\u0639\u0648\u062a\u0646\u0627\u0645\u0647"))
    }

    override fun showInvitees(ids: ArrayList<InviteeModels.Invitee>) {
        invitees = ids
        val items = ArrayList<String>()
        // Invitees with a null id are left out of the dropdown, but the full list is kept in
        // invitees for count lookups.
        ids.forEachIndexed { index, invitee -> invitee.id?.let { items.add(it) } }
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items)

        layout.edtChooseId.setAdapter(adapter)
        layout.edtChooseId.setOnFocusChangeListener(::onChooseIdFocusChanged)
        layout.edtChooseId.setOnClickListener(::onChooseIdClicked)

        // An empty list leaves accept disabled from initViews; otherwise the last invitee is
        // preselected, shown as the hint, and its count written into the message.
        if (ids.isNotEmpty()) {
            ids.last().id?.let {
                selectedContactId = it
                layout.edtChooseId.hint = it
                selectInvitee(it)
            }
            layout.setAcceptEnabled(true)
        }
    }

    fun sendSms() {
        // The bare "sms:" URI names no recipient; the message goes in the "sms_body" extra so the
        // messaging app opens prefilled.
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.data = Uri.parse("sms:")
        smsIntent.putExtra("sms_body", layout.edtInvitation.text.toString());
        startActivity(smsIntent)
    }

    /** The form's starting state: accept waits for an id, the SMS box follows the screen's extra. */
    private fun initViews() {
        layout.setAcceptEnabled(false)
        layout.cbSendSms.isChecked = sendSmsChecked
    }

    fun setTitle(@StringRes titleRes: Int) {
        appBarUi.setTitle(getString(titleRes))
    }
}
