package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import bime.BimeCarsResponse
import bime.City
import bime.DeliveryTimesResponse
import bime.InsuranceQuote
import bimeconfig.BimeConfigResponse
import carbody.CarBodyInitializeRequest
import carbodyoffer.CarBodyOfferRequest
import carbodyoffer.CarBodyOffersResponse
import carcomplete.CarCompleteResponse
import carinsurance.CarBrand
import carinsurance.CarModel
import coil.imageLoader
import coil.request.ImageRequest
import dagger.hilt.android.AndroidEntryPoint
import insurance.bimebazaar.mvp.BimeBazaarDataView
import insurance.bimebazaar.mvp.BimeBazaarView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BimeBazaarDocumentUploadFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import payment.PaymentUrlResponse
import thirdparty.InsuranceOffer
import thirdparty.ThirdPartyOfferRequest
import thirdparty.ThirdPartyOffersResponse
import uc.ActivityBimeBazaarBinding

/**
 * Car insurance (bime bazaar): the insurance menu, then the third-party or car-body quote wizard,
 * the offers, and the checkout (buyer, documents, delivery, payment). It holds the state the steps
 * share and sends the server requests of the steps that need one before moving on.
 */
@AndroidEntryPoint
class BimeBazaarActivity : Hilt_BimeBazaarActivity(), BimeBazaarDataView {

    /** The insurance products; type is the name the server's configurations go by. */
    enum class InsuranceType(val type: String) {
        ThirdParty("thirdParty"),
        CarBody("carBody"),
    }

    /** The car value saved on the car-body inquiry, to fill the value step again. */
    data class CarValueState(val value: String?)

    /** The brand chosen on the car-body brand step. */
    data class BrandSelection(val selectedBrand: CarBrand?)

    @Inject
    lateinit var presenter: BimeBazaarView

    private lateinit var binding: ActivityBimeBazaarBinding

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.bime_bazaar_nav_host) as NavHostFragment).navController

    var insuranceType: InsuranceType? = null
        private set

    private val viewModel = BimeBazaarViewModel(this)

    // Third party
    private val thirdPartyRequest = ThirdPartyOfferRequest()
    var thirdPartyConfig = ThirdPartyConfigResponse.Data()
        private set
    private val offers = ArrayList<InsuranceOffer>()
    private var offersUpdatedListener: (() -> Unit)? = null
    private var selectedOffer: InsuranceOffer? = null

    // Car body
    private val carBodyRequest = CarBodyInitializeRequest()
    private var carBodyConfig = BimeConfigResponse.CarBodyConfig()
    private val carBodyOffers = ArrayList<CarBodyOffersResponse.CarBodyOffer>()
    private var selectedCarBodyOffer: CarBodyOffersResponse.CarBodyOffer? = null

    private var brands: List<CarBrand> = listOf()

    // Checkout
    val carInsuranceFinalizeRequest = CarInsuranceFinalizeRequest()

    /** The payload of the third-party order being bought. */
    val transactionData = MutableLiveData<Transaction.Payload?>()

    /** The car-body order being bought. */
    var transaction: Transaction? = null
        private set

    private var currentTransaction: Transaction? = null
    private var finalizedTransaction: Transaction? = null
    private var quote: InsuranceQuote? = null
    val deliveryTimes = ArrayList<DeliveryTimesResponse.DeliveryTime>()

    /** The document being picked and the upload step waiting for it. */
    private var pendingImageField: ImageField? = null
    private var pendingUploadFragment: BimeBazaarDocumentUploadFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBimeBazaarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationIcon(R.drawable.ic_nav_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        presenter.attach(this)
        registerPresenter(presenter)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            // The offers page lists what the inquiry asks for as it stands when it opens.
            if (destination.id == R.id.carBodyOffersFragment) loadCarBodyOffers()
        }
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    fun viewModel(): BimeBazaarViewModel = viewModel

    fun getViewModel(): BimeBazaarViewModel = viewModel

    /** Chooses the product; its configuration and the car list load at once. */
    fun setInsuranceType(type: InsuranceType) {
        insuranceType = type
        presenter.loadConfig(type)
        if (brands.isEmpty()) presenter.loadCars()
    }

    /** Leaves the product's intro page for the first step of its wizard. */
    fun openNextStep() {
        when (insuranceType) {
            InsuranceType.ThirdParty -> navigate(R.id.action_bimeBazaarStart_to_carUsageFragment)
            InsuranceType.CarBody -> navigate(R.id.action_bimeBazaarStart_to_carBodyCarBrandFragment)
            null -> {}
        }
    }

    /**
     * Goes to the step of directions; the offers, the car-body order and the delivery times are
     * asked from the server first, and the step opens once they are there.
     */
    fun navigateTo(directions: NavDirections) {
        when (directions.actionId) {
            R.id.action_damageCountFragment_to_thirdPartyOfferListFragment ->
                presenter.getThirdPartyOffer(thirdPartyRequest, directions)
            R.id.action_carBodyOfferReviewFragment_to_insuranceUserInfo ->
                presenter.initializeCarBody(directions, carBodyRequest)
            R.id.action_deliveryOptionsFragment_to_deliveryTimeFragment ->
                presenter.loadDeliveryTimes(carInsuranceFinalizeRequest.identifier.orEmpty(), carInsuranceFinalizeRequest.cityId.orEmpty(), directions)
            else -> navigate(directions)
        }
    }

    /** Buys the chosen third-party offer; its order opens directions. */
    fun navigateWithOffer(directions: NavDirections, offer: InsuranceOffer) {
        selectedOffer = offer
        presenter.initializeThirdParty(directions, offer, thirdPartyRequest)
    }

    /** Completes the order with the buyer's details; its invoice opens directions. */
    fun navigateToFinalize(directions: NavDirections) =
        presenter.finalizeCarInsurance(directions, carInsuranceFinalizeRequest, false)

    private fun navigate(directions: NavDirections) = navController.navigate(directions)

    private fun navigate(actionId: Int) = navController.navigate(actionId)

    // Third party

    fun thirdPartyRequest(): ThirdPartyOfferRequest = thirdPartyRequest

    fun carSelection(): ThirdPartyOfferRequest = thirdPartyRequest

    fun userSelection(): ThirdPartyOfferRequest.UserSelection = thirdPartyRequest.userSelection

    fun insuranceBaseInfo(): ThirdPartyConfigResponse.Data = thirdPartyConfig

    fun insuranceOptions(): ThirdPartyConfigResponse.Data = thirdPartyConfig

    val selectedFilter: ThirdPartyOfferRequest.OfferFilter get() = thirdPartyRequest.filter

    val discountOptions: List<ValueName> get() = thirdPartyConfig.discountOptions

    /** The offers found; the list stays the same object, updated in place. */
    fun getOfferList(): List<InsuranceOffer> = offers

    fun setOnOffersUpdatedListener(listener: () -> Unit) {
        offersUpdatedListener = listener
    }

    /** Narrows the offers to the liability amount, policy term and discount chosen. */
    fun applyOfferFilter(liability: Long, policyLength: ValueName, discount: ValueName?) {
        selectedFilter.liabilityPropertyDamage = liability
        selectedFilter.policyTerm = policyLength
        selectedFilter.discount = discount
        presenter.getThirdPartyOffer(thirdPartyRequest, null)
    }

    fun setSelectedOffer(offer: InsuranceOffer) {
        selectedOffer = offer
    }

    fun selectedOffer(): InsuranceOffer? = selectedOffer

    fun brands(): List<CarBrand> = brands

    fun vehicleBrands(): List<CarBrand> = brands

    /** The models of the brand; none without a brand. */
    fun carModels(brandId: String?): ArrayList<CarModel> =
        ArrayList(brands.firstOrNull { brandId != null && it.id == brandId }?.models.orEmpty())

    // Car body

    fun carBodyInquiry(): CarBodyInitializeRequest = carBodyRequest

    fun getCarBodyRequest(): CarBodyInitializeRequest = carBodyRequest

    fun getSavedCarBodyRequest(): CarBodyInitializeRequest? = carBodyRequest

    fun insuranceViewModel(): CarBodyInitializeRequest = carBodyRequest

    fun brandSelection(): BrandSelection = BrandSelection(carBodyRequest.brand)

    fun carUsageState(): BimeConfigResponse.CarBodyConfig = carBodyConfig

    fun getCarBodyOptions(): BimeConfigResponse.CarBodyConfig = carBodyConfig

    fun carValueState(): CarValueState? = carBodyRequest.carValue?.let { CarValueState(it) }

    fun coverPriceFluctuationOptions(): List<ValueName> = carBodyConfig.getCoverPriceFluctuationOptions()

    fun partsTheftOptions(): List<ValueName> = carBodyConfig.getPartsTheftOptions()

    /** The car-body offers found; the list stays the same object, updated in place. */
    fun carBodyOffers(): List<CarBodyOffersResponse.CarBodyOffer> = carBodyOffers

    /** Asks the offers for the inquiry with its covers as they stand. */
    fun loadCarBodyOffers(filter: ValueName? = null, listener: CarBodyOffersFragment? = null) =
        presenter.openCarBodyOffers(null, listener, CarBodyOfferRequest(carBodyRequest))

    fun selectCarBodyOffer(offer: CarBodyOffersResponse.CarBodyOffer) {
        selectedCarBodyOffer = offer
        carBodyRequest.companyId = offer.id
    }

    fun getSelectedOffer(): CarBodyOffersResponse.CarBodyOffer? = selectedCarBodyOffer

    // Checkout

    fun finalizeRequest(): CarInsuranceFinalizeRequest = carInsuranceFinalizeRequest

    /** The order being bought. */
    fun currentTransaction(): CarCompleteResponse = CarCompleteResponse(currentTransaction)

    /** The order kept while the screen was re-created, if any. */
    fun savedTransaction(): CarCompleteResponse? = (getTransactionDetail() as? Transaction)?.let { CarCompleteResponse(it) }

    fun finalizeTransaction(): Transaction = finalizedTransaction ?: Transaction()

    fun selectedQuote(): InsuranceQuote? = quote

    /** Loads the provinces and cities the order can be delivered to. */
    fun observeDelivery(fragment: DeliveryOptionsFragment) = presenter.loadDeliveryOptions(fragment)

    /** Opens the payment of the order. */
    fun submitTransaction(id: String) = presenter.loadInsuranceDetails(id)

    /** Lets the user pick the photo of a document; it is uploaded once picked. */
    fun pickDocumentImage(field: ImageField, fragment: BimeBazaarDocumentUploadFragment) {
        pendingImageField = field
        pendingUploadFragment = fragment
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_DOCUMENT_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_DOCUMENT_IMAGE || resultCode != RESULT_OK) return
        val uri = data?.data ?: return
        pendingImageField?.uri = uri
        imageLoader.enqueue(
            ImageRequest.Builder(this).data(uri).allowHardware(false).target(ImageCallback(uri, this)).build()
        )
    }

    /** Uploads the picked document photo. */
    fun uploadDocument(file: File) = presenter.uploadImage(file)

    private fun setOrder(order: Transaction) {
        currentTransaction = order
        setTransactionDetail(order)
        carInsuranceFinalizeRequest.identifier = order.identifier
        when (insuranceType) {
            InsuranceType.CarBody -> {
                transaction = order
                carBodyRequest.identifier = order.identifier
            }
            else -> transactionData.value = order.payload
        }
    }

    // Replies of the presenter

    override fun showMyInsurances(fragment: MyInsuranceFragment, myInsurances: List<Transaction>) =
        fragment.showInsurances(myInsurances)

    override fun showCars(carsResponse: BimeCarsResponse) {
        brands = carsResponse.data.orEmpty()
    }

    override fun showCarInsuranceFinalized(directions: NavDirections, carInsuranceFinalizeData: Transaction) {
        finalizedTransaction = carInsuranceFinalizeData
        val identifier = carInsuranceFinalizeData.identifier ?: carInsuranceFinalizeRequest.identifier
        if (identifier != null) presenter.loadInvoice(directions, identifier) else navigate(directions)
    }

    override fun showPaymentUrl(paymentUrlData: PaymentUrlResponse) = openPaymentUrl(paymentUrlData)

    override fun showCarBodyOffers(
        directions: NavDirections?,
        fragment: CarBodyOffersFragment?,
        carBodyOfferData: ArrayList<CarBodyOffersResponse.CarBodyOffer>
    ) {
        carBodyOffers.clear()
        carBodyOffers.addAll(carBodyOfferData)
        val shown = fragment ?: supportFragmentManager.findFragmentById(R.id.bime_bazaar_nav_host)
            ?.childFragmentManager?.primaryNavigationFragment as? CarBodyOffersFragment
        shown?.takeIf { it.view != null }?.updateEmptyState()
        directions?.let { navigate(it) }
    }

    override fun showThirdPartyOffer(offerResponse: ThirdPartyOffersResponse, directions: NavDirections?) {
        offers.clear()
        offers.addAll(offerResponse.data.orEmpty())
        offersUpdatedListener?.invoke()
        directions?.let { navigate(it) }
    }

    override fun showCarInvoice(directions: NavDirections, carInvoiceData: InsuranceQuote) {
        quote = carInvoiceData
        navigate(directions)
    }

    override fun showThirdPartyInitialized(thirdPartyInitializeData: Transaction, directions: NavDirections) {
        setOrder(thirdPartyInitializeData)
        navigate(directions)
    }

    override fun showCarBodyInitialized(direction: NavDirections?, carBodyInitializeResponseData: Transaction) {
        setOrder(carBodyInitializeResponseData)
        direction?.let { navigate(it) }
    }

    override fun showConfig(
        thirdPartyConfigData: ThirdPartyConfigResponse.Data?,
        carBodyConfigData: BimeConfigResponse.CarBodyConfig?
    ) {
        thirdPartyConfigData?.let { thirdPartyConfig = it }
        carBodyConfigData?.let { carBodyConfig = it }
    }

    override fun showUploadedDocument(documentUploadData: FileUploadResponse.Data?) {
        val data = documentUploadData ?: return
        pendingUploadFragment?.takeIf { it.view != null }?.onDocumentUploaded(data, pendingImageField)
    }

    override fun showDeliveryOptions(data: ArrayList<City>, deliveryOptionsFragment: DeliveryOptionsFragment) =
        deliveryOptionsFragment.setProvinces(data)

    override fun showDeliveryTimes(deliveryTimes: ArrayList<DeliveryTimesResponse.DeliveryTime>, direction: NavDirections?) {
        this.deliveryTimes.clear()
        this.deliveryTimes.addAll(deliveryTimes)
        direction?.let { navigate(it) }
    }

    companion object {
        private const val REQUEST_DOCUMENT_IMAGE = 4101

        /**
         * Writes bitmap as a JPEG file into the folder at path, or the app's cache when that folder
         * cannot be written; null when the file could not be written.
         */
        fun saveBitmap(context: Context, bitmap: Bitmap, path: String): File? {
            val folder = File(path).takeIf { it.isDirectory && it.canWrite() } ?: context.cacheDir
            val file = File(folder, "document_${System.currentTimeMillis()}.jpg")
            return try {
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                file
            } catch (e: Exception) {
                null
            }
        }
    }
}
