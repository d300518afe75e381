/*
 * Gives the rest of the app one object for stored settings, debit cards and server requests. It
 * implements ApiService, CardRepository, PreferenceHelper and DataManager, and most overrides
 * forward the call unchanged to one of three injected collaborators: mPreferencesHelper for stored
 * session and setting values, mDbHelper for debit cards, and mApiHelper for HTTP requests. Session
 * handling is the main logic of its own: onLogin stores the login mode and tokens and then fires
 * logoutListener, and logout reuses onLogin with empty values before clearing the phone, user and
 * used numbers. Many endpoints come in pairs on the same path, one returning an RxJava Observable
 * and one a suspend function, so callers choose by concurrency style. Apart from the injected
 * collaborators, the only state held here is logoutListener.
 */
package database

import api.response.GeneralProfitsResponse
import api.response.GenericResponse
import api.response.LoginResponse
import api.response.ReferRequest
import api.response.ReferResponse
import api.response.UserInfoResponse
import address.AddressResponse
import airport.selection.LastSelectedAirport
import android.content.Context
import android.net.ConnectivityManager
import billing.BatchInputs
import billing.BillCartResponse
import billing.BillCartUpdateResponse
import billing.MobileTopUpResponse
import billing.UserBillsRequest
import bill.BillsResponse
import bill.BillListResponse
import bill.BillPageResponse
import bill.BillInfoResponse
import bill.UserBillsResponse
import bill.BillItemsResponse
import bimeconfig.BimeConfigResponse
import io.reactivex.rxjava3.core.Observable
import carbody.CarBodyResponse
import carbodyoffer.CarBodyOffersResponse
import carcomplete.CarCompleteResponse
import carddata.CardRepository
import carservices.CarServicesToggleResponse
import carservices.DrivingAccidentResponse
import carservices.NegativeScoreResponse
import carservices.TechnicalInspectionResponse
import channel.ChannelMessagesResponse
import channel.ChannelPageRequest
import channel.ChannelPageResponse
import component.ComponentsResponse
import app.config.InAppMessagingResponse
import app.config.VersionCheckResponse
import dana.DanaPdfResponse
import element.ElementModel
import flight.Airport
import flight.AirportSearchResponse
import flight.FlightBookRequest
import flight.FlightRefundRequest
import flight.FlightReserveResponse
import flight.FlightSearchResponse
import flight.FlightTicketLinkResponse
import flight.RefundPenaltyRequest
import flight.RefundPenaltyResponse
import charity.GiveawayDetailsResponse
import charity.GiveawayGetResponse
import charity.GiveawayRequest
import charity.GiveawayResponse
import charity.RecurrentCharityRequest
import charity.RecurrentPaymentResponse
import charity.RecurrentPaymentsResponse
import inquiry.BillInquiryResponse
import inquiry.InternetPackagesResponse
import bime.BimeCarsResponse
import bime.CarsResponse
import bime.BimeCitiesResponse
import bime.DeliveryTimesResponse
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import irankish.IranKishCardBody
import irankish.IranKishOrderBody
import irankish.IranKishPaymentBody
import irankish.IranKishTransferBody
import app.view.ext.LoginMode
import markup.Markup
import app.insurance.MyInsuranceResponse as InsuranceResponse
import app.network.ApiService
import okhttp3.RequestBody
import okhttp3.ResponseBody
import otp.OtpResponse
import parsian.MplTokenResponse
import payment.CreditConvertLimitsResponse
import payment.CreditWithdrawalResponse
import payment.IranKishInitRequest
import payment.IranKishInitResponse
import payment.IranKishValidateRequest
import payment.PaymentUrlResponse
import payment.TransactionStatusResponse
import app.preferences.PreferenceHelper
import profile.MyInformationRequest
import profile.MyInformationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import settings.AppSettingModelState
import session.Session
import api.shop.CartInvoiceRequest
import api.shop.CartResponse
import api.shop.CartTransactionResponse
import api.shop.CartTransactionsResponse
import api.shop.CategoryVitrinResponse
import api.shop.DeleteShopCartRequest
import api.shop.ProductFileResponse
import api.shop.ProductsResponse
import api.shop.ShopCartRequest
import api.shop.ShopMoreInfoResponse
import api.shop.SortKeysResponse
import api.shop.StoreAndSubCategoryListResponse
import api.shop.StoreVitrinResponse
import api.shop.WishlistResponse
import api.shop.WishlistUpdateResponse
import showcase.ListItems
import thirdparty.ThirdPartyOffersResponse
import thirdparty.ThirdPartyResponse
import transfer.AvailableBanksResponse
import transfer.BankData
import transfer.CardPasswordModels
import transfer.MoneyTransferFinalizeModels
import transfer.MoneyTransferInitiateResponse
import transfer.MoneyTransferResult
import transfer.MoneyTransferSubmitModels
import user.DeletedInviteesResponse
import user.DetailedMyReferIdsResponse
import user.FavoriteNumbersResponse
import user.InviteesCountResponse
import user.InviteesListResponse
import user.InviteesResponse
import user.InviteeModels
import user.MyRolesResponse
import user.PhoneNumber
import user.PreregisterFriendsRequest
import user.PreregisterFriendsResponse
import user.PreregisterFriendsSubmitResponse
import user.RecentlyUserBill
import user.RegisteredByPreRegistrationResponse
import user.ShortcutsResponse
import user.UsedNumbers
import user.User
import user.UserMessagesResponse
import user.WalletOverallDailyResponse
import user.WalletResponse

/**
 * mContext is used only by the connectivity check, and the other three constructor arguments
 * receive the forwarded calls. Because the class implements ApiService, CardRepository and
 * PreferenceHelper itself, it can be passed wherever any one of them is expected. Each override
 * must therefore keep that interface's exact signature and annotations.
 */
class AppDataManager(
    private val mContext: Context,
    private val mPreferencesHelper: PreferenceHelper,
    private val mApiHelper: ApiService,
    private val mDbHelper: CardRepository,
) : ApiService,
    CardRepository,
    PreferenceHelper,
    DataManager {
    /**
     * Debit card reads and writes go straight to mDbHelper. This class passes the returned
     * MutableList on as it is and never writes a caller's changes to that list back.
     */
    override fun getDebitCards(): MutableList<DebitCard> {
        return mDbHelper.getDebitCards()
    }

    /**
     * The flag is passed through unchanged. Which cards count as owned is decided by mDbHelper's
     * own query, not here.
     */
    override fun getDebitCardsByOwnership(ownsTheCard: Boolean): MutableList<DebitCard> {
        return mDbHelper.getDebitCardsByOwnership(ownsTheCard)
    }

    /**
     * The spread operator re-expands the vararg array, so mDbHelper receives the cards as separate
     * arguments. Passing card without the spread would not compile against a vararg DebitCard
     * parameter.
     */
    override fun insertDebitCards(vararg card: DebitCard) {
        mDbHelper.insertDebitCards(*card)
    }

    override fun deleteDebitCard(card: DebitCard) {
        mDbHelper.deleteDebitCard(card)
    }

    /**
     * Deletes by string id, for callers that hold no DebitCard object. deleteDebitCard above takes
     * the object instead.
     */
    override fun deleteDebitCardId(id: String) {
        mDbHelper.deleteDebitCardId(id)
    }

    /**
     * Same spread as insertDebitCards. An empty call passes an empty array on, and how that is
     * handled is left to mDbHelper.
     */
    override fun deleteDebitCards(vararg card: DebitCard) {
        mDbHelper.deleteDebitCards(*card)
    }

    /**
     * Empties the card store in one call. logout below does not call this, so stored cards survive
     * a logout.
     */
    override fun clearDebitCards() {
        mDbHelper.clearDebitCards()
    }

    /**
     * Read from mPreferencesHelper on every call. This class keeps no cached copy.
     */
    override fun getUniqueId(): String {
        return mPreferencesHelper.getUniqueId()
    }

    /**
     * Writes the whole session in one go and then notifies the single registered listener. logout
     * calls it with the logged-out mode and three empty strings.
     */
    override fun onLogin(
        loggedInMode: LoginMode,
        accessToken: String,
        refreshToken: String,
        tokenType: String,
    ) {
        // All four writes happen before the listener call, so anything the listener reads from
        // preferences already sees the new mode and tokens.
        setLoginMode(loggedInMode)
        saveAccessToken(accessToken)
        saveRefreshToken(refreshToken)
        saveTokenType(tokenType)
        // Despite its name, logoutListener runs on every onLogin call, logins included, and runs
        // again whenever logout goes through here.
        logoutListener.invoke()
    }
    /**
     * Clears the session on the device only. The server-side suspend logout(deviceId) further down
     * is a separate overload and is not called from here.
     */
    override fun logout() {
        // logoutListener fires inside this call, before the phone, user and used numbers below are
        // reset. A listener that reads them at that moment still sees the old values.
        onLogin(LoginMode.LOGGED_IN_MODE_LOGGED_OUT, "", "", "")
        saveTokenType("")
        // onLogin never touches the phone, user or used numbers, so logout resets these three
        // itself.
        savePhone("")
        // saveUser accepts null, and this is the place that drops the stored user.
        saveUser(null)
        // Replaces the whole stored value with a freshly built UsedNumbers(), rather than removing
        // numbers one by one through removeUsedNumber.
        saveUsedNumbers(UsedNumbers())
    }

    /**
     * Defaults to a no-op, so onLogin can invoke it before any screen has set one. Assigning a new
     * lambda replaces the previous one rather than adding to it.
     */
    override var logoutListener: (() -> Unit) = {}

    /**
     * Accepts null, unlike saveRefreshToken. What storing null means is decided by
     * mPreferencesHelper.
     */
    override fun saveAccessToken(accessToken: String?) {
        mPreferencesHelper.saveAccessToken(accessToken)
    }

    override fun saveRefreshToken(refreshToken: String) {
        mPreferencesHelper.saveRefreshToken(refreshToken)
    }

    /**
     * The header string is put together in mPreferencesHelper, not in this class.
     */
    override fun getAuthorizationHeader(): String {
        return mPreferencesHelper.getAuthorizationHeader()
    }

    override fun getAccessToken(): String {
        return mPreferencesHelper.getAccessToken()
    }

    /**
     * The stored access token, as the screens read it.
     */
    override fun getSession(): Session {
        return Session(getAccessToken())
    }

    /**
     * True when the device has a connected network; the server itself is not contacted.
     */
    override fun isNetworkAvailable(): Boolean {
        // getSystemService returns a plain object for a service name, so the cast is needed to
        // reach the network info.
        val connectivity = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active. The safe call then gives null, and
        // comparing with true turns that into false instead of throwing.
        return connectivity.activeNetworkInfo?.isConnected == true
    }

    override fun getPhone(): String {
        return mPreferencesHelper.getPhone()
    }


    override fun savePhone(phone: String) {
        return mPreferencesHelper.savePhone(phone)
    }

    override fun saveNotificationId(id: String) {
        return mPreferencesHelper.saveNotificationId(id)
    }

    /**
     * Nullable, unlike getPhone, so callers must handle null.
     */
    override fun getNotificationId(): String? {
        return mPreferencesHelper.getNotificationId()
    }

    override fun saveUsedNumbers(usedNumbers: UsedNumbers) {
        mPreferencesHelper.saveUsedNumbers(usedNumbers)
    }

    override fun getUsedNumbers(): UsedNumbers {
        return mPreferencesHelper.getUsedNumbers()
    }

    /**
     * Adds one number to the stored UsedNumbers, whereas saveUsedNumbers replaces the whole value.
     */
    override fun addUsedNumber(number: PhoneNumber) {
        mPreferencesHelper.addUsedNumber(number)
    }

    /**
     * The Boolean comes from mPreferencesHelper and is returned unchanged.
     */
    override fun removeUsedNumber(number: PhoneNumber): Boolean {
        return mPreferencesHelper.removeUsedNumber(number)
    }

    override fun saveUser(user: User?) {
        return mPreferencesHelper.saveUser(user)
    }

    override fun getUser(): User? {
        return mPreferencesHelper.getUser()
    }

    /**
     * Returns the stored integer rather than a LoginMode. That is why the two checks below compare
     * against a mode's type field.
     */
    override fun getLoginMode(): Int {
        return mPreferencesHelper.getLoginMode()
    }

    override fun setLoginMode(mode: LoginMode) {
        return mPreferencesHelper.setLoginMode(mode)
    }

    /**
     * Worked case: after setLoginMode(LoginMode.LOGGED_IN_MODE_GUEST), getLoginMode returns
     * LOGGED_IN_MODE_GUEST.type, so this returns true. Any stored value other than that type gives
     * false.
     */
    override fun isGuestMode(): Boolean {
        return getLoginMode() == LoginMode.LOGGED_IN_MODE_GUEST.type
    }

    /**
     * Same comparison as isGuestMode, but against LOGGED_IN_MODE_SERVER.type. Both checks read the
     * same stored integer on each call.
     */
    override fun isServerMode(): Boolean {
        return getLoginMode() == LoginMode.LOGGED_IN_MODE_SERVER.type
    }

    /**
     * Only ever marks the flag as seen. Nothing in this class sets it back.
     */
    override fun setLearnIncomeSeen() {
        return mPreferencesHelper.setLearnIncomeSeen()
    }

    override fun isLearnIncomeSeen(): Boolean {
        return mPreferencesHelper.isLearnIncomeSeen()
    }

    /**
     * Takes an explicit flag, unlike setLearnIncomeSeen, so onboarding can be set back to not
     * shown.
     */
    override fun setOnboardingShown(isShow: Boolean) {
        mPreferencesHelper.setOnboardingShown(isShow)
    }

    override fun isOnboardingShown(): Boolean {
        return mPreferencesHelper.isOnboardingShown()
    }

    /**
     * Takes a flight Airport, but getSelectedAirports returns LastSelectedAirport entries. Turning
     * one into the other is left to mPreferencesHelper.
     */
    override fun saveSelectedAirport(airport: Airport) {
        mPreferencesHelper.saveSelectedAirport(airport)
    }

    override fun getSelectedAirports(): ArrayList<LastSelectedAirport> {
        return mPreferencesHelper.getSelectedAirports()
    }

    /**
     * logout calls this with an empty string right after onLogin has already stored one.
     */
    override fun saveTokenType(tokenType: String) {
        return mPreferencesHelper.saveTokenType(tokenType)
    }

    /**
     * Same user/info endpoint as getUserInfo. This one returns an Observable, while getUserInfo
     * suspends and returns the body directly.
     */
    @GET("user/info")
    override fun fetchUserInfo(): Observable<UserInfoResponse> {
        // Like every network override below, this returns mApiHelper's Observable or value
        // unchanged. No threading, retry or error mapping is added in this class.
        return mApiHelper.fetchUserInfo()
    }

    @GET("user/wallet/details")
    override fun getWalletDetails(@Query("page") page: Int): Observable<WalletResponse> {
        // Paged by the page query parameter. fetchLatestWallet and getLatestWallet use other
        // wallet paths with free-form query maps instead.
        return mApiHelper.getWalletDetails(page)
    }

    @PATCH("user/verification")
    override fun submitVerificationCode(@Query("code") verifyCode: String): Observable<GenericResponse> {
        // The code travels as a query parameter on a PATCH, not in a request body.
        return mApiHelper.submitVerificationCode(verifyCode)
    }

    @GET("user/verification/resendSms")
    override fun resendVerificationSms(): Observable<GenericResponse> {
        // Uses the verification path plus resendSms, with no parameters.
        return mApiHelper.resendVerificationSms()
    }

    @PUT("user/referer")
    override fun updateReferer(@Body refer: ReferRequest): Observable<ReferResponse> {
        // Sends a JSON body built from ReferRequest. updateReferralId below sends a single form
        // field instead.
        return mApiHelper.updateReferer(refer)
    }

    @FormUrlEncoded
    @PUT("user/referid")
    override fun updateReferralId(@Field("referid") id: String): Observable<GenericResponse> {
        return mApiHelper.updateReferralId(id)
    }

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/referid")
    override suspend fun deleteReferralId(@Field("referid") referId: String): GenericResponse {
        // Retrofit's plain DELETE annotation cannot carry a body, and a form-encoded referid field
        // needs one. The generic HTTP annotation with hasBody = true is used for that reason.
        // deleteBankAccount, deleteFavoriteNumber, deleteBillCart and the other body-carrying
        // deletes follow the same pattern.
        return mApiHelper.deleteReferralId(referId)
    }

    @GET("user/registeredByPreRegistration")
    override fun getRegisteredByPreRegistration(@Query("page") page: Int): Observable<RegisteredByPreRegistrationResponse> {
        // Paged by page alone. getDeletedInvitees below follows the same paging shape on its own
        // path.
        return mApiHelper.getRegisteredByPreRegistration(page)
    }

    @GET("user/invitees/deleted/all")
    override fun getDeletedInvitees(@Query("page") page: Int): Observable<DeletedInviteesResponse> {
        return mApiHelper.getDeletedInvitees(page)
    }

    @FormUrlEncoded
    @POST("v2/auth/otp")
    override fun requestOtp(@FieldMap data: Map<String, String>): Observable<OtpResponse> {
        // Each map entry becomes one form field. Which keys the server expects is left entirely to
        // callers.
        return mApiHelper.requestOtp(data)
    }

    @FormUrlEncoded
    @POST("v2/auth/otp/login")
    override fun loginWithOtp(@FieldMap data: Map<String, String>): Observable<LoginResponse> {
        // Posts to the otp path plus /login and returns the full LoginResponse, whereas login
        // below returns only LoginResponse.LoginData.
        return mApiHelper.loginWithOtp(data)
    }

    @FormUrlEncoded
    @POST("auth/login")
    override fun login(@FieldMap data: Map<String, String>): Observable<LoginResponse.LoginData> {
        return mApiHelper.login(data)
    }

    @FormUrlEncoded
    @POST("auth/logout")
    override suspend fun logout(@Field("deviceUID") deviceId: String): GenericResponse {
        // This is the server call, distinct from the parameterless logout() above. Calling one
        // never triggers the other, so a full sign-out needs both.
        return mApiHelper.logout(deviceId)
    }

    @FormUrlEncoded
    @POST("handshake")
    override fun handshake(@FieldMap data: Map<String, String>): Observable<VersionCheckResponse> {
        // Form fields come from the map as given, and the reply is decoded as a
        // VersionCheckResponse.
        return mApiHelper.handshake(data)
    }

    @FormUrlEncoded
    @PUT("auth/password/change")
    override fun changePassword(
        @Field("oldpass") oldPass: String,
        @Field("password") newPass: String,
    ): Observable<GenericResponse> {
        // The old value goes under oldpass and the new one under password. changePasswordWithToken
        // uses that same password field name.
        return mApiHelper.changePassword(oldPass, newPass)
    }

    @POST("v2/auth/otp/setPassword")
    override fun setPasswordWithOtp(@Body setPasswordRequest: SetPasswordRequest): Observable<OtpResponse> {
        // Sends a JSON body rather than form fields, and replies with an OtpResponse, not a
        // GenericResponse.
        return mApiHelper.setPasswordWithOtp(setPasswordRequest)
    }

    @FormUrlEncoded
    @POST("auth/password/forgot")
    override fun forgotPassword(@Field("phone") phone: String): Observable<GenericResponse> {
        // Posts only the phone form field.
        return mApiHelper.forgotPassword(phone)
    }

    @FormUrlEncoded
    @PUT("auth/password/change/token")
    override fun changePasswordWithToken(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("password") password: String,
    ): Observable<GenericResponse> {
        // Needs phone and token together with the new password. The phone field has the same name
        // forgotPassword posts.
        return mApiHelper.changePasswordWithToken(phone, token, password)
    }

    @GET("user/info")
    override suspend fun getUserInfo(): UserInfoResponse {
        // Same path as fetchUserInfo, but a suspend call. updateUserInfo uses this path with PUT
        // and form fields.
        return mApiHelper.getUserInfo()
    }

    @FormUrlEncoded
    @PUT("user/info")
    override fun updateUserInfo(@FieldMap data: Map<String, String>): Observable<GenericResponse> {
        // Each map entry becomes one form field on the PUT.
        return mApiHelper.updateUserInfo(data)
    }

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/bank/iban")
    override fun deleteBankAccount(@Field("iban") iban: String): Observable<GenericResponse> {
        // The account is identified by iban alone. addBankAccount and updateBankAccount send the
        // full set of four fields.
        return mApiHelper.deleteBankAccount(iban)
    }

    @GET("user/verification")
    override fun getIdentityVerification(): Observable<IdentityVerificationResponse> {
        // Reads from the same path that submitVerificationCode patches and
        // updateVerificationDocument puts to.
        return mApiHelper.getIdentityVerification()
    }

    @PUT("user/verification")
    override fun updateVerificationDocument(@Body body: RequestBody): Observable<IdentityVerificationResponse> {
        // The caller builds the whole RequestBody, including its content type. This class adds no
        // encoding of its own.
        return mApiHelper.updateVerificationDocument(body)
    }

    @FormUrlEncoded
    @POST("user/bank/iban")
    override fun addBankAccount(
        @Field("iban") iban: String,
        @Field("fname") fName: String,
        @Field("lname") lName: String,
        @Field("bank") bank: String,
    ): Observable<GenericResponse> {
        // POST creates the account. updateBankAccount sends the same four fields with PUT instead.
        return mApiHelper.addBankAccount(iban, fName, lName, bank)
    }

    @FormUrlEncoded
    @PUT("user/bank/iban")
    override fun updateBankAccount(
        @Field("iban") iban: String,
        @Field("fname") fName: String,
        @Field("lname") lName: String,
        @Field("bank") bank: String,
    ): Observable<GenericResponse> {
        return mApiHelper.updateBankAccount(iban, fName, lName, bank)
    }

    @GET("transaction")
    override fun getTransactions(
        @QueryMap data: Map<String, Boolean>,
        @Query("page") page: Int,
    ): Observable<TransactionStatusResponse> {
        // Each Boolean map entry becomes a query parameter written as true or false, followed by
        // page. For example, a map of k to true with page 2 requests transaction?k=true&page=2.
        return mApiHelper.getTransactions(data, page)
    }

    @GET("transaction/{identifier}")
    override fun getTransaction(@Path("identifier") identifier: String): Observable<TransactionStatusResponse> {
        // Same path shape as deleteTransaction. This one reads with GET, that one removes with
        // DELETE.
        return mApiHelper.getTransaction(identifier)
    }

    @GET("services/getAllBanksListWithStatus")
    override fun getAllBanks(): Observable<BankData> {
        // A different endpoint from getAvailableBanks, with a different response type, BankData.
        return mApiHelper.getAllBanks()
    }

    @GET("services/availableBanks")
    override fun getAvailableBanks(): Observable<AvailableBanksResponse> {
        return mApiHelper.getAvailableBanks()
    }

    @GET("products/bime/myInsurances")
    override fun getMyInsurances(): Observable<InsuranceResponse> {
        // InsuranceResponse is an import alias of the MyInsuranceResponse model.
        return mApiHelper.getMyInsurances()
    }

    /**
     * A local copy only. fetchGeneralProfits gets the server value, and nothing in this class
     * saves it here, so callers must call saveGeneralProfits themselves. Returns null when
     * mPreferencesHelper has nothing to give.
     */
    override fun getGeneralProfits(): GeneralProfitsResponse.Data.GeneralProfits? {
        return mPreferencesHelper.getGeneralProfits()
    }

    override fun saveGeneralProfits(generalProfits: GeneralProfitsResponse.Data.GeneralProfits) {
        mPreferencesHelper.saveGeneralProfits(generalProfits)
    }

    /**
     * Read and write go through mPreferencesHelper as a whole AppSettingModelState.
     */
    override fun getSettings(): AppSettingModelState {
        return mPreferencesHelper.getSettings()
    }

    override fun getSavedDestinationCards(): ArrayList<SavedDestinationCard> {
        return mPreferencesHelper.getSavedDestinationCards()
    }

    /**
     * Saved under the transaction identifier together with the destination card number.
     * getSavedDestinationCards reads the list back.
     */
    override fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String) {
        mPreferencesHelper.saveDestinationCard(transactionIdentifier, destinationCardNumber)
    }

    override fun saveSettings(setting: AppSettingModelState) {
        return mPreferencesHelper.saveSettings(setting)
    }

    /**
     * Only a getter for this value exists in this class.
     */
    override fun getRecentlyUserBill(): RecentlyUserBill {
        return mPreferencesHelper.getRecentlyUserBill()
    }

    @GET("user/myInformation")
    override suspend fun getMyInformation(): MyInformationResponse {
        // Same path as fetchMyInformation, as a suspend call. updateMyInformation and
        // deleteMyInformation use the same path with PUT and DELETE.
        return mApiHelper.getMyInformation()
    }

    @GET("user/message")
    override suspend fun getUserMessages(): UserMessagesResponse {
        return mApiHelper.getUserMessages()
    }

    /**
     * Money transfer uses one path, transaction/{secret}, for three steps told apart by HTTP
     * method. POST submits the transfer, PATCH (performRequestCardPassword) asks for the card
     * password, and PUT (performMoneyTransferFinalize) completes it. The last two also carry
     * identifier as a query parameter.
     */
    @POST("transaction/{secret}")
    override fun submitMoneyTransfer(
        @Path("secret") secret: String,
        @Body data: MoneyTransferSubmitModels.Body,
    ): Observable<MoneyTransferInitiateResponse> {
        return mApiHelper.submitMoneyTransfer(secret, data)
    }

    @PATCH("transaction/{secret}")
    override fun performRequestCardPassword(
        @Path("secret") secret: String,
        @Query("identifier") identifier: String,
        @Body data: CardPasswordModels.Body,
    ): Observable<GenericResponse> {
        return mApiHelper.performRequestCardPassword(secret, identifier, data)
    }

    @PUT("transaction/{secret}")
    override fun performMoneyTransferFinalize(
        @Path("secret") secret: String,
        @Query("identifier") identifier: String,
        @Body data: MoneyTransferFinalizeModels.Body,
    ): Observable<MoneyTransferResult> {
        return mApiHelper.performMoneyTransferFinalize(secret, identifier, data)
    }

    @HTTP(hasBody = false, method = "DELETE", path = "transaction/{identifier}")
    override fun deleteTransaction(@Path("identifier") identifier: String): Observable<GenericResponse> {
        // hasBody = false, so identifier travels only in the path.
        return mApiHelper.deleteTransaction(identifier)
    }

    @POST("transaction/transferMoney/cardToCard/blind")
    override fun transferCardToCardBlind(): Observable<PaymentUrlResponse> {
        // POSTs with no parameters and no body. The reply is a PaymentUrlResponse, like the other
        // payment starters.
        return mApiHelper.transferCardToCardBlind()
    }

    @PUT("user/favoriteNumbers")
    override fun addFavoriteNumber(@Body userPhoneNumber: PhoneNumber): Observable<FavoriteNumbersResponse> {
        // PUT adds, PATCH updates and DELETE removes, all on one path, and each returns
        // FavoriteNumbersResponse.
        return mApiHelper.addFavoriteNumber(userPhoneNumber)
    }

    @PATCH("user/favoriteNumbers")
    override fun updateFavoriteNumber(@Body userPhoneNumber: PhoneNumber): Observable<FavoriteNumbersResponse> {
        return mApiHelper.updateFavoriteNumber(userPhoneNumber)
    }

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/favoriteNumbers")
    override fun deleteFavoriteNumber(@Field("phoneNumber") number: String): Observable<FavoriteNumbersResponse> {
        // Identifies the entry by its phoneNumber form field only.
        return mApiHelper.deleteFavoriteNumber(number)
    }

    @FormUrlEncoded
    @POST("transaction/credit/withdrawal")
    override fun performWithdrawalTransaction(
        @Field("iban") iban: String?,
        @Field("amountRial") amountRial: String,
        @Field("type") type: String,
    ): Observable<CreditWithdrawalResponse> {
        // Under Retrofit, a null Field value is left out of the form body, so a null iban sends
        // only amountRial and type.
        return mApiHelper.performWithdrawalTransaction(iban, amountRial, type)
    }

    @GET("user/roles/my")
    override suspend fun getMyRoles(): MyRolesResponse {
        // Suspend call with no parameters, answered by a MyRolesResponse.
        return mApiHelper.getMyRoles()
    }

    @GET("user/shortcuts")
    override fun getShortcuts(): Observable<ShortcutsResponse> {
        // Add and delete return the same ShortcutsResponse type as this read.
        return mApiHelper.getShortcuts()
    }

    @FormUrlEncoded
    @POST("user/shortcuts")
    override fun addShortcut(@Field("transactionId") transactionId: String): Observable<ShortcutsResponse> {
        // Adds by the transactionId form field, while deleteShortcut removes by the identifier in
        // its path.
        return mApiHelper.addShortcut(transactionId)
    }

    @HTTP(hasBody = false, method = "DELETE", path = "user/shortcuts/{identifier}")
    override fun deleteShortcut(@Path("identifier") identifier: String): Observable<ShortcutsResponse> {
        return mApiHelper.deleteShortcut(identifier)
    }

    @GET("user/wallet/latest")
    override fun fetchLatestWallet(@QueryMap data: Map<String, String>): Observable<WalletResponse> {
        // Same path as the suspend getLatestWallet. Each map entry becomes one query parameter.
        return mApiHelper.fetchLatestWallet(data)
    }

    @GET("user/wallet/overalldaily")
    override fun fetchWalletOverallDaily(@QueryMap data: Map<String, String>): Observable<WalletOverallDailyResponse> {
        // Observable form of getWalletOverallDaily on the same path.
        return mApiHelper.fetchWalletOverallDaily(data)
    }

    override fun clearLocalData() {
        // Forwarded to mApiHelper, not to mPreferencesHelper or mDbHelper. What gets cleared is
        // decided there, and logout does not call it.
        mApiHelper.clearLocalData()
    }

    @GET("user/bills")
    override fun getUserBills(): Observable<UserBillsResponse> {
        // Observable twins of fetchUserBills and removeUserBill, on the same paths.
        return mApiHelper.getUserBills()
    }

    @POST("user/bills")
    override fun createUserBills(@Body userBillsRequest: UserBillsRequest): Observable<UserBillsResponse> {
        // Creates bills from a JSON UserBillsRequest body. The reply is the same UserBillsResponse
        // type as the read.
        return mApiHelper.createUserBills(userBillsRequest)
    }

    @HTTP(hasBody = false, method = "DELETE", path = "user/bills/{identifier}")
    override fun deleteUserBill(@Path("identifier") identifier: String): Observable<UserBillsResponse> {
        return mApiHelper.deleteUserBill(identifier)
    }

    @GET("transaction/bill/cart/{cartName}")
    override fun getBillCartByName(@Path("cartName") cartName: String): Observable<PaymentUrlResponse> {
        // Lives under transaction/bill/cart and returns a PaymentUrlResponse. It is not the
        // billCart path used by getBillCart, addBillCart and deleteBillCart.
        return mApiHelper.getBillCartByName(cartName)
    }

    @FormUrlEncoded
    @PUT("products/bime/car/complete")
    override fun completeCarInsurance(@FieldMap data: Map<String, String>): Observable<CarCompleteResponse> {
        // PUT to this path. completeCarInsuranceUpdate sends form fields to the same path with
        // PATCH.
        return mApiHelper.completeCarInsurance(data)
    }

    @GET("user/myReferIds")
    override fun getMyReferIds(): Observable<InviteeModels> {
        // Observable read of the refer ids. getDetailedMyReferIds reads a differently named path.
        return mApiHelper.getMyReferIds()
    }

    @GET("user/latestInvitees")
    override fun getLatestInvitees(@QueryMap data: Map<String, String>): Observable<InviteesResponse> {
        // Same path as the suspend performGetLatestInvitees. The map entries become query
        // parameters.
        return mApiHelper.getLatestInvitees(data)
    }

    @GET("user/preregisterFriends")
    override fun getPreregisterFriendsPage(
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
    ): Observable<PreregisterFriendsResponse> {
        // Paged form of the same path as getPreregisterFriendsList, which sends no paging
        // parameters.
        return mApiHelper.getPreregisterFriendsPage(page, numberInPage)
    }

    @POST("user/preregisterFriends")
    override fun submitPreregisterFriends(@Body request: PreregisterFriendsRequest): Observable<PreregisterFriendsSubmitResponse> {
        // POSTs a JSON body to the same path that the two reads use with GET.
        return mApiHelper.submitPreregisterFriends(request)
    }

    @GET("products/bime/payment/{identifier}")
    override fun getBimePayment(@Path("identifier") identifier: String): Observable<PaymentUrlResponse> {
        // Identifier goes in the path, and the reply is a PaymentUrlResponse.
        return mApiHelper.getBimePayment(identifier)
    }

    @FormUrlEncoded
    @POST("products/bime/car/thirdParty")
    override fun purchaseThirdPartyInsurance(@FieldMap data: Map<String, String>): Observable<ThirdPartyResponse> {
        // Form fields come from the map. getThirdPartyOffers posts to the same path plus /offers.
        return mApiHelper.purchaseThirdPartyInsurance(data)
    }

    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    override fun checkPreRegistration(@Path("mobileNumber") mobileNumber: String): Observable<PreRegisterResponse> {
        // The mobile number is placed directly in the path, so it is URL-encoded as a path
        // segment.
        return mApiHelper.checkPreRegistration(mobileNumber)
    }

    @GET("products/insurance/dana/mehreDana/{id}/pdf")
    override fun getMehreDanaPdf(@Path("id") identifier: String): Observable<DanaPdfResponse> {
        // The id goes in the path between mehreDana and pdf.
        return mApiHelper.getMehreDanaPdf(identifier)
    }

    @FormUrlEncoded
    @PUT("products/bime/car/body")
    override fun updateCarBody(@FieldMap data: Map<String, String>): Observable<CarBodyResponse> {
        // PUT to this path. submitCarBodyInsurance POSTs to the same path with the same kind of
        // form fields.
        return mApiHelper.updateCarBody(data)
    }

    @POST("products/bime/uploader")
    override fun uploadBimeFile(@Body body: RequestBody): Observable<FileUploadResponse> {
        // Raw RequestBody built by the caller, as with updateVerificationDocument.
        return mApiHelper.uploadBimeFile(body)
    }

    @FormUrlEncoded
    @PATCH("products/bime/car/complete")
    override fun completeCarInsuranceUpdate(@FieldMap data: Map<String, String>): Observable<CarCompleteResponse> {
        return mApiHelper.completeCarInsuranceUpdate(data)
    }

    @FormUrlEncoded
    @POST("products/bime/car/body")
    override fun submitCarBodyInsurance(@FieldMap data: Map<String, String>): Observable<CarBodyResponse> {
        return mApiHelper.submitCarBodyInsurance(data)
    }

    @GET("products/bime/car/invoice/{identifier}")
    override fun getCarInsuranceInvoice(@Path("identifier") identifier: String): Observable<CarsResponse> {
        // Returns CarsResponse, the same type name this class imports alongside BimeCarsResponse.
        return mApiHelper.getCarInsuranceInvoice(identifier)
    }

    @FormUrlEncoded
    @POST("products/bime/car/body/offers")
    override fun getCarBodyOffers(@FieldMap data: Map<String, String>): Observable<CarBodyOffersResponse> {
        // Uses POST with form fields, even though it only asks for offers.
        return mApiHelper.getCarBodyOffers(data)
    }

    @FormUrlEncoded
    @POST("products/bime/car/thirdParty/offers")
    override fun getThirdPartyOffers(@FieldMap data: Map<String, String>): Observable<ThirdPartyOffersResponse> {
        return mApiHelper.getThirdPartyOffers(data)
    }

    @GET("products/bime/cars")
    override fun getBimeCars(): Observable<BimeCarsResponse> {
        // Both lists are read with no parameters. getShopCities returns the same
        // BimeCitiesResponse type as getBimeCities.
        return mApiHelper.getBimeCars()
    }

    @GET("products/bime/cities")
    override fun getBimeCities(): Observable<BimeCitiesResponse> {
        return mApiHelper.getBimeCities()
    }

    @GET("services/toggle/carServices")
    override fun getCarServicesToggle(): Observable<CarServicesToggleResponse> {
        // A GET with no parameters, answered by a CarServicesToggleResponse.
        return mApiHelper.getCarServicesToggle()
    }

    @FormUrlEncoded
    @POST("services/rahvar/drivingAccident")
    override fun getDrivingAccidentScore(@Field("vin") VIN: String): Observable<DrivingAccidentResponse> {
        // Sends the vin form field. getTechnicalInspection posts the same field to a sibling path.
        return mApiHelper.getDrivingAccidentScore(VIN)
    }

    @FormUrlEncoded
    @POST("services/rahvar/negativeScore")
    override fun getNegativeScore(
        @Field("licenseNumber") license: String
    ): Observable<NegativeScoreResponse> {
        // Sends licenseNumber rather than vin.
        return mApiHelper.getNegativeScore(license)
    }

    @FormUrlEncoded
    @POST("services/rahvar/technicalInspection")
    override fun getTechnicalInspection(@Field("vin") VIN: String): Observable<TechnicalInspectionResponse> {
        return mApiHelper.getTechnicalInspection(VIN)
    }

    @GET("products/bime/deliveryTimes/{identifier}")
    override fun getDeliveryTimes(
        @Path("identifier") identifier: String,
        @Query("city") city: String,
    ): Observable<DeliveryTimesResponse> {
        // Identifier goes in the path and city in the query. For example, "a" and "b" request
        // products/bime/deliveryTimes/a?city=b.
        return mApiHelper.getDeliveryTimes(identifier, city)
    }

    @FormUrlEncoded
    @POST("transaction/bill/utility")
    override fun payUtilityBill(@FieldMap data: Map<String, String>): Observable<PaymentUrlResponse> {
        // Three pay calls that each post the caller's map as form fields and return a
        // PaymentUrlResponse.
        return mApiHelper.payUtilityBill(data)
    }

    @FormUrlEncoded
    @POST("transaction/mobile/topup")
    override fun payMobileTopUp(@FieldMap data: Map<String, String>): Observable<PaymentUrlResponse> {
        return mApiHelper.payMobileTopUp(data)
    }

    @FormUrlEncoded
    @POST("transaction/mobile/internet")
    override fun payMobileInternet(@FieldMap data: Map<String, String>): Observable<PaymentUrlResponse> {
        return mApiHelper.payMobileInternet(data)
    }

    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
    override suspend fun inquirePhoneBills(
        @Path("operator") operator: String,
        @Path("phoneNumber") phoneNumber: String,
    ): BillPageResponse {
        // The older-shaped path with an operator segment. inquirePhoneBill below uses the v2 path
        // without the operator, yet returns the same BillPageResponse.
        return mApiHelper.inquirePhoneBills(operator, phoneNumber)
    }

    @GET("services/bill/v2/inquiry/phone/{phoneNumber}")
    override suspend fun inquirePhoneBill(@Path("phoneNumber") phoneNumber: String): BillPageResponse {
        return mApiHelper.inquirePhoneBill(phoneNumber)
    }

    @GET("services/bill/v2/inquiry/electricity/{billId}")
    override suspend fun inquireElectricityBill(@Path("billId") billId: String): BillsResponse {
        // Each utility inquiry has its own response type: electricity BillsResponse, water
        // BillItemsResponse and gas BillListResponse.
        return mApiHelper.inquireElectricityBill(billId)
    }

    @GET("services/bill/v2/inquiry/water/{billId}")
    override suspend fun inquireWaterBill(@Path("billId") billId: String): BillItemsResponse {
        return mApiHelper.inquireWaterBill(billId)
    }

    @GET("services/bill/v2/inquiry/gas/{gasId}/{type}")
    override suspend fun getGasBill(
        @Path("gasId") gasId: String,
        @Path("type") type: String,
    ): BillListResponse {
        // Both gasId and type are path segments, in that order.
        return mApiHelper.getGasBill(gasId, type)
    }

    @GET("billCart")
    override suspend fun getBillCart(): BillCartResponse {
        // Reads the cart that addBillCart (PUT) and deleteBillCart (DELETE with body) change on
        // the same path.
        return mApiHelper.getBillCart()
    }

    /**
     * The amount is in toman, not rial. Same endpoint as donateGoodwillCharity: this one returns
     * an Observable, while donateGoodwillCharity suspends and returns the body.
     */
    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    override fun donateGoodwill(
        @Field("amountToman") amount: String,
        @Field("charityId") id: String,
    ): Observable<PaymentUrlResponse> {
        return mApiHelper.donateGoodwill(amount, id)
    }

    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    override suspend fun donateGoodwillCharity(
        @Field("amountToman") amount: String,
        @Field("charityId") id: String,
    ): PaymentUrlResponse {
        return mApiHelper.donateGoodwillCharity(amount, id)
    }

    @FormUrlEncoded
    @POST("notification/id")
    override fun registerNotificationId(@FieldMap data: Map<String, String>): Observable<Response<ResponseBody>> {
        // Returns the raw Retrofit Response with an unread ResponseBody, so the caller sees the
        // status code and must consume or close the body. This is separate from
        // saveNotificationId, which only stores the id locally.
        return mApiHelper.registerNotificationId(data)
    }

    /**
     * The amount is in toman; performWithdrawalTransaction takes rial instead.
     */
    @FormUrlEncoded
    @POST("transaction/credit/add")
    override fun addCredit(@Field("amountToman") credit: String): Observable<PaymentUrlResponse> {
        return mApiHelper.addCredit(credit)
    }

    @FormUrlEncoded
    @POST("pay/credit")
    override fun payCredit(@Field("identifier") identifier: String): Observable<TransactionStatusResponse> {
        // Posts only the identifier form field and replies with a TransactionStatusResponse.
        return mApiHelper.payCredit(identifier)
    }

    @POST("ticket/flight/book")
    override fun bookFlight(@Body data: FlightBookRequest): Observable<PaymentUrlResponse> {
        // JSON body. bookFlight returns a PaymentUrlResponse, while refundFlight returns a
        // GenericResponse.
        return mApiHelper.bookFlight(data)
    }

    @POST("ticket/flight/refund")
    override fun refundFlight(@Body refundRequest: FlightRefundRequest): Observable<GenericResponse> {
        return mApiHelper.refundFlight(refundRequest)
    }

    @FormUrlEncoded
    @POST("ticket/flight/reserve")
    override fun reserveFlight(@FieldMap data: HashMap<String, String>): Observable<FlightReserveResponse> {
        // Declared with HashMap rather than Map, so callers must pass a HashMap. Its entries
        // become form fields.
        return mApiHelper.reserveFlight(data)
    }

    @GET("airline/airport/search/name")
    override fun searchAirports(@Query("match") match: String): Observable<AirportSearchResponse> {
        // The search text goes in the match query parameter.
        return mApiHelper.searchAirports(match)
    }

    @GET("ticket/flight/generateTicketDownloadLink/{id}")
    override fun getFlightTicketDownloadLink(@Path("id") id: String): Observable<FlightTicketLinkResponse> {
        return mApiHelper.getFlightTicketDownloadLink(id)
    }

    @POST("ticket/flight/refundPenaltyAmount")
    override fun getRefundPenaltyAmount(@Body refundRequest: RefundPenaltyRequest): Observable<RefundPenaltyResponse> {
        // Same kind of request as refundFlight but a separate path, and it returns the penalty
        // response instead.
        return mApiHelper.getRefundPenaltyAmount(refundRequest)
    }

    @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}")
    override fun searchFlights(
        @Path("trip_type") tripType: String,
        @Path("adult") adult: Int,
        @Path("child") child: Int,
        @Path("infant") infant: Int,
        @Path("departure") departure: String,
        @Path("destination") destination: String,
        @Path("departure_date") departureDate: String,
        @Path("return_date") returnDate: String
    ): Observable<FlightSearchResponse> {
        // Arguments fill the eight path segments in order, with Ints written as decimal text. For
        // example, t, 2, 1, 0, A, B, d1, d2 request ticket/flight/search/t/2/1/0/A/B/d1/d2.
        return mApiHelper.searchFlights(
            tripType,
            adult,
            child,
            infant,
            departure,
            destination,
            departureDate,
            returnDate
        )
    }

    @GET("services/bill/inquiry/{billid}/{paymentid}")
    override fun inquireBill(
        @Path("billid") billId: String,
        @Path("paymentid") paymentId: String,
    ): Observable<BillInquiryResponse> {
        // billId and paymentId are both required path segments, so an Observable inquiry needs
        // both.
        return mApiHelper.inquireBill(billId, paymentId)
    }

    @GET("services/bill/v2/inquiry/tickets/{barcode}")
    override fun inquireTicketBill(@Path("barcode") barcode: String): Observable<BillInfoResponse> {
        // The barcode is the only input, carried in the path.
        return mApiHelper.inquireTicketBill(barcode)
    }

    @GET("services/mobile/topUp")
    override fun getMobileTopUpConfig(): Observable<MobileTopUpResponse> {
        // A GET with no parameters, answered by a MobileTopUpResponse.
        return mApiHelper.getMobileTopUpConfig()
    }

    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
    override fun inquireInternetBill(
        @Path("provider") provider: String,
        @Path("sim_type") simType: String,
        @Path("phone") phone: String,
    ): Observable<InternetPackagesResponse> {
        // Provider, SIM type and phone fill three path segments in that order.
        return mApiHelper.inquireInternetBill(provider, simType, phone)
    }

    @GET("products/bime/configs/{type}")
    override fun getBimeConfig(@Path("type") type: String): Observable<BimeConfigResponse> {
        // getThirdPartyConfig requests the same path, and the reply is decoded into
        // ThirdPartyConfigResponse there instead of BimeConfigResponse.
        return mApiHelper.getBimeConfig(type)
    }

    @GET("products/bime/configs/{type}")
    override fun getThirdPartyConfig(@Path("type") type: String): Observable<ThirdPartyConfigResponse> {
        return mApiHelper.getThirdPartyConfig(type)
    }

    @POST("mpl/irankish/init/{identifier}")
    override fun initIranKishPayment(
        @Path("identifier") identifier: String,
        @Body body: IranKishInitRequest,
    ): Observable<IranKishInitResponse> {
        // Identifier goes in the path and the init request in a JSON body.
        // initIranKishMoneyTransfer below has no identifier segment.
        return mApiHelper.initIranKishPayment(identifier, body)
    }

    @POST("mpl/irankish/validate/{identifier}")
    override fun validateIranKishPayment(
        @Path("identifier") identifier: String,
        @Body body: IranKishValidateRequest<IranKishPaymentBody>,
    ): Observable<TransactionStatusResponse> {
        // Four validate methods post to this same validate/{identifier} path. Only the type
        // argument of IranKishValidateRequest differs, which selects the body model that gets
        // serialized.
        return mApiHelper.validateIranKishPayment(identifier, body)
    }

    @POST("mpl/irankish/validate/{identifier}")
    override fun validateIranKishCard(
        @Path("identifier") identifier: String,
        @Body body: IranKishValidateRequest<IranKishCardBody>,
    ): Observable<TransactionStatusResponse> {
        return mApiHelper.validateIranKishCard(identifier, body)
    }

    @POST("mpl/irankish/initMoneyTransfer")
    override fun initIranKishMoneyTransfer(@Body iranKishInitBody: IranKishInitRequest): Observable<IranKishInitResponse> {
        return mApiHelper.initIranKishMoneyTransfer(iranKishInitBody)
    }

    @POST("mpl/irankish/validate/{identifier}")
    override fun validateIranKishTransfer(
        @Path("identifier") identifier: String,
        @Body body: IranKishValidateRequest<IranKishTransferBody>,
    ): Observable<TransactionStatusResponse> {
        return mApiHelper.validateIranKishTransfer(identifier, body)
    }

    @POST("mpl/irankish/inquiry/{identifier}")
    override fun inquireIranKishPayment(
        @Path("identifier") identifier: String,
        @Body body: IranKishValidateRequest<IranKishCardBody>,
    ): Observable<TransactionStatusResponse> {
        // Uses the inquiry path with the card body type, not the validate path.
        return mApiHelper.inquireIranKishPayment(identifier, body)
    }

    @POST("mpl/irankish/validate/{identifier}")
    override fun validateIranKishOrder(
        @Path("identifier") identifier: String,
        @Body body: IranKishValidateRequest<IranKishOrderBody>,
    ): Observable<TransactionStatusResponse> {
        return mApiHelper.validateIranKishOrder(identifier, body)
    }

    @FormUrlEncoded
    @POST("mpl/parsian/init")
    override fun initParsianPayment(@Field("identifier") identifier: String): Observable<MplTokenResponse> {
        // Both Parsian calls post the identifier form field. Validate also sends token.
        return mApiHelper.initParsianPayment(identifier)
    }

    @FormUrlEncoded
    @POST("mpl/parsian/validate")
    override fun validateParsianPayment(
        @Field("identifier") identifier: String,
        @Field("token") token: String,
    ): Observable<TransactionStatusResponse> {
        return mApiHelper.validateParsianPayment(identifier, token)
    }

    @PUT("billCart")
    override suspend fun addBillCart(@Body request: BatchInputs): BillCartUpdateResponse {
        // PUT adds to the bill cart from a BatchInputs body, and the DELETE below removes using
        // the same body type.
        return mApiHelper.addBillCart(request)
    }

    @HTTP(hasBody = true, method = "DELETE", path = "billCart")
    override suspend fun deleteBillCart(@Body request: BatchInputs): GenericResponse {
        return mApiHelper.deleteBillCart(request)
    }

    @GET("services/inAppMessaging/general?client=android")
    override suspend fun getInAppMessages2(): InAppMessagingResponse {
        // The client=android pair is fixed in the path string, so it is sent on every call.
        return mApiHelper.getInAppMessages2()
    }

    override suspend fun saveInAppMessages(inAppMessagingData: InAppMessagingResponse.Data) {
        // Local storage of the last message data, separate from the server read above. Nothing
        // here links the two.
        mPreferencesHelper.saveInAppMessages(inAppMessagingData)
    }

    override suspend fun getInAppMessages(): InAppMessagingResponse.Data? {
        // Nullable, so callers must handle the case where mPreferencesHelper returns nothing.
        return mPreferencesHelper.getInAppMessages()
    }

    override suspend fun updateInAppMessage(
        id: String,
        showLater: Boolean,
        neverShow: Boolean,
        timestamp: Long
    ) {
        // Updates one stored message by id with the two flags and a timestamp. The meaning of the
        // timestamp is left to mPreferencesHelper.
        mPreferencesHelper.updateInAppMessage(id, showLater, neverShow, timestamp)
    }

    @GET("services/generalProfits")
    override suspend fun fetchGeneralProfits(): GeneralProfitsResponse {
        // Returns the whole GeneralProfitsResponse. saveGeneralProfits stores only its nested
        // GeneralProfits part.
        return mApiHelper.fetchGeneralProfits()
    }

    /**
     * Same path as fetchMarkup. This suspend form returns the body directly, while fetchMarkup
     * wraps it in an Observable.
     */
    @GET("services/markup/{key}")
    override suspend fun getMarkup(@Path("key") key: String): Markup {
        return mApiHelper.getMarkup(key)
    }

    @GET("services/markup/{key}")
    override fun fetchMarkup(@Path("key") key: String): Observable<Markup> {
        return mApiHelper.fetchMarkup(key)
    }

    @GET("shop/sortConfig")
    override suspend fun getShopSortConfig(): SortKeysResponse {
        // A GET with no parameters, answered by a SortKeysResponse.
        return mApiHelper.getShopSortConfig()
    }

    @GET("shop/moreInfo/{type}")
    override fun fetchShopMoreInfo(
        @Path("type") type: String,
        @Query("id") id: String,
    ): Observable<ShopMoreInfoResponse> {
        // Observable twin of getShopMoreInfo. type goes in the path and id in the query.
        return mApiHelper.fetchShopMoreInfo(type, id)
    }

    @GET("shop/moreInfo/{type}")
    override suspend fun getShopMoreInfo(
        @Path("type") type: String,
        @Query("id") id: String,
    ): ShopMoreInfoResponse {
        return mApiHelper.getShopMoreInfo(type, id)
    }

    @PUT("shop/carts")
    override suspend fun updateCart(@Body request: ShopCartRequest): CartResponse {
        // PUT updates and DELETE with a body removes. Both return the resulting CartResponse.
        return mApiHelper.updateCart(request)
    }

    @HTTP(hasBody = true, method = "DELETE", path = "shop/carts")
    override suspend fun deleteCart(@Body request: DeleteShopCartRequest): CartResponse {
        return mApiHelper.deleteCart(request)
    }

    @GET("shop/transactions/carts")
    override suspend fun getCartTransactions(): CartTransactionsResponse {
        // Same path as getCartTransaction. The cartId query parameter is what separates a single
        // transaction from the list.
        return mApiHelper.getCartTransactions()
    }

    @GET("shop/transactions/carts")
    override suspend fun getCartTransaction(@Query("cartId") cartId: String): CartTransactionResponse {
        return mApiHelper.getCartTransaction(cartId)
    }

    @GET("shop/carts")
    override suspend fun getShopCarts(): CartResponse {
        return mApiHelper.getShopCarts()
    }

    @GET("user/addresses")
    override suspend fun getAddresses(): AddressResponse {
        // Read, delete, update and add all share this path and return AddressResponse.
        return mApiHelper.getAddresses()
    }

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/addresses")
    override suspend fun deleteAddresses(@FieldMap data: Map<String, String>): AddressResponse {
        // DELETE with form fields from the map, which needs hasBody = true as explained at
        // deleteReferralId.
        return mApiHelper.deleteAddresses(data)
    }

    @PATCH("user/addresses")
    override suspend fun updateAddress(@Body address: Address): AddressResponse {
        return mApiHelper.updateAddress(address)
    }

    @POST("user/addresses")
    override suspend fun addAddress(@Body address: Address): AddressResponse {
        return mApiHelper.addAddress(address)
    }

    @GET("shop/cities")
    override suspend fun getShopCities(): BimeCitiesResponse {
        // Returns the same BimeCitiesResponse type as getBimeCities, from a shop path.
        return mApiHelper.getShopCities()
    }

    @POST("transaction/shop/carts")
    override suspend fun checkoutCart(@Body cartInvoiceRequest: CartInvoiceRequest): PaymentUrlResponse {
        // POSTs the invoice request and returns a PaymentUrlResponse, as the other payment
        // starters do.
        return mApiHelper.checkoutCart(cartInvoiceRequest)
    }

    @GET("shop/categories")
    override suspend fun getShopCategories(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("tagId") tagId: String,
        @Query("productType") productType: String
    ): CategoryVitrinResponse {
        // All four values go as query parameters in parameter order.
        return mApiHelper.getShopCategories(page, pageSize, tagId, productType)
    }

    @GET("shop/products")
    override suspend fun getShopProducts(@QueryMap data: Map<String, String>): ProductsResponse {
        // Suspend twin of fetchShopProducts. Each map entry becomes one query parameter.
        return mApiHelper.getShopProducts(data)
    }

    @POST("shop/fileForProduct")
    override suspend fun uploadProductFile(
        @Body file: RequestBody,
        @Query("productId") productId: String
    ): ProductFileResponse {
        // A raw body built by the caller, with productId added as a query parameter.
        return mApiHelper.uploadProductFile(file, productId)
    }

    @GET("shop/products")
    override fun fetchShopProducts(@QueryMap data: Map<String, String>): Observable<ProductsResponse> {
        return mApiHelper.fetchShopProducts(data)
    }

    @GET("shop/stores")
    override suspend fun getShopStores(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): StoreVitrinResponse {
        // Paged by page and pageSize, not the numberInPage name that the tag searches use.
        return mApiHelper.getShopStores(page, pageSize)
    }

    @GET("shop/category/{categoryId}")
    override fun getShopCategory(
        @Path("categoryId") categoryId: String,
        @Query("tagId") tagId: String?,
    ): Observable<StoreAndSubCategoryListResponse> {
        // Under Retrofit, a null Query value is omitted, so a null tagId requests
        // shop/category/{categoryId} with no query string.
        return mApiHelper.getShopCategory(categoryId, tagId)
    }

    @GET("shop/showcase")
    override suspend fun performGetShopShowcase(
        @Query("productType") shopType: String,
        @Query("client") client: String
    ): ListItems {
        // shopType is sent under the productType query name.
        return mApiHelper.performGetShopShowcase(shopType, client)
    }

    @GET("shop/basedOnTag?componentType=product")
    override suspend fun searchProductsByTag(
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
        @Query("productType") productType: String,
        @Query("sort") sortKey: String
    ): ProductsResponse {
        // Retrofit appends these parameters after the fixed componentType=product. For example,
        // tag x, page 1, numberInPage 20, productType p and sort s request
        // shop/basedOnTag?componentType=product&tag=x&page=1&numberInPage=20&productType=p&sort=s.
        return mApiHelper.searchProductsByTag(tag, page, numberInPage, productType, sortKey)
    }

    @GET("shop/basedOnTag?componentType=product")
    override suspend fun searchProductsByTagSorted(
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
        @Query("categoryId") categoryId: String,
        @Query("productType") productType: String,
        @Query("sort") sortKey: String
    ): ProductsResponse {
        // Same as searchProductsByTag, with categoryId inserted after numberInPage.
        return mApiHelper.searchProductsByTagSorted(tag, page, numberInPage, categoryId, productType, sortKey)
    }

    @GET("shop/wishlist")
    override suspend fun getWishlist(): WishlistResponse {
        // A GET with no parameters, answered by a WishlistResponse.
        return mApiHelper.getWishlist()
    }

    @POST("shop/wishlist")
    override suspend fun addToWishlist(
        @Query("type") type: String,
        @Query("id") id: String
    ): WishlistUpdateResponse {
        // POST with both values in the query and no body.
        return mApiHelper.addToWishlist(type, id)
    }

    @GET("shop/basedOnTag?componentType=shop")
    override suspend fun searchShopByTag(
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
        @Query("productType") productType: String
    ): StoreVitrinResponse {
        // Same path as the product searches, but the fixed componentType=shop selects shops, and
        // no sort parameter is sent.
        return mApiHelper.searchShopByTag(tag, page, numberInPage, productType)
    }

    @GET("shop/basedOnTag?componentType=shop")
    override suspend fun searchShopByTagWithCategory(
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int,
        @Query("categoryId") categoryId: String,
        @Query("productType") productType: String
    ): StoreVitrinResponse {
        // Adds categoryId to searchShopByTag's parameters.
        return mApiHelper.searchShopByTagWithCategory(tag, page, numberInPage, categoryId, productType)
    }

    @FormUrlEncoded
    @PUT("shop/cart/extraInfoForAllCarts")
    override suspend fun updateAllCartsExtraInfo(@FieldMap data: Map<String, String>): GenericResponse {
        // One PUT whose form fields apply to all carts at once.
        return mApiHelper.updateAllCartsExtraInfo(data)
    }

    @GET("user/preregisterFriends")
    override suspend fun getPreregisterFriendsList(): PreregisterFriendsResponse {
        // Unpaged read of the same path as getPreregisterFriendsPage.
        return mApiHelper.getPreregisterFriendsList()
    }

    @GET("services/elements/{section}")
    override suspend fun getSectionElements(
        @Path("section") type: String,
        @QueryMap data: Map<String, String>
    ): ElementModel {
        // fetchSectionElements requests the same path, is also a suspend call and returns the same
        // ElementModel.
        return mApiHelper.getSectionElements(type, data)
    }

    @GET("services/channels/{identifier}")
    override suspend fun getChannelMessages(
        @Path("identifier") identifier: String,
        @Query("fromTime") fromTime: Long,
        @Query("considerFromTime") considerFromTime: Boolean,
        @Query("count") count: Int,
        @Query("reverse") reverse: Boolean
    ): ChannelMessagesResponse {
        // fromTime is only honored by the server when considerFromTime is true. This class sends
        // all five values unchanged.
        return mApiHelper.getChannelMessages(identifier, fromTime, considerFromTime, count, reverse)
    }

    @GET("services/components/markComponentAsRead/{id}")
    override suspend fun markComponentAsRead(@Path("id") componentId: String): LearnAsReadResponse {
        // Marks as read through a GET, not a write method.
        return mApiHelper.markComponentAsRead(componentId)
    }

    @POST("services/channels")
    override suspend fun getChannelsPage(@Body pageRequest: ChannelPageRequest): ChannelPageResponse {
        // Fetches a page with POST, because the request is a JSON body.
        return mApiHelper.getChannelsPage(pageRequest)
    }

    @GET("user/latestInviteesCount")
    override suspend fun getLatestInviteesCount(@QueryMap data: Map<String, String>): InviteesCountResponse {
        // Suspend call whose map entries become query parameters.
        return mApiHelper.getLatestInviteesCount(data)
    }

    @GET("user/DetailedMyReferIds")
    override suspend fun getDetailedMyReferIds(): DetailedMyReferIdsResponse {
        // A GET with no parameters, answered by a DetailedMyReferIdsResponse.
        return mApiHelper.getDetailedMyReferIds()
    }

    @GET("services/components/{section}")
    override suspend fun getComponents(
        @Path("section") section: String,
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int
    ): ComponentsResponse {
        // section goes in the path, followed by page and numberInPage in the query.
        return mApiHelper.getComponents(section, page, numberInPage)
    }

    @GET("services/elements/{section}")
    override suspend fun fetchSectionElements(
        @Path("section") section: String,
        @QueryMap data: Map<String, String>
    ): ElementModel {
        return mApiHelper.fetchSectionElements(section, data)
    }

    @GET("user/latestInvitees")
    override suspend fun performGetLatestInvitees(
        @QueryMap data: Map<String, String>
    ): InviteesResponse {
        // Suspend twin of getLatestInvitees on the same path.
        return mApiHelper.performGetLatestInvitees(data)
    }

    @GET("user/invitees")
    override suspend fun getInvitees(): InviteesListResponse {
        // Unparameterized read of all invitees.
        return mApiHelper.getInvitees()
    }

    override suspend fun getDeletedReferIdInvitees(): InviteesListResponse {
        // Carries no request annotation, and only forwards to mApiHelper.
        return mApiHelper.getDeletedReferIdInvitees()
    }

    @GET("user/myInformation")
    override fun fetchMyInformation(): Observable<MyInformationResponse> {
        // Observable twin of getMyInformation.
        return mApiHelper.fetchMyInformation()
    }

    @PUT("user/myInformation")
    override suspend fun updateMyInformation(@Body request: MyInformationRequest): MyInformationResponse {
        // PUT with a JSON body, and it returns the updated information.
        return mApiHelper.updateMyInformation(request)
    }

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "user/myInformation")
    override suspend fun deleteMyInformation(@Field("id") id: String): MyInformationResponse {
        // Removes by the id form field, through a DELETE that carries a body.
        return mApiHelper.deleteMyInformation(id)
    }

    @GET("user/wallet/latest")
    override suspend fun getLatestWallet(@QueryMap data: Map<String, String>): WalletResponse {
        // Suspend twin of fetchLatestWallet.
        return mApiHelper.getLatestWallet(data)
    }

    @GET("user/wallet/overalldaily")
    override suspend fun getWalletOverallDaily(@QueryMap data: Map<String, String>): WalletOverallDailyResponse {
        // Suspend twin of fetchWalletOverallDaily.
        return mApiHelper.getWalletOverallDaily(data)
    }

    @GET("transaction/credit/profitToCreditConvert/limits")
    override suspend fun getProfitToCreditConvertLimits(): CreditConvertLimitsResponse {
        // A GET with no parameters, answered by a CreditConvertLimitsResponse.
        return mApiHelper.getProfitToCreditConvertLimits()
    }

    @GET("user/bills")
    override suspend fun fetchUserBills(): UserBillsResponse {
        // Suspend twin of getUserBills.
        return mApiHelper.fetchUserBills()
    }

    @HTTP(hasBody = false, method = "DELETE", path = "user/bills/{identifier}")
    override suspend fun removeUserBill(@Path("identifier") identifier: String): UserBillsResponse {
        // Suspend twin of deleteUserBill.
        return mApiHelper.removeUserBill(identifier)
    }

    @PATCH("user/giveaway")
    override suspend fun requestGiveaway(@Body request: GiveawayRequest): GiveawayResponse {
        // Requested with PATCH on the same path that getGiveaway reads with charityId.
        return mApiHelper.requestGiveaway(request)
    }

    @GET("user/giveaway")
    override suspend fun getGiveaway(@Query("charityId") charityId: String): GiveawayGetResponse {
        // charityId goes in the query parameter.
        return mApiHelper.getGiveaway(charityId)
    }

    @GET("user/giveaway/details")
    override suspend fun getGiveawayDetails(): GiveawayDetailsResponse {
        return mApiHelper.getGiveawayDetails()
    }

    @GET("schedule/payment/recurrent")
    override suspend fun getRecurrentPayments(): RecurrentPaymentsResponse {
        // Lists recurrent payments. Create and update share the charity path and the same request
        // type.
        return mApiHelper.getRecurrentPayments()
    }

    @POST("schedule/payment/recurrent/charity")
    override suspend fun createRecurrentCharityPayment(@Body data: RecurrentCharityRequest): RecurrentPaymentResponse {
        // POST creates, and the update below sends the same body type with PUT.
        return mApiHelper.createRecurrentCharityPayment(data)
    }

    @PUT("schedule/payment/recurrent/charity")
    override suspend fun updateRecurrentCharityPayment(@Body data: RecurrentCharityRequest): RecurrentPaymentResponse {
        return mApiHelper.updateRecurrentCharityPayment(data)
    }

    @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
    override suspend fun deleteRecurrentPayments(@Path("id") id: String): RecurrentPaymentResponse {
        // hasBody is left at its default of false, so only the id in the path is sent.
        return mApiHelper.deleteRecurrentPayments(id)
    }

    companion object {
        /**
         * Holds the class name as a compile-time constant.
         */
        const val TAG = "AppDataManager"
    }
}
