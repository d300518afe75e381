/*
 * Builds its picker in code from the phone's contacts and lets the user check which numbers to
 * submit. onCreate loads the contacts into name-number pairs and shows them, then asks the
 * presenter for the friends already pre-registered; that answer disables their boxes, drops them
 * from the picks and redraws. submit sends the picks with the extras and may open an SMS app, and
 * the presenter's result callback opens ContactResultActivity and closes this screen.
 * normalizePhone puts both the phone's and the server's numbers into one form so they can be
 * compared.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import invitees.ContactPresenter
import ir.mimelin.android.R
import javax.inject.Inject
import user.PreregisterFriendsRequest
import user.PreregisterFriendsResponse
import user.PreregisterFriendsSubmitResponse

/**
 * Picks the contacts to invite with the refer id in extra "ID": the phone's contacts, those
 * already pre-registered marked; the picked numbers are pre-registered as the user's invitees, and
 * with extra "SMS_CHECKED" also sent the text of extra "SMS_BODY" by SMS. The result opens
 * [ContactResultActivity].
 */
@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity(), ContactView {

    @Inject
    lateinit var mPresenter: ContactPresenter<ContactView>

    /**
     * Pairs of name and normalized number, in the cursor's name order, one pair per number.
     */
    private val contacts = ArrayList<Pair<String, String>>()
    /**
     * Insertion-ordered, so the numbers are submitted and texted in the order they were checked.
     */
    private val picked = LinkedHashSet<String>()
    private val registered = HashSet<String>()
    private lateinit var list: LinearLayout
    private lateinit var countView: TextView
    private lateinit var sendButton: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        countView = TextView(this)
        sendButton = MaterialButton(this).apply {
            setText(R.string.send_invitation)
            isEnabled = false
            setOnClickListener { submit() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(countView)
            addView(ScrollView(context).apply { addView(list) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(sendButton)
        })
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        loadContacts()
        showContacts()
        mPresenter.loadPreregisteredFriends()
    }

    /** The phone's contacts that have a number, by name; nothing without the contacts permission. */
    private fun loadContacts() {
        // Without the permission the list stays empty; this method does not ask for it.
        if (!checkPermission(android.Manifest.permission.READ_CONTACTS)) return
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows with no number, or with a number normalizePhone rejects, are skipped.
                val number = normalizePhone(cursor.getString(1) ?: continue) ?: continue
                // A number held by two contacts, or in two forms such as +98 912... and 0912...,
                // is kept once under the first name met; a missing name falls back to the number.
                if (contacts.none { it.second == number }) contacts.add((cursor.getString(0) ?: number) to number)
            }
        }
    }

    private fun showContacts() {
        list.removeAllViews()
        contacts.forEach { (name, number) ->
            list.addView(CheckBox(this).apply {
                text = if (number in registered) getString(R.string.contact_already_invited, name, number) else "$name\n$number"
                isEnabled = number !in registered
                // Picks survive a redraw because the checked state is read from picked, and it is
                // set before the listener is attached, so the redraw fires no listener.
                isChecked = number in picked
                setOnCheckedChangeListener { _, checked ->
                    if (checked) picked.add(number) else picked.remove(number)
                    sendButton.isEnabled = picked.isNotEmpty()
                }
            })
        }
    }

    private fun submit() {
        val referId = intent.getStringExtra("ID").orEmpty()
        val sendSms = intent.getBooleanExtra("SMS_CHECKED", false)
        val body = intent.getStringExtra("SMS_BODY")
        val numbers = picked.toList()
        mPresenter.submit(PreregisterFriendsRequest(referId, numbers, sendSms, body))
        // The SMS app opens right after the request goes out, without waiting for its result, with
        // recipients joined as smsto:09121111111;09352222222.
        if (sendSms && numbers.isNotEmpty()) {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers.joinToString(";"))).putExtra("sms_body", body))
        }
    }

    override fun showPreregisterFriendsResponse(response: PreregisterFriendsResponse.Result) {
        registered.clear()
        // Server numbers go through normalizePhone so they match the contact numbers; phones that
        // are null or not mobiles are left out.
        response.items.mapNotNullTo(registered) { it.phone?.let(::normalizePhone) }
        // A number that turns out to be registered is unpicked before the redraw disables its box.
        picked.removeAll(registered)
        sendButton.isEnabled = picked.isNotEmpty()
        showContacts()
    }

    override fun showInviteeCount(number: Int) {
        countView.text = getString(R.string.invitees_count, number)
    }

    override fun showInviteResults(
        responseSuccessful: ArrayList<PreregisterFriendsSubmitResponse.Successful>,
        responseUnsuccessful: ArrayList<PreregisterFriendsSubmitResponse.Unsuccessful>
    ) {
        startActivity(
            Intent(this, ContactResultActivity::class.java)
                .putExtra(ContactResultActivity.EXTRA_SUCCESSFUL, responseSuccessful)
                .putExtra(ContactResultActivity.EXTRA_UNSUCCESSFUL, responseUnsuccessful)
        )
        // Closed so that going back from the result does not return to the picker.
        finish()
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    companion object {
        /**
         * A mobile number as the server takes it, "09xxxxxxxxx", from the forms a contact may hold
         * it in (+98 9.., 0098 9.., 9.., with spaces or dashes); null when it is not a mobile.
         */
        fun normalizePhone(raw: String): String? {
            // Worked through: +98 912-345-6789 gives digits 989123456789, 12 long and starting
            // with 98, so 9123456789 and then 09123456789; 0912 345 6789 loses its 0 and ends the
            // same; 021 1234 5678 gives 2112345678, which does not start with 9, so null.
            val digits = raw.filter { it.isDigit() }
            val national = when {
                digits.startsWith("0098") -> digits.removePrefix("0098")
                // The length test keeps a bare 10-digit number such as 9812345678 whole, which
                // then passes as 09812345678.
                digits.startsWith("98") && digits.length == 12 -> digits.removePrefix("98")
                digits.startsWith("0") -> digits.removePrefix("0")
                else -> digits
            }
            return if (national.length == 10 && national.startsWith("9")) "0$national" else null
        }
    }
}
