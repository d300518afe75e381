/*
 * Hosts the address screen: onCreate attaches the view model, wraps any "address" extra in an
 * arguments bundle and builds the UI through AddressUiFactory with a reload callback. That
 * callback shows progress and sends a Select intent for the passed address on the view model's
 * effects channel. Either selection callback hides progress and closes with RESULT_OK.
 */
package ir.mimelin.android.ui.shop.cart.address.self

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.shop.address.Address
import kotlinx.coroutines.Job
import rg.AddressIntent
import rg.AddressSelectionListener
import rg.AddressUi
import rg.AddressUiFactory

@AndroidEntryPoint
class AddressActivity : Hilt_AddressActivity(), AddressSelectionListener {

    val viewModel: AddressViewModel by viewModels()

    private lateinit var ui: AddressUi

    /**
     * The address is not put in the result, so the caller gets only RESULT_OK.
     */
    override fun onAddressSelected(address: Address) {
        hideProgress()
        setResult(RESULT_OK)
        finish()
    }

    override fun onAddressConfirmed(address: Address) {
        hideProgress()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Kept so each reload cancels the previous launch before starting another.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.attach(this)

        // The bundle always has an "address" key, holding null when the extra is missing, null or
        // unreadable.
        val args = when {
            intent?.hasExtra("address") == true -> try {
                intent.getSerializableExtra("address")?.let { bundleOf("address" to it) }
            } catch (e: Exception) {
                bundleOf("address" to null)
            } ?: bundleOf("address" to null)

            else -> bundleOf("address" to null)
        }

        ui = AddressUiFactory.create(
            this,
            args,
            intent?.hasExtra("address") == true,
            {
                // Restart loading of the address passed in the arguments, if any
                loadJob?.cancel()
                // If the stored value is not an Address, nothing is sent and no progress is shown.
                loadJob = lifecycleScope.launchWhenCreated { (args.getSerializable("address") as? Address)?.let { address -> showProgress();viewModel.effects.send(AddressIntent.Select(address)) } }
            },
        )

        setContentView(ui.root)
    }

    /**
     * Only valid after onCreate has set ui; earlier calls throw on the lateinit field.
     */
    fun setToolbarTitle(title: String) {
        ui.setTitle(title)
    }

    companion object
}
