/*
 * Lets the user edit their first name, last name, email, gender and birth date, and passes the
 * result to an injected presenter. onCreate inflates the binding, attaches the activity to the
 * presenter and builds the views. setupViews ends by asking the presenter to load user info, and
 * the onUserPhone callback fills the fields and keeps the loaded User for later comparison. The
 * gender and birth-date rows open a bottom sheet or a date picker, and the picked values are kept
 * in the gender and userId fields rather than read back from views. Submit checks the name and
 * email, does nothing when nothing differs from the loaded user, and otherwise calls
 * updateProfile.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.view

import android.os.Bundle
import android.view.ViewGroup
import calendar.PersianCalendar
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import uc.ActivityEditUserInfoBinding
import datepicker.DatePickerDialog
import app.ui.widgets.LayoutParamsFactory.matchParent as size
import app.view.ext.enableView
import colors.getPrimaryColor
import extensions.isValidEmail
import app.ui.widget.FieldRowFactory
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import user.User
import edituserpresenter.EditUserInfoPresenter as EditProfileView
import time.AppClock
import edituser.EditUserInfoView as PhoneUserCallback

@AndroidEntryPoint
class EditUserInfoActivity : Hilt_EditUserInfoActivity(), PhoneUserCallback, CustomEditText.TextChangeListener {

    companion object

    private lateinit var binding: ActivityEditUserInfoBinding

    @Inject
    lateinit var mPresenter: EditProfileView<PhoneUserCallback>

    /**
     * Set by onUserPhone and used only as the baseline for the no-change check on submit.
     */
    private var user: User? = null
    private var firstName: String = ""
    /**
     * Holds the birth date in epoch milliseconds; -1 means no date has been loaded or picked yet.
     */
    private var userId: Long = -1
    private var gender: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditUserInfoBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Attach happens before setupViews, which calls the presenter and ends with loadUserInfo.
        mPresenter.attach(this)
        setupViews()
    }

    private fun setupViews() {

        val genderGroup = binding.frameGender
        val genderView = FieldRowFactory.create(this, getString(R.string.gender))
        val list = arrayListOf(
                ValueName(getString(R.string.male_en), getString(R.string.male_fa), gender == getString(R.string.male_en)),
                ValueName(getString(R.string.female_en), getString(R.string.female_fa), gender == getString(R.string.female_en))
        )
        // Matches the stored gender value against each entry's value to show its label; with no
        // match the row stays blank.
        val item = list.firstOrNull { it.value == mPresenter.getCurrentUser()?.gender }
        genderView.text = item?.name ?: ""
        genderView.setOnClickListener {
            SelectItemBottomSheet(this@EditUserInfoActivity, 32465, false)
                    .setItems(list)
                    .setTitle(getString(R.string.select_your_gender))
                    .setSelectedItem(gender)
                    .setListener(object : SelectItemBottomSheet.ItemSelectionListener {
                        override fun onItemSelected(position: Int, tag: Int) {
                            binding.btnSubmit.enableView()
                            this@setOnClickListener.text = list.getOrNull(position)?.name ?: ""
                            // Both the label and the value are taken from the same position, so an
                            // out-of-range position clears them to empty strings.
                            gender = list.getOrNull(position)?.value ?: ""
                        }
                    }).show()
        }
        genderGroup.addView(genderView.root, ViewGroup.LayoutParams(size(), size()))

        val birthDateGroup = binding.frameBirthDate
        val birthDateView = FieldRowFactory.create(this, getString(R.string.birthday))
        val date = PersianCalendar()
        // The birth date is stored as a millisecond string; a missing or non-numeric value leaves
        // the calendar at its default.
        mPresenter.getCurrentUser()?.birthDate?.toLongOrNull()?.let { date.timeInMillis = it }
        birthDateView.text = date.persianLongDate
        birthDateView.setOnClickListener {
            val date1 = PersianCalendar()
            // The -1 sentinel skips the assignment, so the picker opens on the calendar's default
            // date.
            if (userId != -1L) date1.timeInMillis = userId
            this.text = date1.persianLongDate
            // Birth years range from 120 years ago up to the current year
            DatePickerDialog.show(this@EditUserInfoActivity, getString(R.string.birthday),
                    AppClock.now().year(), AppClock.now().year() - 120,
                    initialYear = date1.year, initialMonth = date1.month, initialDay = date1.day,
                    cancelable = true, onConfirm = {
                this@setOnClickListener.text = String.format("%s %s %s", it?.day, it?.monthName, it?.year)
                binding.btnSubmit.enableView()
                if (it != null) {
                    // A null result from the picker leaves the stored date unchanged, but the row
                    // text has already been rewritten above.
                    userId = it.timeMillis
                }
            })
        }
        birthDateGroup.addView(birthDateView.root, ViewGroup.LayoutParams(size(), size()))

        binding.toolbar.setIcon(R.drawable.ic_back_toolbar)
        binding.toolbar.setTitle(getString(R.string.edit_user_information))
        binding.toolbar.setBackgroundColor(getPrimaryColor())
        binding.toolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconClickListener {
            override fun onActionIconClicked() {
                finish()
            }
        })

        binding.etEmail.setMaxLength(50)
        binding.etEmail.setText(mPresenter.getCurrentUser()?.email ?: "")
        binding.etLastName.setText(mPresenter.getCurrentUser()?.lastName ?: "")
        binding.btnSubmit.setOnClickListener {

            // The first name is required; last name and email may be empty.
            if (binding.etName.text == "") {
                showWarningResource(R.string.errorRequiredField)
                return@setOnClickListener
            }
            // Nothing changed compared to the loaded user
            if (firstName == binding.etName.text && binding.etLastName.text.takeIf { it.isNotEmpty() } == user?.lastName
                    && binding.etEmail.text.takeIf { it.isNotEmpty() } == user?.email
                    && gender == user?.gender
                    && userId == user?.birthDate?.toLongOrNull())
                return@setOnClickListener

            // Email is checked for format only when something was typed.
            if (binding.etEmail.text.isNotEmpty() && !binding.etEmail.text.isValidEmail()) {
                showWarningResource(R.string.error_invalid_email)
                return@setOnClickListener
            }

            // Empty optional fields are sent as null, while gender may be "" and birthDate may be
            // -1 if never set.
            mPresenter.updateProfile(
                    name = binding.etName.text,
                    lastName = binding.etLastName.text.takeIf { it.isNotEmpty() },
                    email = binding.etEmail.text.takeIf { it.isNotEmpty() },
                    gender = gender,
                    birthDate = userId
            )
        }
        mPresenter.loadUserInfo()
    }

    override fun onUserPhone(user: User?, userPhone: String) {
        this.user = user

        firstName = user?.firstName ?: ""
        binding.etName.setText(firstName)
        binding.etEmail.setText(user?.email ?: "")
        binding.etLastName.setText(user?.lastName ?: "")
        // A user without gender or birth date keeps whatever was already picked, instead of
        // clearing it.
        gender = user?.gender ?: gender
        userId = user?.birthDate?.toLongOrNull() ?: userId

        // The listeners are registered only after the setText calls above, so filling in the
        // loaded values does not reach onTextChanged.
        findViewById<CustomEditText>(R.id.etName).setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etLastName).setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etEmail).setMTextChangeListener(this)
    }

    /**
     * Any non-empty edit enables submit; clearing a field never disables it again.
     */
    override fun onTextChanged(text: String?) {
        text?.takeIf { it.isNotEmpty() }?.let {
            findViewById<MaterialButton>(R.id.btnSubmit).enableView()
        }
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        // The activity detaches from the presenter before the base class runs its own teardown.
        mPresenter.detach()
        super.onDestroy()
    }
}
