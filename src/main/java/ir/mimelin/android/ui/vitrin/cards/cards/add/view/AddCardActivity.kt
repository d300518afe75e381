/*
 * Runs the form for adding or editing a debit card that is either owned by the user or belongs to
 * a relative. onCreate attaches the presenter. initViews then reads the intent extras, sets the
 * keyboard order, sets up the owner toggle, fills the fields in edit mode and finally registers
 * the text listeners. Each text change goes through onTextChanged and isFormValid, which also
 * looks up the bank from the first six digits. submitCard checks the fields and hands a new
 * DebitCard to the presenter, which replies through onCardSaved or onCardDeleted. ownsCard,
 * bankName, bankRecognized and pageIndex are shared by these steps.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import addcard.AddCardView

import app.profit.view.AppBarUi
import app.profit.view.buildAppBar

import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet

import dagger.hilt.android.AndroidEntryPoint

import datepicker.DatePickerDialog

import app.ui.widgets.LayoutParamsFactory.matchParent
import app.ui.widgets.LayoutParamsFactory.wrapContent

import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_add_card.*

import addcardpresenter.Presenter

import calendar.PersianCalendar

import app.view.ext.Logger
import app.view.ext.PriceFormatter
import app.view.ext.disableView
import app.view.ext.enableView
import extensions.drawableFromRes as getDrawableCompat
import utils.getStringFromRes

@AndroidEntryPoint
class AddCardActivity : Hilt_AddCardActivity(), AddCardView,
    CustomEditText.TextChangeListener {

    /**
     * Injected by Hilt. It is attached in onCreate before initViews because initViews calls
     * loadData and deleteCard on it, and it is detached in onDestroy.
     */
    @Inject
    lateinit var mPresenter: Presenter<AddCardView>

    /**
     * Set only in edit mode from the "param_object" extra. The delete confirmation passes it to
     * deleteCard as is, so it may be null there.
     */
    private var editedCard: DebitCard? = null

    /**
     * False for related cards, true for owned cards
     */
    private var ownsCard = false

    /*
     * True when bankNumber is fully recognized
     */
    private var bankRecognized = false

    /**
     * Switches ownsCard and controls whether the expiry row and the fetched owner name are shown.
     */
    private lateinit var customToggle: CustomToggleView
    private lateinit var mToolbar: AppBarUi
    private lateinit var confirmBottomSheet: ConfirmSheet

    /**
     * Holds the name from onOwnerNameFetched so it can be put back when the toggle returns to the
     * owned state.
     */
    private var prefOwnerName = ""
    /**
     * Any value other than -1 makes saveCard treat the save as an edit and makes onCardSaved add
     * "page" to the result.
     */
    private var pageIndex = -1 // pageIndex -1 means -> add new card
    /**
     * English bank key from the BIN lookup. An empty value means the bank was not recognized, and
     * submitCard then refuses to save.
     */
    private var bankName = ""
    /**
     * Keeps the last date picked so the expiry picker reopens on it.
     */
    private val calendar = PersianCalendar()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)
        mPresenter.attach(this)
        initViews()
    }

    override fun onDestroy() {
        mPresenter.detach()
        super.onDestroy()
    }

    override fun onDataLoaded() {}

    private fun initViews() {
        ownsCard = intent?.getBooleanExtra("owns_the_card", false) ?: false

        // The page index is read only for the edit action, so the add flow keeps -1.
        if ("action_edit" == intent?.action) {
            pageIndex = intent.getIntExtra("page", -1)
        }

        // initialize properties
        confirmBottomSheet = createConfirmSheet()
        confirmBottomSheet.bindListeners(onBtnAcceptListener = {
            mPresenter.deleteCard(editedCard)
            confirmBottomSheet.dismiss()
        }, onBtnCancelListener = {
            confirmBottomSheet.dismiss()
        })

        etExpireYear.setHint(getString(R.string.year))
        mToolbar = buildAppBar(R.string.add_card)
        findViewById<FrameLayout>(R.id.flToolbar)
            .addView(mToolbar.root,
                ViewGroup.LayoutParams(matchParent(), wrapContent()))

        frameExpireDate.setOnClickListener { v -> showExpireDatePicker(v) }

        // changing keyboard flow by changing keyboard "done" to "next" & also their listener actions
        etOwnerName.setImeOption(EditorInfo.IME_ACTION_NEXT)
        // Pressing next on the owner name moves focus to the card number.
        etOwnerName.setEditorActionListener { _ -> etCard.focusInput() }
        // Owned cards go card → expiry month → sheba. For relatives' cards the expiry row is
        // hidden, so card goes straight to sheba.
        if (ownsCard) {
            etCard.setImeOption(EditorInfo.IME_ACTION_NEXT)
            etCard.setEditorActionListener { _ ->
                hideKeyboard()
                etExpireMonth.focusInput()
                // The lambda ends in focusInput's result unless Unit is returned explicitly.
                Unit
            }
            etExpireMonth.setImeOption(EditorInfo.IME_ACTION_NEXT)
            etExpireMonth.setEditorActionListener { _ -> edtSheba.focusInput() }
        } else {
            etCard.setImeOption(EditorInfo.IME_ACTION_NEXT)
            etCard.setEditorActionListener { _ -> edtSheba.focusInput() }
        }
        edtSheba.setLeftIconColorTint(R.color.iconColor)

        customToggle = CustomToggleView(this, R.color.colorPrimary, R.color.iconColor, ownsCard).apply {
            setRightTitle(getStringFromRes(R.string.cards_your_own))
            setLeftTitle(getStringFromRes(R.string.cards_reletives))
            render()
            // isSelected true means an owned card: the stored name is restored and the expiry row
            // is shown. Otherwise both are cleared or hidden.
            setOnItemClickListener {isSelected: Boolean ->
                ownsCard = isSelected
                if (isSelected) {
                    etOwnerName.setText(prefOwnerName)
                    layoutExpire.visibility = View.VISIBLE
                } else if (!isSelected) {
                    etOwnerName.setText("")
                    layoutExpire.visibility = View.GONE
                }
            }
        }

        findViewById<FrameLayout>(R.id.cardType).addView(customToggle)

        // The toggle only reacts to clicks, so the first layout must hide the expiry row for
        // relatives' cards here.
        if (!ownsCard) {
            layoutExpire.visibility = View.GONE
        }

        btnSubmit.setOnClickListener { btnSubmit -> submitCard(btnSubmit) }

        if ("action_edit" == intent?.action) {
            editedCard = intent?.extras?.getSerializable("param_object") as DebitCard?

            if (editedCard != null) {
                etCard.setText(editedCard?.cardNumber ?: "")
                // The text listeners are registered only at the end of initViews, so filling
                // etCard does not trigger a lookup. The bank label and logo are set directly
                // instead.
                updateBankFromNumber(editedCard?.cardNumber ?: "")
                etOwnerName.setText(editedCard?.ownerName ?: "")
                // Expiry is copied only when both month and year are non-blank.
                if (editedCard?.expYear != null && editedCard?.expYear != ""
                    && editedCard?.expMonth != null && editedCard?.expMonth != "") {
                    etExpireMonth.setText(editedCard?.expMonth ?: "")
                    etExpireYear.setText(editedCard?.expYear ?: "")
                }
                // The stored iban has no "IR" prefix and goes into the sheba field unchanged.
                if (editedCard?.iban != null && editedCard?.iban != "") {
                    edtSheba.setText(editedCard?.iban ?: "")
                }
            }

            btnSubmit.setText(R.string.edit)
            mToolbar.setTitle(getString(R.string.edit_card))

            // The delete icon exists only in edit mode. Confirming in the sheet calls deleteCard.
            mToolbar.setIconButton(R.drawable.icon_delete) {
                confirmBottomSheet.setContent(getString(R.string.delete_bank_card_title),
                    getString(R.string.delete_card_message,
                        "کارت", etOwnerName.text.toString()),
                    getString(R.string.delete),
                    getString(R.string.cancle)
                )
                confirmBottomSheet.show()
            }
        }

        mPresenter.loadData()

        // Registered last so that the prefill above does not run isFormValid for each field.
        etCard.setMTextChangeListener(this)
        etOwnerName.setMTextChangeListener(this)
        etExpireMonth.setMTextChangeListener(this)
        etExpireYear.setMTextChangeListener(this)
        edtSheba.setMTextChangeListener(this)
    }

    /**
     * The checks run in order, and the first failure shows its error and stops the save.
     */
    private fun submitCard(v: View?) {
        hideKeyboard()
        if (etCard.text == "") {
            etCard.setError(R.string.add_card_enter_card_number)
            return
        }
        // Fewer than 16 characters is rejected, e.g. a 15-digit entry.
        if (etCard.text.length < 16) {
            etCard.setError(R.string.add_card_invalid_card_number)
            return
        }
        if (etOwnerName.text == "") {
            etOwnerName.setError(R.string.add_card_enter_owner_name)
            return
        }
        if (bankName == "") {
            etCard.setError(R.string.add_card_error_unknown)
            return
        }

        val card = DebitCard().apply {
            bankName = this@AddCardActivity.bankName
            // The Persian name is taken from the label that updateBankFromNumber filled.
            persianName = tvBankName.text.toString()
            cardNumber = etCard.text
            ownerName = etOwnerName.text
            ownsTheCard = ownsCard
        }

        if (ownsCard) {
            // Both parts must be exactly two characters, such as "07" and "05". The error is shown
            // on the card field.
            if (etExpireMonth.text.length != 2 || etExpireYear.text.length != 2) {
                etCard.setError(R.string.add_card_error_expire_date)
                return
            }
            card.expYear = etExpireYear.text
            card.expMonth = etExpireMonth.text
        }

        // The field holds the part after the country code. "IR" is added only for validation, and
        // the unprefixed text is what gets saved.
        if (edtSheba.text.length > 0) {
            val shebaText = "IR${edtSheba.text}"
            if (!PriceFormatter.isValidIban(shebaText)) {
                edtSheba.setError(R.string.add_card_error_invalid_sheba)
                return
            }
            card.iban = edtSheba.text
        }

        hideKeyboard()
        Logger.log("card =====> $pageIndex")
        // The second argument is true when editing an existing card.
        mPresenter.saveCard(card, pageIndex != -1)
    }

    override fun onCardSaved(debitCard: DebitCard) {
        hideKeyboard()
        // Both branches return the saved card. Edit mode also returns "page" so the caller can
        // find the entry it opened.
        Intent().apply {
            if (pageIndex == -1) {
                putExtra("param_object", debitCard)
            } else {
                putExtra("param_object", debitCard)
                putExtra("page", pageIndex)
            }
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    /**
     * Besides returning the submit button state, this refreshes the bank recognition on every text
     * change.
     */
    private fun isFormValid(): Boolean {
        val bankNumber = etCard.text
        if (bankNumber.length >= 6) {
            updateBankFromNumber(bankNumber)
        } else if (bankNumber.length < 6 && bankRecognized) { // Fewer than 6 digits: clear the previously recognized bank
            bankRecognized = false
            tvBankName.text = ""
            bankName = ""
            tvBankName.background = getDrawableCompat(R.drawable.underline_bg)
            ivLogo.setImageDrawable(getDrawableCompat(R.drawable.underline_bg))
        }
        if (etOwnerName.text!!.isEmpty()) {
            return false
        }
        if (etCard.text!!.isEmpty() || etCard.text!!.length < 16) {
            return false
        }
        // For owned cards this rejects only the case where month and year are both empty.
        if (ownsCard && etExpireYear.text!!.isEmpty() && etExpireMonth.text!!.isEmpty()) {
            return false
        }

        // An empty sheba field is valid. Otherwise the text with "IR" added must pass isValidIban.
        return if (edtSheba.text.length > 0) {
            PriceFormatter.isValidIban("IR${edtSheba.text}")
        } else true
    }

    /**
     * Needs at least six characters because of substring(0, 6). It compares that prefix against
     * every bin of every card in DebitCard.getAll(). break leaves only the inner loop, so a later
     * bank with the same bin would overwrite an earlier match.
     */
    private fun updateBankFromNumber(bankNumber: String) {
        bankRecognized = false
        for (card in DebitCard.getAll()) {
            for (cardBin in card.bins!!) {
                if (cardBin == bankNumber.substring(0, 6)) {
                    tvBankName.text = card.persianName
                    tvBankName.background = null
                    bankName = card.bankName
                    ivLogo.setImageDrawable(getDrawableCompat(card.logo))
                    bankRecognized = true
                    break
                }
            }
        }
        // No match restores the underline placeholder on both the label and the logo.
        if (!bankRecognized) {
            tvBankName.text = ""
            bankName = ""
            tvBankName.background = getDrawableCompat(R.drawable.underline_bg)
            ivLogo.setImageDrawable(getDrawableCompat(R.drawable.underline_bg))
        }
    }

    /**
     * A fetched name is used only for owned cards and only when it is non-blank.
     */
    override fun onOwnerNameFetched(name: String?) {
        if (ownsCard && name != null && name != "") {
            etOwnerName?.setText(name)
            prefOwnerName = name
        }
    }

    /**
     * Shared by all five fields, so any edit re-checks the whole form.
     */
    override fun onTextChanged(text: String?) {
        if (isFormValid()) {
            btnSubmit.enableView()
        } else {
            btnSubmit.disableView()
        }
    }

    /**
     * Reports RESULT_CANCELED so the caller does not take the result as a save.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    /**
     * Finishes without setting a result.
     */
    override fun onCardDeleted(card: DebitCard) {
        finish()
    }

    /**
     * Years range from the current year to twenty years ahead, with the day hidden. The year is
     * stored as year mod 100 in two digits, so 4 becomes "04", and month 7 becomes "07".
     */
    private fun showExpireDatePicker(view: View) {
        val currentYear = PersianCalendar().year
        DatePickerDialog.show(this, getString(R.string.year),
            currentYear + 20, currentYear,
            year = calendar.year,
            month = calendar.month,
            day = calendar.day,
            showDay = false,
            showToday = false
        ) { date ->
            date?.let {
                calendar.setDate(it.toDate())
                etExpireYear.setText(String.format("%02d", it.year.mod(100)))
                etExpireMonth.setText(String.format("%02d", it.month))
            }
        }
    }

    companion object

}
