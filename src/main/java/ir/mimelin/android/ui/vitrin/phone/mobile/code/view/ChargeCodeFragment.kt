/*
 * Shows a grid of top-up amounts for the chosen mobile operator, lets the user pick an operator
 * and an amount, and sends a top-up request through the injected presenter. The presenter is
 * attached and started when the view is created, and later delivers the operator list to
 * onOperatorsReceived, which stores it in dynamicOperators. Choosing an operator in rgOperator
 * calls populatePrices, which rebuilds the adapter items from that operator's first price group.
 * When arguments carry a saved request, setUp shows only that request's amount and checks its
 * operator instead. The buy button builds a MobileTopUpTransactionRequest from the checked
 * operator and the adapter's selected item, then hands it to the base activity and the presenter.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile.code.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import chargecode.ChargeCodeView

import models.CreditItem

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.widget.OperatorListRadioGroup

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_charge_code.*

import app.ui.widgets.CreditAdapter
import app.ui.widgets.Operator

import presenter.Presenter

import billing.MobileTopUpResponse

import util.Utils

class ChargeCodeFragment : Hilt_ChargeCodeFragment() , ChargeCodeView, CreditAdapter.OnItemSelectedListener {

    companion object {
        /**
         * Method to create the instance of this class
         * @return instance
         */
        fun newInstance(extras: Bundle?): ChargeCodeFragment {
            val fragment = ChargeCodeFragment()
            // The bundle is kept as-is; setUp later reads the "REQUEST" key from it.
            fragment.arguments = extras
            return fragment
        }
    }

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: CreditAdapter? = null
    private var selectedPosition :Int? = null
    /**
     * Filled from the "REQUEST" argument in setUp; when non-null, restoreTransaction shows only
     * that request's amount.
     */
    private var transactionRequest: MobileTopUpTransactionRequest? = null
    /**
     * Assigned by onOperatorsReceived. Until then, populatePrices leaves the price list empty.
     */
    private lateinit var dynamicOperators: MobileTopUpResponse.OperatorList

    /**
     * Injected presenter of this view
     */
    @Inject
    lateinit var mPresenter: Presenter<ChargeCodeView>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the base activity in onCreate, before any view exists, so this happens
        // once per fragment instance rather than per view.
        getBaseActivity()?.pendingRequest = mPresenter
    }

    override fun onDestroyView() {
        // Detached before super so the presenter stops calling into a view that is being torn
        // down.
        mPresenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attach must come before start so that callbacks such as onOperatorsReceived have a view
        // to reach.
        mPresenter.attach(this)
        mPresenter.start()

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Sets up [RecyclerView] for prices list
     */
    private fun setupPriceList() {
        /** defining support of rtl and handling grid layout */
        layoutManager = RtlGridLayoutManager(context, 6).apply {
            (this as? RtlGridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Every cell has the same span out of 6 columns, so items per row is 6 divided
                    // by this integer, for example a value of 2 gives three per row.
                    return resources.getInteger(R.integer.grid_span_4)
                }
            }
        }

        rv?.layoutManager = layoutManager!!

        val creditArray = ArrayList<CreditItem>()
        // Starts empty and is filled by populatePrices or restoreTransaction; getBaseActivity()!!
        // throws if the fragment has no base activity.
        adapter = CreditAdapter(creditArray, getBaseActivity()!!).also {
            /** defining the [View] as an event listener */
            it.setListener(this)
        }
        rv.adapter = adapter
    }

    override fun onItemSelected(position: Int, withHand: Boolean) {
        // Records the tapped position and lets the adapter mark it; the buy button reads the
        // adapter's selectedItem for the price.
        selectedPosition = position
        adapter?.selectItem(position)
    }

    @Suppress("MoveLambdaOutsideParentheses")
    override fun setUp(view: View) {
        setupBuyButton()
        setupPriceList()
        rgOperator.updateVisibility(Operator.SHATEL)
        // The safe cast gives null when the key is missing or holds another type, so
        // restoreTransaction is skipped.
        transactionRequest = arguments?.getSerializable("REQUEST") as? MobileTopUpTransactionRequest
        if (transactionRequest != null){
            restoreTransaction()
        }
        // Assigned after restoreTransaction, so when restoreTransaction checks an operator, this
        // listener is not yet in place.
        rgOperator.mCheckedChangeListener = (object: OperatorListRadioGroup.OnOperatorSelectedListener{
            override fun onOperatorSelected(operator: Operator) {
                // Operators without a value are ignored and the current list stays.
                operator?.value?.let {
                    populatePrices(it)
                }
            }

        })

    }

    override fun onOperatorsReceived(result: MobileTopUpResponse) {
        // If config or operatorList is null, dynamicOperators stays uninitialized and
        // populatePrices keeps showing an empty grid.
        result.config?.operatorList?.let {
            dynamicOperators = it
            // An operator tapped before the list arrived gets its prices now.
            rgOperator.getSelectedOperator()?.let { operator -> populatePrices(operator.value) }
        }
        // Called whether or not an operator list was present in the result.
        Utils.notifyOperatorsReceived()
    }

    /**
     * populates prices List, based on selected operator
     * @param operatorName [String] the name of the selected operator
     */
    private fun populatePrices(operatorName: String?) {
        val creditArray = ArrayList<CreditItem>()
        val toman = getString(R.string.thousand_toman)
        val million = getString(R.string.million_toman)
        // Cleared before the initialization check, so calling this before the operator list
        // arrives empties the grid.
        adapter?.clear()
        if (!::dynamicOperators.isInitialized) return

        // MCI
        if (operatorName == Operator.MCI.value) {
            // Every operator whose name matches appends to the same creditArray and re-sets the
            // items, so repeated names give one combined list.
            dynamicOperators.operators?.forEach {
                if (it.name == Operator.MCI.value){
                    it.priceGroups?.let{ priceGroup ->
                        priceGroup[0]?.prices?.forEach { priceItem ->
                            val price = priceItem.toInt()
                            // The label amount is price / 10000 with integer division, for example
                            // 50000 becomes "5" while the full "50000" is kept as the item's
                            // price.
                            creditArray.add(
                                CreditItem(
                                    toman,
                                    (price / 10000).toString(),
                                    price.toString(),
                                    viewType = 2
                                )
                            )
                        }
                    }
                    // Set once per matching operator, after all of its prices have been added.
                    adapter?.setItems(creditArray)
                }
            }
        }
        // Irancell
        else if (operatorName == Operator.IRANCELL.value) {
            // Same steps as the MCI branch, for Irancell.
            dynamicOperators.operators?.forEach {
                if (it.name == Operator.IRANCELL.value){
                    it.priceGroups?.let{ priceGroup ->
                        priceGroup[0]?.prices?.forEach { priceItem ->
                            val price = priceItem.toInt()
                            creditArray.add(
                                CreditItem(
                                    toman,
                                    (price / 10000).toString(),
                                    price.toString(),
                                    viewType = 2
                                )
                            )
                        }
                    }
                    adapter?.setItems(creditArray)
                }
            }
        }
        // Rightel
        else if (operatorName == Operator.RIGHTEL.value) {
            // Same steps as the MCI branch, for Rightel.
            dynamicOperators.operators?.forEach {
                if (it.name == Operator.RIGHTEL.value){
                    it.priceGroups?.let{ priceGroup ->
                        priceGroup[0]?.prices?.forEach { priceItem ->
                            val price = priceItem.toInt()
                            creditArray.add(
                                CreditItem(
                                    toman,
                                    (price / 10000).toString(),
                                    price.toString(),
                                    viewType = 2
                                )
                            )
                        }
                    }
                    adapter?.setItems(creditArray)
                }
            }
        }

    }

    /**
     * restores the transaction detail from [transactionRequest]
     */
    private fun restoreTransaction() {
        if (transactionRequest == null) return
        val toman = getString(R.string.thousand_toman)
        val creditArray = ArrayList<CreditItem>()

        try {
            creditArray.add(
                CreditItem(
                    toman,
                    (transactionRequest!!.priceToman().toInt()/1000).toString(),
                    transactionRequest!!.priceRial.orEmpty(),
                    isSelected = true,
                    viewType = 2
                )
            )
        } catch (e: Exception) {
            // If building the item throws, creditArray stays empty, but the operator is still
            // checked and the grid is cleared below.
            e.printStackTrace()
        }

        // selecting operator
        val auctionOperator = Operator.fromValue(transactionRequest!!.operator ?: Operator.IRANCELL.value)
        rgOperator.updateClickable(auctionOperator)
        rgOperator.setCheckedOperator(auctionOperator)

        adapter?.clear()
        // Replaces whatever was shown with the single restored item, which is created already
        // selected.
        adapter?.setItems(creditArray)
    }

    /**
     * Sets up click event of buy button
     */
    private fun setupBuyButton() {
        btnBuy.setOnClickListener {
            // Set the right data to object model
            val model = MobileTopUpTransactionRequest().apply {
                // Every request built here has direct set to false.
                direct = false

                // set operator name to request body
                rgOperator.getSelectedOperator()?.let {
                    operator = it.value
                } ?: run {
                    // Operator is not selected
                    showWarningResource(R.string.no_operator_found_warning)
                    // The labelled return leaves the whole click handler, so neither
                    // setTransactionDetail nor requestTopUp runs.
                    return@setOnClickListener
                }


                // set selected price
                adapter?.selectedItem?.let {
                    // Takes the price of the item the adapter holds as selected.
                    priceRial = it.price
                } ?: run {
                    // Price is not selected
                    showWarningResource(R.string.could_not_found_selected_credit)
                    // Same early exit as the operator check, when no price is selected.
                    return@setOnClickListener

                }
            }
            // The base activity receives the request before the presenter is asked to perform the
            // top-up.
            getBaseActivity()?.setTransactionDetail(model)
            mPresenter.requestTopUp(model)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_charge_code, container, false)
    }

}
