/*
 * Lists the user's saved entries of one kind, taken from the arguments, in a scrolling column
 * built in code. setUp attaches the fragment to the view model, collects its items while the
 * fragment is started, and sends a Load event. Each emission is filtered to this kind and redraws
 * the column. Only for phone numbers do an add button and row taps navigate to the phone editor,
 * with SAVE or EDIT arguments.
 */
package ir.mimelin.android.ui.information.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ee.PhoneInfoNavArgs
import ge.MyInformationEvent
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import kotlinx.coroutines.flow.collectLatest
import profile.MyInformationResponse
import ui.base.Navigator

/**
 * The saved entries of one kind (argument [KIND]). Phone numbers can be added and, by a tap,
 * edited or deleted (AddPhoneInfoFragment).
 */
@AndroidEntryPoint
class InformationListDetailsFragment : Hilt_InformationListDetailsFragment(), Navigator {

    private val viewModel: MyInformationViewModel by viewModels()
    private lateinit var list: LinearLayout

    /**
     * Without a kind argument the screen falls back to phone numbers.
     */
    private val kind: String get() = requireArguments().getString(KIND) ?: MyInformationResponse.InfoType.NUMBER.type
    private val isPhones: Boolean get() = kind == MyInformationResponse.InfoType.NUMBER.type

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp converted to pixels; at density 2.0 this gives 32 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply {
                // The caller supplies the title resource; my_info is used when it is absent.
                setText(requireArguments().getInt(TITLE, R.string.my_info))
                textSize = 18f
            })
            if (isPhones) addView(MaterialButton(context).apply {
                setText(R.string.add_phone_number)
                setOnClickListener { openPhone(PhoneInfoNavArgs(PhoneInfoNavArgs.SAVE)) }
            })
            // Rows go into a separate inner column that show() clears and refills, so the title
            // and button stay put.
            addView(ScrollView(context).apply { addView(list) })
        }
    }

    override fun setUp(view: View) {
        viewModel.attach(this)
        lifecycleScope.launchWhenStarted {
            // The initial null, before any load has finished, draws nothing, so the empty message
            // appears only once a list has arrived.
            viewModel.items.collectLatest { items -> items?.let { show(it.filter(::ofKind)) } }
        }
        // The events channel is unbounded, so this send returns at once.
        lifecycleScope.launchWhenStarted { viewModel.events.send(MyInformationEvent.Load) }
    }

    /**
     * Phones are matched on the item's type and every other kind on its category, the same split
     * InformationListFragment uses when it passes the kind.
     */
    private fun ofKind(item: MyInformationResponse.Item) = if (isPhones) item.type == kind else item.category == kind

    private fun show(items: List<MyInformationResponse.Item>) {
        list.removeAllViews()
        // An empty filtered list shows only the no-information message.
        if (items.isEmpty()) {
            list.addView(TextView(requireContext()).apply { setText(R.string.no_saved_information) })
            return
        }
        val pad = (12 * resources.displayMetrics.density).toInt()
        items.forEach { item ->
            list.addView(TextView(requireContext()).apply {
                // Name, then number, two spaces apart; the phone's fields win over title and
                // value, and a null side is dropped. For example, no phone with title Home and
                // value 123 shows "Home  123".
                text = listOfNotNull(item.phone?.name ?: item.title, item.phone?.phoneNumber ?: item.value).joinToString("  ")
                setPadding(0, pad, 0, pad)
                if (isPhones) setOnClickListener {
                    openPhone(PhoneInfoNavArgs(PhoneInfoNavArgs.EDIT, item.id, item.phone?.phoneNumber, item.phone?.name))
                }
            })
        }
    }

    /**
     * PhoneInfoNavArgs is turned into the bundle that the add-phone screen receives.
     */
    private fun openPhone(args: PhoneInfoNavArgs) =
        findNavController().navigate(R.id.action_informationListDetails_to_addPhoneInfo, args.toBundle())

    companion object {
        // Argument keys that InformationListFragment fills when it navigates here.
        const val KIND = "kind"
        const val TITLE = "title"
    }
}
