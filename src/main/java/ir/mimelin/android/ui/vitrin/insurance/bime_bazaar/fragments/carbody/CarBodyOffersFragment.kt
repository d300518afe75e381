/*
 * Shows the car body insurance offers held by the host activity in a vertical list and lets the
 * user change cover options, each of which can trigger a new offer load. Two toggle chips open a
 * picker dialog for the cover price fluctuation and parts theft percentages. Four switches write
 * boolean covers straight into the activity's car body inquiry. Every change calls
 * loadCarBodyOffers with this fragment as listener, and picking an offer row hands it to the
 * activity and opens the review screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.view.ext.hideView
import app.view.ext.showView
import app.view.ext.toggleVisibility
import uc.ItemCarBodyOfferBinding
import uc.FragmentCarBodyOffersBinding
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BaseFragment
import navigation.CarBodyOffersDirections
import navigation.OfferSelectionListener
import carbodyoffer.CarBodyOffersResponse
import textutils.setTextRes

class CarBodyOffersFragment : BaseFragment(), OfferSelectionListener {
    /**
     * Holds whichever picker dialog was shown last, since both chips reuse this one field; each
     * chip assigns it before the user can pick, so the item callback dismisses the dialog that
     * opened it.
     */
    private lateinit var coverPriceFluctuationDialog: AlertDialog
    /**
     * Stores the chosen offer on the activity first, then moves to the review screen.
     */
    override fun onOfferSelected(offer : CarBodyOffersResponse.CarBodyOffer){
        bimeBazaarActivity().selectCarBodyOffer(offer)
        navigate()
    }
    private lateinit var binding : FragmentCarBodyOffersBinding
    /**
     * Redraws every row, then shows the empty-state layout with its message only when the
     * activity's offer list is empty, and hides it otherwise.
     */
    fun updateEmptyState(){
        binding.offerList.adapter?.notifyDataSetChanged()
        if (bimeBazaarActivity().carBodyOffers().isEmpty()){
            binding.llEmptyState.showView()
            binding.tvDesc.setTextRes(R.string.text_empty_car_body_offers)
        }else{
            binding.llEmptyState.hideView()
        }
    }
    fun setupViews(){
        binding.offerList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL,false)
        // The adapter keeps the list object returned here, so later calls to notifyDataSetChanged
        // redraw only what that same list holds.
        binding.offerList.adapter = OffersAdapter(bimeBazaarActivity().carBodyOffers())
        // Both chip labels start with an empty suffix, the same text used later when "0" is
        // picked.
        binding.covers.text = getString(R.string.text_frag_car_body_offers_covers_template, "")
        binding.discount.text = getString(R.string.text_frag_car_body_offers_discount_template, "")
        // Opens a picker that cannot be cancelled; the picked value is a percentage string, and
        // "0" counts as off.
        binding.covers.setOnClickListener {
            val dialogView = CoverItemListDialogView(requireContext()) {
                    v->
                coverPriceFluctuationDialog.dismiss()
                // A null item or value falls through to the elvis branch, which only restores the
                // chip's checked state from the inquiry: unchecked when the stored value is null
                // or "0", checked otherwise.
                v?.value?.let { newEducation ->
                    if (newEducation != bimeBazaarActivity().carBodyInquiry().coverPriceFluctuation) {
                        bimeBazaarActivity().carBodyInquiry().coverPriceFluctuation = newEducation
                        bimeBazaarActivity().loadCarBodyOffers(null, this)
                    }
                    // For example, picking "10" fills the template with "10 %" and checks the
                    // chip, while picking "0" clears the suffix and unchecks it.
                    if (newEducation != "0") {
                        binding.covers.text =
                                getString(R.string.text_frag_car_body_offers_covers_template, newEducation + " %")
                        binding.covers.isChecked = true
                    } else {
                        binding.covers.text =
                                getString(R.string.text_frag_car_body_offers_covers_template, "")
                        binding.covers.isChecked = false
                    }
                } ?: binding.covers.setChecked(if (bimeBazaarActivity().carBodyInquiry().coverPriceFluctuation == null || bimeBazaarActivity().carBodyInquiry().coverPriceFluctuation == "0") false else true)
            }
            // Assigned before setItems, so the field already holds this dialog by the time any
            // item can be picked.
            coverPriceFluctuationDialog = AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setView(dialogView)
                    .show()
            dialogView.setItems(
                    bimeBazaarActivity().coverPriceFluctuationOptions()
            )
        }
        // Same flow as the covers chip, but it drives the inquiry's partsTheft value and reuses
        // the same dialog field and view class.
        binding.discount.setOnClickListener {
            val dialogView = CoverItemListDialogView(requireContext()) {
                    v->
                coverPriceFluctuationDialog.dismiss()
                // On a null pick, the chip is unchecked only when the stored partsTheft is "0";
                // any other stored value leaves it checked.
                v?.value?.let { newEducation ->
                    if (newEducation != bimeBazaarActivity().carBodyInquiry().partsTheft) {
                        bimeBazaarActivity().carBodyInquiry().partsTheft = newEducation
                        bimeBazaarActivity().loadCarBodyOffers(null, this)
                    }
                    if (newEducation != "0") {
                        binding.discount.text =
                                getString(R.string.text_frag_car_body_offers_discount_template, newEducation + " %")
                        binding.discount.isChecked = true
                    } else {
                        binding.discount.text =
                                getString(R.string.text_frag_car_body_offers_discount_template, "")
                        binding.discount.isChecked = false
                    }
                } ?: binding.discount.setChecked(if (bimeBazaarActivity().carBodyInquiry().partsTheft == "0") false else true)
            }.also {
                // Sets fixed title and subtitle texts on this dialog view; the covers dialog
                // leaves these views as the view class sets them.
                it.tvTitle.text = "سرقت درجا قطعات"
                it.tvSubTitle.text = "پوشش جهت جبران خسارت ناشی از سرقت لوازم خودرو"
            }
            coverPriceFluctuationDialog = AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setView(dialogView)
                    .show()
            dialogView.setItems(
                    bimeBazaarActivity().partsTheftOptions()
            )
        }
        // Applies the same empty-state rule as updateEmptyState, but without notifying the
        // adapter, since it was just attached.
        if (bimeBazaarActivity().carBodyOffers().isEmpty()){
            binding.llEmptyState.showView()
            binding.tvDesc.setTextRes(R.string.text_empty_car_body_offers)
        }else{
            binding.llEmptyState.hideView()
        }
        // Each switch writes its flag into the inquiry and reloads offers on every change, so one
        // toggle costs one request.
        binding.naturalDisaster.setOnCheckedChangeListener { _, isChecked ->
            bimeBazaarActivity().carBodyInquiry().naturalDisaster = isChecked
            bimeBazaarActivity().loadCarBodyOffers(listener = this)
        }
        binding.fireCover.setOnCheckedChangeListener { _, isChecked ->
            bimeBazaarActivity().carBodyInquiry().fire = isChecked
            bimeBazaarActivity().loadCarBodyOffers(listener = this)
        }
        binding.accidentFinanceLoss.setOnCheckedChangeListener { _, isChecked ->
            bimeBazaarActivity().carBodyInquiry().accidentFinancialLoss = isChecked
            bimeBazaarActivity().loadCarBodyOffers(listener = this)
        }
        binding.repairCenter.setOnCheckedChangeListener { _, isChecked ->
            bimeBazaarActivity().carBodyInquiry().repairCenter = isChecked
            bimeBazaarActivity().loadCarBodyOffers(listener = this)
        }
    }
    /**
     * Declared as an inner class so rows can reach the activity's inquiry, the fragment's binding
     * and the fragment itself as callback.
     */
    inner class OffersAdapter(private val items: List<CarBodyOffersResponse.CarBodyOffer>) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

        inner class OfferViewHolder(val binding: ItemCarBodyOfferBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            /**
             * Inflated without attaching to the parent, because RecyclerView attaches row views
             * itself.
             */
            val binding = ItemCarBodyOfferBinding.inflate(inflater, parent, false)
            return OfferViewHolder(binding)
        }

        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            holder.binding.apply {
                item = items[position]
                calculation = bimeBazaarActivity().carBodyInquiry()
                // The discount views are hidden before the check because a recycled holder may
                // still show them from an earlier row.
                tvDiscount.hideView()
                tvDiscountTitle.hideView()
                tvDiscountValue.hideView()
                // Example: a price of 900 and a discount of 100 give 100*100/(900+100) = 10 %; a
                // missing price is taken as 1 and a missing discount as 0.
                if (item?.hasDiscount == true) {
                    tvDiscount.showView()
                    tvDiscountTitle.showView()
                    tvDiscountValue.showView()
                    // discount as a percentage of the price before discount
                    tvDiscount.text =
                            "${((items[position].discount ?: 0) * 100) / ((items[position].price ?: 1) + (items[position].discount ?: 0))} %"
                }
                // Gives the row layout this fragment as its OfferSelectionListener.
                callback = this@CarBodyOffersFragment
                // Applies the bound variables immediately rather than on the next frame, so the
                // row is measured with this offer's data.
                executePendingBindings()
                // Every bind starts collapsed with the icon unrotated, so an expanded recycled row
                // does not carry its state over to another offer.
                linear.hideView()
                listItemOfferExpandIcon.rotation = 0F
                listItemOfferExpandIcon.setOnClickListener {
                    // Animates the layout change across the whole list, so the rows below the
                    // toggled one move smoothly.
                    TransitionManager.beginDelayedTransition(this@CarBodyOffersFragment.binding.offerList)
                    // Each tap adds 180 degrees; the value keeps growing, which looks the same as
                    // switching between 0 and 180.
                    listItemOfferExpandIcon.rotation += 180F
                    linear.toggleVisibility()
                }
            }
        }

        override fun getItemCount(): Int = items.size
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lateinit binding read by setupViews and the adapter must be set here, before
        // onViewCreated runs.
        binding = FragmentCarBodyOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }
    fun navigate() {
        findNavController().navigate(CarBodyOffersDirections.actionCarBodyOffersFragmentToCarBodyOfferReviewFragment())
    }
}
