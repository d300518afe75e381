/*
 * Builds the "my cars" screen in code: a scroll view over a padded column. The column holds a
 * vehicles header, list and add button, then the same three for licences. setUp asks the
 * car-services activity to updateData. The results come back through setMyCars and setInquiries,
 * which each hide the activity's loading view and rebuild one list with fill. The two buttons go
 * to the VIN and licence-plate inquiry destinations. The list fields are set in onCreateView, so
 * results must not arrive before the view exists.
 */
package ir.mimelin.android.ui.venesh.myCars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import bill.SavedBill
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.CustomCarFragment

/**
 * The user's cars: the saved vehicles and driving licences (loaded through the activity's
 * presenter, which hands them back with [setMyCars] and [setInquiries]), and buttons to add one.
 */
class MyCarsFragment : CustomCarFragment() {

    private lateinit var vehicles: LinearLayout
    private lateinit var licences: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Turns 16 dp into pixels: at density 2.0 that is 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        vehicles = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        licences = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(header(R.string.my_vehicles))
            addView(vehicles)
            addView(MaterialButton(context).apply {
                text = getString(R.string.save_vehicle_card)
                // Adding a vehicle starts at the VIN inquiry destination in the nav graph.
                setOnClickListener { findNavController().navigate(R.id.inquiryVin) }
            })
            addView(header(R.string.my_licences))
            addView(licences)
            addView(MaterialButton(context).apply {
                text = getString(R.string.save_licence_card)
                setOnClickListener { findNavController().navigate(R.id.inquiryLicensePlate) }
            })
        }
        return ScrollView(context).apply { addView(content) }
    }

    override fun setUp(view: View) {
        getCarServicesActivity().updateData()
    }

    /** Shows the saved vehicles. */
    fun setMyCars(result: ArrayList<SavedBill>) {
        getCarServicesActivity().hideLoading()
        // Replaces the vehicle list each time it is called, so a second result does not append to
        // the first.
        fill(vehicles, result, R.string.no_vehicle_saved)
    }

    /** Shows the saved driving licences. */
    fun setInquiries(result: ArrayList<SavedBill>) {
        getCarServicesActivity().hideLoading()
        fill(licences, result, R.string.no_licence_saved)
    }

    /**
     * Clears the list first, so each call shows only the latest result. An empty list shows the
     * emptyText message alone.
     */
    private fun fill(list: LinearLayout, bills: List<SavedBill>, emptyText: Int) {
        list.removeAllViews()
        if (bills.isEmpty()) {
            list.addView(TextView(requireContext()).apply { text = getString(emptyText) })
            return
        }
        bills.forEach { bill ->
            list.addView(TextView(requireContext()).apply {
                // Joins the non-blank parts with " - ". Title "Pride" with licence number "123"
                // gives "Pride - 123". Title "Pride" with no licence gives "Pride". If both are
                // blank, the row falls back to the bill's identifier.
                text = listOf(bill.billTitle, bill.info?.drivingLicence?.licenseNumber.orEmpty())
                    .filter { it.isNotBlank() }.joinToString(" - ")
                    .ifEmpty { bill.identifier }
            })
        }
    }

    /**
     * Section header with its text at 16 sp, so it stands out from the list rows.
     */
    private fun header(title: Int) = TextView(requireContext()).apply {
        text = getString(title)
        textSize = 16f
    }
}
