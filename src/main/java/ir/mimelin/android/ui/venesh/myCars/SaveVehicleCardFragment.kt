/*
 * Shows a vehicle card form and either edits an existing card, creates a new one, or hands the
 * form to the host activity. setUp reads the "destination" and "data" arguments to choose the
 * mode, set the toolbar title and button text, and wire the save button. In the "vehicleCard"
 * mode, save and delete go to the view model as intents through its intentChannel. observeResult
 * then closes the host activity once saveResult or deleteResult emits true. Any other destination
 * passes the form to CarServicesActivity.submitInquiry and pops the back stack.
 */
package ir.mimelin.android.ui.venesh.myCars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ui.base.Navigator
import app.ui.bottomsheet.ConfirmSheet
import app.ui.bottomsheet.createConfirmSheet
import contract.MyInformationContract
import contract.MyInformationIntent
import dagger.hilt.android.AndroidEntryPoint
import app.view.ext.setLoading
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.widget.FragmentSaveVehicleCard
import kotlinx.coroutines.flow.collectLatest
import profile.MyInformationResponse
import profile.MyInformationRequest

@AndroidEntryPoint
class SaveVehicleCardFragment : Hilt_SaveVehicleCardFragment(), Navigator {
    /**
     * Assigned in onCreateView; every method that touches the form assumes the view already
     * exists.
     */
    private lateinit var layout: FragmentSaveVehicleCard
    private val viewModel: MyInformationContract by viewModels<MyInformationViewModel>()
    /**
     * Set only when the "data" argument is a VehicleCardModel; its id turns a save into an update
     * and is the only source for a delete.
     */
    private var vehicleCard: VehicleCardModel? = null
    /**
     * Built in onCreate, then given its text and listeners in setUp.
     */
    private lateinit var confirmBottomSheet: ConfirmSheet

    /**
     * Each flow gets its own coroutine because collectLatest suspends for as long as the flow
     * runs, so a second collect in the same launch would never start.
     */
    private fun observeResult() {
        lifecycleScope.launchWhenResumed {
            viewModel.saveResult.collectLatest {
                if (it == true) {
                    // The as? cast yields null for any other host activity, so nothing is
                    // finished; otherwise the finish runs 1500 ms after the true result.
                    layout.postDelayed({ (activity as? CarServicesActivity)?.finish() }, 1500)
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.deleteResult.collectLatest {
                if (it == true) {
                    layout.postDelayed({ (activity as? CarServicesActivity)?.finish() }, 1500)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmBottomSheet = requireContext().createConfirmSheet()
    }

    /**
     * EDIT also adds the trash menu item that opens the delete sheet; any other status string
     * changes nothing.
     */
    private fun setStatusTitle(status: String) {
        when (status) {
            EDIT -> {
                (requireActivity() as CarServicesActivity).setToolbarTitle(getString(R.string.edit_vehicle_card))
                layout.btn.text = getString(R.string.save)
                setupMenuItem()
            }
            SAVE -> {
                (requireActivity() as CarServicesActivity).setToolbarTitle(getString(R.string.save_vehicle_card))
                layout.btn.text = getString(R.string.add)
            }
        }
    }

    override fun setUp(view: View) {
        viewModel.attach(this)
        // Any non-null value selects edit mode, but a value that is not a VehicleCardModel leaves
        // vehicleCard null.
        val data = arguments?.get("data")
        when (arguments?.getString("destination")) {
            "vehicleCard" -> {
                // An existing card is edited when one is passed in, otherwise a new one is saved
                if (data != null) {
                    setStatusTitle(EDIT)
                    if (data is VehicleCardModel) {
                        vehicleCard = data
                        layout.setData(data)
                    }
                } else {
                    // Only the new-card branches start observing text changes.
                    layout.observeTextChanges()
                    setStatusTitle(SAVE)
                }
                onSaveClickListener()
                observeResult()
                setupNavigation()
            }
            else -> {
                layout.observeTextChanges()
                setupSubmitOnSave()
                setStatusTitle(SAVE)
            }
        }
        // The message takes etCarName's text at this moment, after setData has filled it in edit
        // mode.
        confirmBottomSheet.setContent(
            getString(R.string.delete_vehicle_card_title),
            getString(
                R.string.delete_vehicle, "\u06a9\u0627\u0631\u062a \u062e\u0648\u062f\u0631\u0648", layout.etCarName.text
            ),
            getString(R.string.delete),
            getString(R.string.cancel_btn)
        )
        confirmBottomSheet.bindListeners(
            {
                // With no id no intent is sent, yet the sheet is still dismissed.
                vehicleCard?.id?.let {
                    lifecycleScope.launchWhenResumed { viewModel.intentChannel.send(MyInformationIntent.Delete(it)) }
                }
                confirmBottomSheet.dismiss()
            }
        ) {
            confirmBottomSheet.dismiss()
        }
    }

    override fun hideLoading() {
        layout.btn.setLoading(false)
    }

    override fun showLoading() {
        layout.btn.setLoading(true)
    }

    private fun setupNavigation() {
        (requireActivity() as CarServicesActivity).setNavigationClickListener {
            (requireActivity() as CarServicesActivity).finish()
        }
    }

    /**
     * This path never calls the view model: the form goes to the activity and this screen is
     * popped.
     */
    private fun setupSubmitOnSave() {
        layout.setOnSaveBtnClickListener {
            hideKeyboard()
            (requireActivity() as CarServicesActivity).submitInquiry(it)
            (requireActivity() as CarServicesActivity).navController.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lambda lets the view ask the fragment to hide the keyboard.
        layout = FragmentSaveVehicleCard(requireContext(), { hideKeyboard() })
        return layout
    }

    private fun onSaveClickListener() {
        layout.setOnSaveBtnClickListener { addVehicleForm ->
            hideKeyboard()
            // request holds this same Body object, so the fields filled in below are part of the
            // request that is sent.
            val body = MyInformationRequest.Body()
            val request =
                MyInformationRequest(
                    MyInformationResponse.Category.CAR.type, vehicleCard?.id,
                    body = body
                )
            body.apply {
                category = MyInformationResponse.VehicleType.VEHICLE.type
                title = addVehicleForm.name
                // The licence plate is stored as description and the VIN as value.
                description = addVehicleForm.licencePlate
                value = addVehicleForm.vinNumber
            }

            // send suspends until the channel accepts the intent, and the coroutine only runs
            // while the fragment is resumed.
            lifecycleScope.launchWhenResumed { viewModel.intentChannel.send(MyInformationIntent.Save(request)) }
        }
    }

    private fun setupMenuItem() {
        (requireActivity() as CarServicesActivity).setToolbarMenuItem(R.drawable.ic_trash) {
            confirmBottomSheet.show()
        }
    }

    companion object {
        private const val EDIT = "edit"
        private const val SAVE = "save"
    }
}
