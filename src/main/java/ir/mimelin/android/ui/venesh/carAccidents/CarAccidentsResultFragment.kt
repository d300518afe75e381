/*
 * Shows the car's accident list, taken from the hosting car activity, as one expandable card per
 * accident, or an empty layout when the list has none. setUp reads the list and the navigation
 * argument, attaches the inner adapter and stores which icon the cards use. The adapter reads the
 * fragment's list and flag directly, so both must be set before the RecyclerView binds rows. Each
 * card starts collapsed, and its header or arrow toggles the detail rows.
 */
package ir.mimelin.android.ui.venesh.carAccidents

import app.view.ext.hideView
import app.view.ext.toggleVisibility

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import ir.mimelin.android.ui.venesh.CustomCarFragment

import carservices.DrivingAccidentResponse

import uc.FragmentCarAccidentsResultBinding
import uc.ItemCarAccidentsVeneshBinding

import args.CarAccidentsResultFragmentArgs
import ir.mimelin.android.R

class CarAccidentsResultFragment : CustomCarFragment() {

    private lateinit var binding: FragmentCarAccidentsResultBinding
    lateinit var accidentsList: ArrayList<DrivingAccidentResponse.Accident>
    private lateinit var listAnimation: Animation
    /**
     * Read by every bound row; it stays true when the list is empty because it is only set in the
     * non-empty branch.
     */
    private var useDefaultIcon = true


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCarAccidentsResultBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun setUp(view: View) {

        val args: CarAccidentsResultFragmentArgs by navArgs()

        accidentsList = ArrayList()

        // The adapter counts and indexes this same list object.
        accidentsList = getCarActivity().carAccidents

        val listSize = accidentsList.size

        when {
            listSize > 0 -> {
                binding.rvAccidents.adapter = adapter
                // R.anim.anim_list_down
                listAnimation = AnimationUtils.loadAnimation(
                    requireContext(),
                    ir.mimelin.android.R.anim.anim_list_down
                )
                // True selects the plate icon for every card, false the VIN icon.
                useDefaultIcon = args.carAccidentsResponse
            }
            else -> {
                // With zero items the adapter is never attached and only the empty layout is
                // shown.
                binding.rvAccidents.visibility = View.GONE
                binding.layoutEmpty.visibility = View.VISIBLE
            }
        }
    }


    private var adapter: ResultAdapter = ResultAdapter()

    private inner class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemRow = ItemCarAccidentsVeneshBinding.inflate(layoutInflater, parent, false)

            return ItemViewHolder(itemRow)
        }

        override fun getItemCount() = accidentsList.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(accidentsList[position])
        }

        inner class ItemViewHolder(val itemRow: ItemCarAccidentsVeneshBinding) : RecyclerView.ViewHolder(itemRow.root) {
            fun bind(item: DrivingAccidentResponse.Accident) {
                itemRow.txtTitle.text = item.title
                // Each missing field shows the same fallback text instead of staying blank.
                itemRow.txtDate.text = item.date ?: "نامشخص"
                itemRow.txtTime.text = item.time ?: "نامشخص"
                itemRow.txtLocation.text = item.location ?: "نامشخص"
                itemRow.txtType.text = item.type ?: "نامشخص"
                itemRow.txtCause.text = item.cause ?: "نامشخص"
                itemRow.txtDamage.text = item.damage ?: "نامشخص"
                itemRow.txtInsurance.text = item.insurance ?: "نامشخص"
                itemRow.txtPlate.text = item.plate ?: "نامشخص"
                itemRow.txtDescription.text = item.description ?: "نامشخص"

                // Rows are recycled, so rotation and detail visibility are reset on each bind; a
                // row that was expanded comes back collapsed when it is rebound.
                itemRow.imgArrow.rotation = 0f

                itemRow.linearItems.hideView()

                itemRow.imgIcon.setImageResource(
                    if (useDefaultIcon) {
                        R.drawable.ic_accident_plate
                    } else {
                        R.drawable.ic_accident_vin
                    }
                )

                itemRow.imgArrow.setOnClickListener {
                    // Animates the layout change across the whole list that the visibility toggle
                    // below causes.
                    TransitionManager.beginDelayedTransition(binding.rvAccidents)
                    // Each tap adds 180 degrees, so the arrow flips on every toggle: 0, 180, 360
                    // and so on.
                    itemRow.imgArrow.setRotation(itemRow.imgArrow.rotation + 180);
                    itemRow.linearItems.toggleVisibility()
                }

                // The header repeats the arrow's handler, so tapping either one toggles the same
                // card.
                itemRow.layoutHeader.setOnClickListener {
                    TransitionManager.beginDelayedTransition(binding.rvAccidents)
                    itemRow.imgArrow.setRotation(itemRow.imgArrow.rotation + 180);
                    itemRow.linearItems.toggleVisibility()

                }
            }
        }
    }


}
