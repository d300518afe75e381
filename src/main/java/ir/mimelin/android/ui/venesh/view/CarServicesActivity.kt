/*
 * Hosts the car service screens in a navigation host and surrounds them with a shared app bar and
 * an optional floating profit card. Fragments call into the activity, which shows loading and
 * hands the request to the injected presenter. The presenter's callbacks store their results in
 * fields the next screen reads, then navigate to it. Each destination change resets the toolbar,
 * sets its title, shows the profit card only on the services screen and records carServiceType.
 * Back presses go through navigateBack, which sends each screen to a fixed parent instead of
 * popping the back stack.
 */
package ir.mimelin.android.ui.venesh.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import bill.SavedBill
import bill.UserBillsResponse
import carservices.CarServicesDirections
import carservices.CarServicesView
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import uc.ActivityCarServicesBinding
import splitties.views.dsl.core.viewFactory
import extensions.getHairlineWidth
import app.view.ext.hideView
import app.view.ext.setVisible
import app.view.ext.showView
import carservices.CarServicesToggleResponse
import carservices.DrivingAccidentResponse
import carservices.NegativeScoreResponse
import carservices.TechnicalInspectionResponse
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.myCars.MyCarsFragment
import javax.inject.Inject
import app.ui.widgets.LayoutParamsFactory.matchParent
import app.ui.widgets.LayoutParamsFactory.wrapContent
import carservicespresenter.CarServicesPresenter
import api.response.ProfitCalculator
import billing.UserBillsRequest
import app.profit.view.AppBarUi
import app.profit.view.ProfitControls
import app.profit.view.buildAppBar
import app.profit.view.createDivider
import app.profit.view.createMarkUpView
import splitties.views.dsl.core.wrapCtxIfNeeded

@AndroidEntryPoint
class CarServicesActivity :
    Hilt_CarServicesActivity(),
    CarServicesView {

    private lateinit var binding: ActivityCarServicesBinding

    lateinit var navController: NavController
    /**
     * Set only by onAccidentsLoaded, so reading it before accidents have loaded throws
     * UninitializedPropertyAccessException.
     */
    lateinit var carAccidents: ArrayList<DrivingAccidentResponse.Accident>

    /**
     * Assigned in onCreate, so the public toolbar helpers below must not run before onCreate.
     */
    private lateinit var mToolbar: AppBarUi

    /**
     * Null until the presenter delivers toggles through onResult. Once it is set, requestService
     * resolves services locally without another request.
     */
    private var serviceResult: CarServicesToggleResponse.Toggles? = null

    /**
     * Stays null when the presenter has no profits, and then every later card call is a no-op
     * through the safe calls.
     */
    private var cardFragment: ProfitControls? = null

    @Inject
    lateinit var mPresenter: CarServicesPresenter<CarServicesView>

    /**
     * Holds the last non-null inquiry result, and a null result leaves it unchanged.
     */
    private var inquiryList: ArrayList<SavedBill>? = null

    private var myCarsList: ArrayList<SavedBill>? = null

    /**
     * The destination listener updates this only for the accidents, accidentsScore and
     * technicalVisit screens, so other screens keep whatever value was there before.
     */
    var carServiceType: CarServiceType = CarServiceType.NegativeScore

    /**
     * Holds the negative score data stored by onNegativeScoreResponse. It is an empty Data until
     * that callback runs.
     */
    var serviceResponse: NegativeScoreResponse.Data = NegativeScoreResponse.Data()
        private set

    /**
     * Holds the TechnicalInspectionResponse data stored by onScoreResponse, with the name kept as
     * it stands.
     */
    var negativeScoreResponse: TechnicalInspectionResponse.Data =
        TechnicalInspectionResponse.Data()
        private set

    /**
     * navOptions with the slide animations used for the back navigation
     */
    private val navOptions: NavOptions =
        navOptions {
            // Forward and pop use the same pair, so a screen slides in from the top and out to the
            // bottom in both directions.
            anim {
                enter = R.anim.anim_slide_in_top
                exit = R.anim.anim_slide_out_bottom
                popEnter = R.anim.anim_slide_in_top
                popExit = R.anim.anim_slide_out_bottom
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt injects mPresenter during super.onCreate, so attaching has to come after that call.
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        // Inflated with no parent. The toolbar and divider are added before setContentView
        // installs the root.
        binding = ActivityCarServicesBinding.inflate(layoutInflater, null, false)
        val appBar = buildAppBar(
            navigationIconClickListener = { navigateBack() },
            titleRes = R.string.car
        ).also {
            // Kept so the toolbar helpers and refreshToolbar can reach the app bar later.
            mToolbar = it
        }
        binding.toolbarContainer.addView(
            appBar.root,
            ViewGroup.LayoutParams(matchParent(), matchParent())
        )

        // add divider below toolbar
        val divider = createDivider()
        // The divider's height comes from getHairlineWidth, which makes it a hairline across the
        // full width below the toolbar.
        binding.toolbarContainer.addView(
            divider,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getHairlineWidth(context = this)
            )
        )

        setContentView(binding.root)

        // Runs after setContentView, once the layout's host fragment exists. The cast throws if
        // that id holds anything other than a NavHostFragment.
        navController =
            (supportFragmentManager.findFragmentById(R.id.carServicesNavHost) as NavHostFragment).navController

        // When getProfits returns null, this whole block is skipped and no card is built.
        mPresenter.getProfits()?.let { profits ->
            // creating card profit view
            cardFragment = createMarkUpView { request ->
                mPresenter.onProfitClicked(request)
            }

            // Starts hidden, and the destination listener shows it only on the services screen.
            cardFragment?.root?.hideView()
            val profit = profits.profit()
            val extraProfit = profits.extra()
            cardFragment?.setMarkUp(profit?.markUp())
            cardFragment?.setProfit(
                profit = profit?.let {
                    // Applies the extra ratio, or 0 when there is no extra, then converts to Long.
                    // With no profit at all, the value shown is 0.
                    ProfitCalculator.calculate(profit = it, ratio = extraProfit?.ratio() ?: 0F)
                }?.toLong() ?: 0L,
                isGeneral = true,
                isCountBased = profit?.detail()?.flag() ?: false,
                baseRial = profit?.detail()?.value() ?: 0
            )
            // The card is attached only when a profit exists, so with profits but no profit it is
            // configured but never added to the layout.
            if (profit != null) {
                (binding.root).addView(
                    cardFragment?.root
                        ?: viewFactory()
                            .createView(View::class.java, wrapCtxIfNeeded(0))
                            .apply { id = View.NO_ID },
                    FrameLayout.LayoutParams(
                        wrapContent(),
                        wrapContent()
                    ).apply {
                        // Pins the card to the bottom start corner over the fragments.
                        gravity = Gravity.START or Gravity.BOTTOM
                        // Converts 16dp to pixels, so at density 2.0 each margin is 32 px.
                        val margin =
                            (16 * resources.displayMetrics.density)
                                .toInt()
                        leftMargin = margin
                        topMargin = margin
                        rightMargin = margin
                        bottomMargin = margin
                    }
                )
            }
            // The card is marked as not shown when there is no profit.
            cardFragment?.setIsShow(
                profit?.let { it.isShow() } ?: false
            )
        }

        // NavController also calls this listener right away for the current destination, so the
        // first screen gets its title and card state too.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            refreshToolbar()
            // Looked up as nullable, so a layout without profileCard is simply skipped.
            binding.root.findViewById<MaterialCardView?>(R.id.profileCard)
                ?.setVisible(destination.id == R.id.services)
            // inquiryVin hides the card but leaves the previous title. services, myCarsFragment
            // and inquiryLicensePlate leave carServiceType as it was.
            when (destination.id) {
                R.id.accidents -> {
                    cardFragment?.root?.hideView()
                    setToolbarTitle(getString(R.string.inquire_driving_accidents))
                    carServiceType = CarServiceType.CarAccidents
                }
                R.id.services -> {
                    cardFragment?.root?.showView()
                    setToolbarTitle(getString(R.string.car))
                }
                R.id.accidentsScore -> {
                    cardFragment?.root?.hideView()
                    setToolbarTitle(getString(R.string.inquire_negative_score_license))
                    carServiceType = CarServiceType.NegativeScore
                }
                R.id.myCarsFragment -> {
                    cardFragment?.root?.hideView()
                    setToolbarTitle(getString(R.string.my_cars))
                }
                R.id.inquiryLicensePlate -> {
                    cardFragment?.root?.hideView()
                    setToolbarTitle(getString(R.string.save_licence_card))
                }
                R.id.inquiryVin -> {
                    cardFragment?.root?.hideView()
                }
                R.id.technicalVisit -> {
                    cardFragment?.root?.hideView()
                    setToolbarTitle(getString(R.string.inquire_technical_inspection))
                    carServiceType = CarServiceType.TechnicalVisit
                }
            }
        }

        // A caller can open a specific screen through the "destination" extra, and all extras are
        // passed on as that screen's arguments. Any value not listed leaves the graph's start
        // screen showing.
        if (intent.hasExtra("destination")) {
            val extras = intent.extras
            extras?.getString("destination")?.let {
                when (it) {
                    "accidents" -> {
                        navController.navigate(R.id.accidents, extras)
                    }
                    "technicalVisit" -> {
                        navController.navigate(R.id.technicalVisit, extras)
                    }
                    "negativesStore" -> {
                        navController.navigate(R.id.accidentsScore, extras)
                    }
                    "licenceCard" -> {
                        navController.navigate(R.id.inquiryLicensePlate, extras)
                    }
                    "vehicleCard" -> {
                        navController.navigate(R.id.inquiryVin, extras)
                    }
                }
            }
        }
    }

    /**
     * refreshToolbar clears action buttons on every destination change, so a screen must add its
     * buttons after it has been navigated to.
     */
    fun setToolbarMenuItem(id: Int, listener: (View) -> Unit) {
        mToolbar.setIconButton(id, listener)
    }

    /**
     * Replaces the back handler only until the next refreshToolbar, which puts navigateBack back
     * in place.
     */
    fun setNavigationClickListener(listener: ((View) -> Unit)?) {
        mToolbar.setOnCloseListener(listener)
    }

    fun setToolbarTitle(title: String) {
        mToolbar.setTitle(title)
    }

    /**
     * Each screen navigates to a fixed parent with the slide options instead of popping. From
     * services the activity closes, and any unlisted screen stays where it is.
     */
    private fun navigateBack() {
        when (navController.currentDestination?.id) {
            R.id.services -> {
                finish()
            }
            R.id.accidentsScore -> {
                navController.navigate(R.id.services, null, navOptions)
                setToolbarTitle(getString(R.string.car))
            }
            R.id.accidents -> {
                navController.navigate(R.id.services, null, navOptions)
                setToolbarTitle(getString(R.string.car))
            }
            R.id.technicalVisit -> {
                navController.navigate(R.id.services, null, navOptions)
                setToolbarTitle(getString(R.string.car))
            }
            R.id.negativeScoreResult -> {
                navController.navigate(R.id.accidentsScore, null, navOptions)
            }
            R.id.technicalVisitResult -> {
                navController.navigate(R.id.technicalVisit, null, navOptions)
            }
            R.id.accidentsResult -> {
                navController.navigate(R.id.accidents, null, navOptions)
            }
            R.id.myCarsFragment -> {
                navController.navigate(R.id.services, null, navOptions)
            }
            R.id.inquiryLicensePlate -> {
                // A screen opened directly through the destination extra closes the activity on
                // back. Otherwise back leads to the saved cars list.
                if (intent.hasExtra("destination")) {
                    finish()
                } else {
                    navController.navigate(R.id.myCarsFragment, null, navOptions)
                }
            }
            R.id.inquiryVin -> {
                if (intent.hasExtra("destination")) {
                    finish()
                } else {
                    intent.getStringExtra("destination")?.let { finish() }
                        ?: navController.navigate(R.id.myCarsFragment, null, navOptions)
                }
            }
            R.id.carServiceDetail -> {
                navController.navigate(R.id.services, null, navOptions)
                setToolbarTitle(getString(R.string.car))
            }
            else -> {
            }
        }
        // Runs after every branch, which restores the default back handler and clears the action
        // buttons even when nothing navigated.
        refreshToolbar()
    }

    /**
     * The system back action follows the same route as the toolbar's navigation icon.
     */
    override fun onBackPressed() {
        navigateBack()
    }

    fun onLicenseRequest(
        license: String,
        direction: NavDirections
    ) {
        showLoading()
        mPresenter.requestLicense(license, direction)
    }

    /**
     * request service
     */
    fun requestService(serviceType: String) {
        // With toggles already loaded, the service is resolved locally. Otherwise the presenter
        // fetches the toggles, and onResult stores them and then resolves the service.
        if (serviceResult != null) {
            navigateToService(serviceType)
        } else {
            mPresenter.requestService(serviceType)
        }
    }

    /**
     * on request to open a vehicle
     */
    fun onOpenLicense(
        VIN: String,
        directions: NavDirections
    ) {
        // The presenter gets the VIN together with the directions to follow once the vehicle
        // opens.
        showLoading()

        mPresenter.openVehicle(VIN, directions)
    }

    /**
     *  open vehicle card
     */
    fun onOpenVehicleWithDirection(
        VIN: String,
        direction: NavDirections
    ) {
        showLoading()
        mPresenter.openWithDirection(VIN, direction)
    }

    override fun onVehicleLoaded(result: ArrayList<SavedBill>?) {
        if (result != null) {
            // The list is always kept. It is also pushed to the screen when the first child of the
            // first fragment is a MyCarsFragment, and the as? cast ignores any other screen.
            this.myCarsList = result
            ((supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as? MyCarsFragment)?.setMyCars(result))
        }
    }

    override fun onInquiryLoaded(result: ArrayList<SavedBill>?) {
        if (result != null) {
            // Same delivery path as onVehicleLoaded, but for saved inquiries.
            this.inquiryList = result

            ((supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as? MyCarsFragment)?.setInquiries(result))
        }
    }

    /**
     * reload vehicle bill data
     */
    fun updateData() {
        // Shows loading, then asks the presenter to reload the saved vehicle and bill data.
        showLoading()
        mPresenter.loadData()
    }

    /**
     * resolves the directions of the given service from the loaded toggles,
     * caching the VIN when the service is enabled
     */
    fun navigateToService(serviceType: String) {
        // Branches yield directions, then the screen navigates to the one given. An enabled toggle with a VIN gives forVin
        // and, except for negativeScore, calls cacheVehicle first. An enabled toggle without a VIN
        // gives null. A disabled or missing toggle gives the service's own direction. A null
        // isEnabled() counts as disabled, and an unknown serviceType matches nothing.
        val directions: NavDirections? = when (serviceType) {
            "technicalInspection" -> {
                // For example, with technicalInspection enabled and VIN "A1", the VIN is cached,
                // the saved cars reload, and forVin("A1") is the target.
                serviceResult?.technicalInspection()?.let {
                    if (it.isEnabled() == true) {
                        it.vin()?.let { vin ->
                            cacheVehicle(vin, isFromScratch = true)
                            CarServicesDirections.forVin(vin)
                        }
                    } else CarServicesDirections.technicalInspection()
                } ?: CarServicesDirections.technicalInspection()
            }
            "myCars" -> {
                serviceResult?.myCars()?.let {
                    if (it.isEnabled() == true) {
                        it.vin()?.let { vin ->
                            cacheVehicle(vin, isFromScratch = true)
                            CarServicesDirections.forVin(vin)
                        }
                    } else CarServicesDirections.myCars()
                } ?: CarServicesDirections.myCars()
            }
            "negativeScore" -> {
                serviceResult?.negativeScore()?.let {
                    if (it.isEnabled() == true) {
                        it.vin()?.let { vin ->
                            CarServicesDirections.forVin(vin)
                        }
                    } else CarServicesDirections.negativeScore()
                } ?: CarServicesDirections.negativeScore()
            }
            "carFines" -> {
                serviceResult?.carFines()?.let {
                    if (it.isEnabled() == true) {
                        it.vin()?.let { vin ->
                            cacheVehicle(vin, isFromScratch = true)
                            CarServicesDirections.forVin(vin)
                        }
                    } else CarServicesDirections.carFines()
                } ?: CarServicesDirections.carFines()
            }
            "carAccidents" -> {
                serviceResult?.carAccidents()?.let {
                    if (it.isEnabled() == true) {
                        it.vin()?.let { vin ->
                            cacheVehicle(vin, isFromScratch = true)
                            CarServicesDirections.forVin(vin)
                        }
                    } else CarServicesDirections.carAccidents()
                } ?: CarServicesDirections.carAccidents()
            }
            else -> null
        }
        // Null directions leave the current screen unchanged. For an enabled toggle with a VIN,
        // cacheVehicle has already run by this point.
        directions?.let { navController.navigate(it) }
    }

    override fun onAccidentsLoaded(
        response: ArrayList<DrivingAccidentResponse.Accident>,
        directions: NavDirections
    ) {
        // Stored before navigating so the destination screen can read the list as soon as it is
        // created.
        this.carAccidents = response
        navController.navigate(directions)
    }

    override fun onScoreResponse(
        response: TechnicalInspectionResponse.Data,
        direction: NavDirections
    ) {
        // Stored before navigating so the result screen finds the data in place.
        this.negativeScoreResponse = response
        navController.navigate(direction)
    }

    /**
     * Caching the toggles first means later requestService calls skip the presenter.
     */
    override fun onResult(result: CarServicesToggleResponse.Toggles, serviceType: String) {
        serviceResult = result
        navigateToService(serviceType)
    }

    override fun onVehicleAdded(
        result: UserBillsResponse
    ) {
        // The response is not read here, and the user is taken back to the saved cars list.
        navController.navigate(R.id.myCarsFragment, null, navOptions)
    }

    fun submitInquiry(
        request: UserBillsRequest
    ) {
        // Shows loading, then hands the inquiry request to the presenter, which answers through
        // onVehicleAdded.
        showLoading()
        mPresenter.submit(request)
    }

    override fun onNegativeScoreResponse(
        response: NegativeScoreResponse.Data,
        direction: NavDirections
    ) {
        // Stored before navigating, as with the other result callbacks.
        this.serviceResponse = response
        navController.navigate(direction)
    }

    /**
     * Keeps [vin] as the car the next service is for; from scratch, the saved cars are reloaded
     * too.
     */
    fun cacheVehicle(vin: String, isFromScratch: Boolean) {
        // The VIN is set before the reload starts. With isFromScratch false, only the VIN changes.
        cachedVin = vin
        if (isFromScratch) updateData()
    }

    /** The car the services were last used with, if any. */
    var cachedVin: String? = null
        /**
         * Written only through cacheVehicle, and it stays null until a service with a VIN has been
         * resolved.
         */
        private set

    /** Puts the toolbar back as each screen starts: no action buttons, back goes to the parent. */
    private fun refreshToolbar() {
        // Clears buttons left by the previous screen and replaces any handler that
        // setNavigationClickListener installed.
        mToolbar.setActionButtons(emptyList(), null)
        mToolbar.setOnCloseListener { navigateBack() }
    }

    companion object

    /**
     * Keeps the enum from being removed or renamed by code shrinking.
     */
    @Keep
    enum class CarServiceType(val type: String) {
        NegativeScore("negativeScore"),
        TechnicalVisit("technicalScore"),
        CarAccidents("carAccidents");
    }
}
