/*
 * Adds or edits a driving licence card inside CarServicesActivity. setUp reads the "data" and
 * "destination" arguments. For destination "licenceCard", a present "data" argument selects edit
 * mode: it fills the form and wires a delete confirmation sheet. An absent one selects save mode.
 * Both then install the back handler, the save click that sends a Save intent to the view model,
 * and the result observers that finish the activity. Any other destination also uses save mode,
 * but hands the form to the activity's submitInquiry instead. setUp uses layout and
 * confirmBottomSheet, so both must already be assigned.
 */
package ir.mimelin.android.ui.venesh.myCars

import app.view.ext.setLoading
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import contract.MyInformationIntent
import contract.MyInformationContract
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.widget.FragmentSaveLicenceCard
import kotlinx.coroutines.flow.collectLatest
import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet
import ui.base.Navigator
import profile.MyInformationRequest
import profile.MyInformationResponse
import app.data.cards.LicenceCardModel as LicenceCard

@AndroidEntryPoint
class SaveLicenceCardFragment : Hilt_SaveLicenceCardFragment(), Navigator {
    lateinit var layout: FragmentSaveLicenceCard
    private val viewModel: MyInformationContract by viewModels<MyInformationViewModel>()
    /**
     * Set only when the "data" argument is a LicenceCard. Its id goes into the save request and is
     * the only source of the delete id, so it stays null in save mode.
     */
    private var licenceCardData: LicenceCard? = null
    private lateinit var confirmBottomSheet: ConfirmSheet

    // Closes the screen shortly after a delete or save result arrives.
    private fun observeResult() {
        // launchWhenResumed suspends collection while the fragment is not resumed. Null values are
        // skipped, and any non-null result schedules finish after 1500 ms without inspecting its
        // content.
        lifecycleScope.launchWhenResumed {
            viewModel.deleteResult.collectLatest { result->
                val result = result ?: return@collectLatest
                layout.postDelayed({
                    (requireActivity() as CarServicesActivity).finish()
                },1500)
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.saveResult.collectLatest { result ->
                val result = result ?: return@collectLatest
                layout.postDelayed({
                    (requireActivity() as CarServicesActivity).finish()
                }, 1500)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before setUp needs to configure its content and listeners.
        confirmBottomSheet = requireContext().createConfirmSheet()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = FragmentSaveLicenceCard(requireContext()) {
            showProgress()
        }

        return layout
    }

    private fun setStatus(status: String) {
        // Only "edit" and "save" are recognised. Any other string leaves the toolbar title and
        // button text unchanged.
        if (status == "edit") {
            val toolbarText = (requireActivity() as CarServicesActivity)
            toolbarText.setToolbarTitle(getString(R.string.edit_licence_card))
            layout.btn.text = getString(R.string.edit_licence_card_btn_text)

            setupEditHeaderActions()
        } else if (status == "save") {
            val toolbarText = (requireActivity() as CarServicesActivity)
            toolbarText.setToolbarTitle(getString(R.string.add_licence_card_))
            layout.btn.text = getString(R.string.set_my_car)
        }
    }

    private fun setupEditHeaderActions() {
        (requireActivity() as CarServicesActivity).setToolbarMenuItem(R.drawable.ic_delete){
            confirmBottomSheet.show()
        }
        (requireActivity() as CarServicesActivity).setNavigationClickListener{
            (requireActivity() as CarServicesActivity).finish()
        }

    }

    override fun setUp(view: View) {
        viewModel.attach(this)
        val data = arguments?.get("data")
        val destination = arguments?.getString("destination")
        if (destination == "licenceCard") {
            // A non-null argument that is not a LicenceCard still switches the UI to edit mode.
            // However, the form stays empty and licenceCardData stays null.
            if (data != null) {
                setStatus("edit")
                if (data is LicenceCard) {
                    licenceCardData = data
                    layout.setData(data)
                }

                // The message embeds the owner licence name currently in the form, so this has to
                // run after layout.setData.
                confirmBottomSheet.setContent(
                    getString(R.string.delete_licence_card_title),
                    getString(R.string.delete_item_confirm, "شماره گواهی نامه", layout.etOwnerLicenceName.text),
                    getString(R.string.delete),
                    getString(R.string.cancel_btn)
                )
                // Accept sends Delete only when an id is known. The sheet is dismissed in every
                // case, and the deleteResult observer then closes the screen.
                confirmBottomSheet.bindListeners(onBtnAcceptListener = {
                    licenceCardData?.id?.let {
                        lifecycleScope.launchWhenResumed {
                            viewModel.intentChannel.send(MyInformationIntent.Delete(it))
                        }
                    }
                    confirmBottomSheet.dismiss()
                }, onBtnCancelListener = {
                    confirmBottomSheet.dismiss()
                })
            }
            // Text-change observation is turned on only for a new card, not when editing existing
            // data.
            if (data == null) {
                layout.observeTextChanges()
                setStatus("save")
            }
            setupBackListener()
            setOnSaveClickListener()
            observeResult()
        }
        else{
            setStatus("save")
            setupDeleteClickListener()
            layout.observeTextChanges()
        }
    }

    private fun setupBackListener() {
        (requireActivity() as CarServicesActivity).setNavigationClickListener{
            (requireActivity() as CarServicesActivity).finish()
        }
    }

    override fun dismissDialog() {
        // Turns the button's loading state off.
        layout.btn.setLoading(false)
    }

    override fun hideProgress2() {
        // Turns the button's loading state on.
        layout.btn.setLoading(true)
    }

    private fun setupDeleteClickListener() {
        // This path does not go through the view model. The entered card is passed to the
        // activity, and this fragment is popped right away.
        layout.setOnSaveBtnClickListener {
            showProgress()
            (requireActivity() as CarServicesActivity).submitInquiry(it)
            findNavController().popBackStack()
        }
    }

    private fun setOnSaveClickListener() {
        layout.setOnSaveBtnClickListener {
            showProgress()
            // The body's fields are set below from the form value. The title comes from the name
            // and the description from the card number.
            val requestBuilder = MyInformationRequest.Body()

            // The request is typed as the CAR category and carries the edited card's id, or null
            // in save mode.
            val request = MyInformationRequest(
                type = MyInformationResponse.Category.CAR.type,
                id = licenceCardData?.id,
                body = requestBuilder
            )

            requestBuilder.apply {
                type = MyInformationResponse.DocumentType.DRIVINGLICENCE.type
                title = it.name
                description = it.cardNumber
            }

            // The send waits until the fragment is resumed. The saveResult observer handles the
            // response.
            lifecycleScope.launchWhenResumed {
                viewModel.intentChannel.send(MyInformationIntent.Save(request))
            }
        }
    }
}
