/*
 * Lets the user enter or edit a sheba number with a first and last name, validates it and hands an
 * ItemTextWatcher to the presenter's saveSheba. When the number field reaches 24 characters, a
 * bank code is extracted and matched against DebitCard.getAll() to show the bank name, and that
 * code must be non-empty before submission. When started with action "action_edit", the screen
 * prefills the fields from the intent and locks the number field. The presenter reports success
 * through finishWithIban, which returns the object as an OK result, plus the list position when
 * editing.
 */
package ir.mimelin.android.ui.vitrin.cards.myCards.add.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import listeners.AmountChangeListener
import models.ItemTextWatcher
import shebapresenter.Presenter
import shebaview.ShebaView
import app.view.ext.PriceFormatter
import colors.getPrimaryColor

@AndroidEntryPoint
class AddShebaActivity : Hilt_AddShebaActivity() , ShebaView {

	@Inject
	lateinit var  mPresenter: Presenter<ShebaView>
	private var iban: ItemTextWatcher? = null
	private val viewCache = mutableMapOf<Int, View?>()

	/**
	 * Kept in step with the number field by the text watcher; an empty value means no bank was
	 * recognised and blocks submission.
	 */
	private var bankCode: String? = ""
	/**
	 * -1 means add mode; any other value is the list position from the "page" extra in edit mode.
	 */
	private var requestPosition = -1

	companion object {}

	override fun finishWithIban(userIban: ItemTextWatcher) {
		hideProgress()

		val intent = Intent()
		// Both branches return the object; only edit mode adds "page", so the caller can update
		// the right row.
		if (requestPosition == -1) {
			intent.putExtra("param_object", userIban)
		}
		else {
			intent.putExtra("param_object", userIban)
			intent.putExtra("page", requestPosition)
		}

		setResult(Activity.RESULT_OK, intent)
		finish()
	}

	fun setupViews() {

		(getCachedView(R.id.mToolbar) as CustomToolbar).setIcon(R.drawable.bank_account_resources)
		(getCachedView(R.id.mToolbar) as CustomToolbar).setTitle(getString(R.string.add_sheba))
		(getCachedView(R.id.mToolbar) as CustomToolbar).setBackgroundColor(getPrimaryColor())
		(getCachedView(R.id.mToolbar) as CustomToolbar).setOnActionIconClickListener(object : CustomToolbar.ActionIconClickListener {
			override fun onActionIconClicked() {
				finish()
			}
		})

		(getCachedView(R.id.etNumber) as CustomEditText).setAmountUnit("IR")
		(getCachedView(R.id.etNumber) as CustomEditText).setTextWatcher(object : TextWatcher {
			override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(editable: Editable?) {
				// The bank is looked up only at exactly 24 characters; any other length clears the
				// code and the bank name.
				if (editable?.length == 24) {
					bankCode = ItemTextWatcher.extractBankCodeFromIban((getCachedView(R.id.etNumber) as CustomEditText).text.toString())
					if (bankCode != null) {
						for (bank in DebitCard.getAll())
							if (bankCode == bank.bankName) {
								(getCachedView(R.id.tvBankName) as TextView).text = bank.persianName
								break
							}
					} else {
						bankCode = ""
						(getCachedView(R.id.tvBankName) as TextView).text = ""
					}
				} else {
					bankCode = ""
					(getCachedView(R.id.tvBankName) as TextView).text = ""
				}
			}
		})

		(getCachedView(R.id.etNumber) as CustomEditText).setTextWatcher(AmountChangeListener(this, 8.0f))
		(getCachedView(R.id.btnSubmit) as MaterialButton).setOnClickListener { view: View? ->
			if ((getCachedView(R.id.etFirstName) as CustomEditText).text == "") {
				showWarningResource(R.string.msg_invalid_firstname)
				return@setOnClickListener
			}

			if ((getCachedView(R.id.etLastName) as CustomEditText).text == "") {
				showWarningResource(R.string.msg_invalid_lastname)
				return@setOnClickListener
			}

			// Checks run in order: first name, last name, the IBAN built from the ir_value string,
			// then a recognised bank, and only the first failure is reported.
			if (PriceFormatter.isValidIban(getString(R.string.ir_value, (getCachedView(R.id.etNumber) as CustomEditText).text)))
				if (bankCode != "") {
					// The second argument is true only in edit mode.
					mPresenter.saveSheba(ItemTextWatcher(
						getString(R.string.ir_value, (getCachedView(R.id.etNumber) as CustomEditText).text),
						(getCachedView(R.id.etFirstName) as CustomEditText).text,
						(getCachedView(R.id.etLastName) as CustomEditText).text, bankCode ?: ""
					),
					if (requestPosition == -1) false else true)
				} else showWarningResource(R.string.msg_invalid_sheba_bank)
			else
				showWarningResource(R.string.msg_invalid_sheba_iban)
		}

		// The object is read only when a valid position came with the intent; the number field is
		// then disabled, so only the names can change when editing.
		if ("action_edit" == intent?.action) {
			requestPosition = intent.getIntExtra("page", -1)
			if (requestPosition != -1)
				iban = intent?.extras?.getSerializable("param_object") as ItemTextWatcher?

			iban?.let { iban ->

				(getCachedView(R.id.etFirstName) as CustomEditText).setText(iban.firstName ?: "")
				(getCachedView(R.id.etLastName) as CustomEditText).setText(iban.lastName ?: "")
				(getCachedView(R.id.etNumber) as CustomEditText).setText(iban.iban ?: "")
				(getCachedView(R.id.etNumber) as CustomEditText).isEnabled = false
			}
			(getCachedView(R.id.btnSubmit) as MaterialButton).setText(R.string.btn_common_edit)
			(getCachedView(R.id.mToolbar) as CustomToolbar).setTitle(getString(R.string.edit_sheba))
		}

		(getCachedView(R.id.btnHelp) as MaterialButton).setOnClickListener {
			openUrl("https://service.example/sheba", true)
		}
	}

	/**
	 * Leaving by back reports a cancelled result with no data, so the caller's result handler does
	 * nothing.
	 */
	override fun onBackPressed() {
		super.onBackPressed()
		hideProgress()
		setResult(Activity.RESULT_CANCELED, null)
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The layout must be set before setupViews, because getCachedView finds views with
		// findViewById.
		setContentView(R.layout.activity_add_sheba)
		mPresenter.attach(this)
		setupViews()
	}

	override fun onDestroy() {
		mPresenter.detach()
		super.onDestroy()
	}

	/**
	 * Caches only views that are found; a missing id is looked up again on each call.
	 */
	fun getCachedView(id: Int): View? {
		var v = viewCache[id]
		if (v == null) {
			v = findViewById<View>(id)
			if (v != null) viewCache[id] = v
		}
		return v
	}
}
