/*
 * Shows a column of tappable titles, one for each pair in KINDS, in the same order. A tap
 * navigates to the details screen and passes that pair's kind and title resource as arguments. The
 * details screen uses them to filter the saved items and to head its page.
 */
package ir.mimelin.android.ui.information.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import profile.MyInformationResponse

/** The kinds of saved information; a tap lists the entries of one kind. */
@AndroidEntryPoint
class InformationListFragment : Hilt_InformationListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels, used for the outer padding and for each row's top and bottom.
        val pad = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            KINDS.forEach { (title, kind) ->
                addView(TextView(context).apply {
                    setText(title)
                    textSize = 16f
                    setPadding(0, pad, 0, pad)
                    setOnClickListener {
                        // The title goes as an Int resource id, which the details screen reads
                        // back with getInt.
                        findNavController().navigate(
                            R.id.action_informationList_to_informationListDetails,
                            bundleOf(InformationListDetailsFragment.KIND to kind, InformationListDetailsFragment.TITLE to title)
                        )
                    }
                })
            }
        }
    }

    /**
     * The order of KINDS is the order of rows on screen. A new kind needs to be a category value,
     * because the details screen matches everything except phone numbers on category.
     */
    companion object {
        /** Title and kind (the item type of phones, the category of the others). */
        val KINDS = listOf(
            R.string.my_phone_numbers to MyInformationResponse.InfoType.NUMBER.type,
            R.string.my_bills to MyInformationResponse.Category.BILL.type,
            R.string.my_cars to MyInformationResponse.Category.CAR.type,
            R.string.my_passengers to MyInformationResponse.Category.PASSENGER.type
        )
    }
}
