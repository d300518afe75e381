/*
 * Declares the client's HTTP endpoints as a Retrofit interface: Retrofit builds an implementation
 * that turns each annotated method into a request on a path relative to its base URL, and converts
 * the response body into the declared type. Two calling styles are mixed. Methods returning an
 * RxJava3 Observable build a cold stream that sends the request only when subscribed and reports
 * failures through onError. Suspend methods return the parsed body directly and throw on transport
 * errors or non-2xx status. Several endpoints appear twice, once in each style, and many paths are
 * shared by different verbs or by different body types.
 */
package app.network

import api.response.GeneralProfitsResponse
import api.response.GenericResponse
import api.response.LoginResponse
import api.response.ReferRequest
import api.response.ReferResponse
import api.response.UserInfoResponse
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
import app.config.InAppMessagingResponse
import app.config.VersionCheckResponse
import app.insurance.MyInsuranceResponse as InsuranceResponse
import app.view.ext.AppSession
import bill.BillInfoResponse
import bill.BillItemsResponse
import bill.BillListResponse
import bill.BillPageResponse
import bill.BillsResponse
import bill.UserBillsResponse
import billing.BatchInputs
import billing.BillCartResponse
import billing.BillCartUpdateResponse
import billing.MobileTopUpResponse
import billing.UserBillsRequest
import irankish.IranKishCardBody
import irankish.IranKishOrderBody
import irankish.IranKishPaymentBody
import irankish.IranKishTransferBody
import component.ComponentsResponse
import markup.Markup
import channel.ChannelMessagesResponse
import channel.ChannelPageRequest
import channel.ChannelPageResponse
import transfer.AvailableBanksResponse
import transfer.BankData
import transfer.CardPasswordModels
import transfer.MoneyTransferFinalizeModels
import transfer.MoneyTransferSubmitModels
import transfer.MoneyTransferInitiateResponse
import transfer.MoneyTransferResult
import parsian.MplTokenResponse
import inquiry.BillInquiryResponse
import inquiry.InternetPackagesResponse
import otp.OtpResponse
import address.AddressResponse
import showcase.ListItems
import charity.GiveawayDetailsResponse
import charity.GiveawayGetResponse
import charity.GiveawayRequest
import charity.GiveawayResponse
import charity.RecurrentCharityRequest
import charity.RecurrentPaymentResponse
import charity.RecurrentPaymentsResponse
import element.ElementModel
import payment.CreditConvertLimitsResponse
import payment.CreditWithdrawalResponse
import payment.IranKishInitRequest
import payment.IranKishInitResponse
import payment.IranKishValidateRequest
import payment.PaymentUrlResponse
import payment.TransactionStatusResponse
import flight.AirportSearchResponse
import flight.FlightBookRequest
import flight.FlightReserveResponse
import flight.FlightRefundRequest
import flight.FlightSearchResponse
import flight.FlightTicketLinkResponse
import flight.RefundPenaltyRequest
import flight.RefundPenaltyResponse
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
import user.RegisteredByPreRegistrationResponse
import user.ShortcutsResponse
import user.UserMessagesResponse
import user.WalletOverallDailyResponse
import user.WalletResponse
import io.reactivex.rxjava3.core.Observable
import profile.MyInformationRequest
import profile.MyInformationResponse
import carservices.CarServicesToggleResponse
import carservices.DrivingAccidentResponse
import carservices.NegativeScoreResponse
import carservices.TechnicalInspectionResponse
import bimeconfig.BimeConfigResponse
import carbody.CarBodyResponse
import carbodyoffer.CarBodyOffersResponse
import bime.BimeCarsResponse
import bime.BimeCitiesResponse
import bime.CarsResponse
import bime.DeliveryTimesResponse
import carcomplete.CarCompleteResponse
import thirdparty.ThirdPartyOffersResponse
import thirdparty.ThirdPartyResponse
import dana.DanaPdfResponse
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import java.util.HashMap
import okhttp3.RequestBody
import okhttp3.ResponseBody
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

/**
 * Api Service
 *
 */
interface ApiService {

    /**
     * Handshake with the server
     */
    @FormUrlEncoded
    @POST("handshake")
    fun handshake(@FieldMap data: Map<String, String>): Observable<VersionCheckResponse>

    /**
     * Get general in-app messages for android
     *
     */
    @GET("services/inAppMessaging/general?client=android")
    suspend fun getInAppMessages2(): InAppMessagingResponse

    /**
     * Send the notification id to the server
     */
    @FormUrlEncoded
    @POST("notification/id")
    fun registerNotificationId(@FieldMap data: Map<String, String>): Observable<Response<ResponseBody>>


    /**
     * Request an OTP code
     */
    @FormUrlEncoded
    @POST("v2/auth/otp")
    fun requestOtp(@FieldMap data: Map<String, String>): Observable<OtpResponse>

    @POST("v2/auth/otp/setPassword")
    fun setPasswordWithOtp(@Body setPasswordRequest: SetPasswordRequest): Observable<OtpResponse>

    /**
     * Check whether a mobile number is pre-registered
     */
    @GET("auth/preRegistration/checkNumber/{mobileNumber}")
    fun checkPreRegistration(@Path("mobileNumber") mobileNumber: String): Observable<PreRegisterResponse>

    /**
     * Login
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun login(@FieldMap data: Map<String, String>): Observable<LoginResponse.LoginData>

    /**
     * Login with OTP code
     */
    @FormUrlEncoded
    @POST("v2/auth/otp/login")
    fun loginWithOtp(@FieldMap data: Map<String, String>): Observable<LoginResponse>

    /**
     * Log out from account
     *
     * @param deviceId device UID
     */
    @FormUrlEncoded
    @POST("auth/logout")
    suspend fun logout(@Field("deviceUID") deviceId: String): GenericResponse

    /**
     * Reset old password by entering new password after OTP confirmation
     */
    @FormUrlEncoded
    @PUT("auth/password/change/token")
    fun changePasswordWithToken(
            @Field("phone") phone: String,
            @Field("token") token: String,
            @Field("password") password: String
    ): Observable<GenericResponse>

    /**
     * Change old password by entering new password
     */
    @FormUrlEncoded
    @PUT("auth/password/change")
    fun changePassword(
            @Field("oldpass") oldPass: String,
            @Field("password") newPass: String
    ): Observable<GenericResponse>

    /**
     * Get Forgot password token
     */
    @FormUrlEncoded
    @POST("auth/password/forgot")
    fun forgotPassword(@Field("phone") phone: String): Observable<GenericResponse>


    /**
     * @return user Information
     */
    @GET("user/info")
    suspend fun getUserInfo(): UserInfoResponse

    /**
     * @return user Information
     */
    @GET("user/info")
    fun fetchUserInfo(): Observable<UserInfoResponse>

    /**
     * send updated user info to server
     */
    @FormUrlEncoded @PUT("user/info") fun updateUserInfo(@FieldMap data: Map<String, String>): Observable<GenericResponse>

    /**
     * Update referral code
     */
    @FormUrlEncoded @PUT("user/referid") fun updateReferralId(@Field("referid") id: String): Observable<GenericResponse>

    /**
     * Delete referral code
     */
    @FormUrlEncoded @HTTP(method = "DELETE", path = "user/referid", hasBody = true) suspend fun deleteReferralId(@Field("referid") referId: String): GenericResponse

    /**
     * Update the referer of the user
     */
    @PUT("user/referer") fun updateReferer(@Body refer: ReferRequest): Observable<ReferResponse>

    /**
     * Get referral codes of the user
     */
    @GET("user/myReferIds") fun getMyReferIds(): Observable<InviteeModels>

    /**
     * Get detailed referral codes of the user
     */
    @GET("user/DetailedMyReferIds") suspend fun getDetailedMyReferIds(): DetailedMyReferIdsResponse

    /**
     * Get roles of the user
     */
    @GET("user/roles/my") suspend fun getMyRoles(): MyRolesResponse

    /**
     * Get wallet details
     *
     * @param page page number
     */
    @GET("user/wallet/details")
    fun getWalletDetails(@Query("page") page: Int): Observable<WalletResponse>

    /**
     * Get wallet latest page
     */
    @GET("user/wallet/latest")
    suspend fun getLatestWallet(@QueryMap data: Map<String, String>): WalletResponse

    /**
     * Get wallet latest page
     */
    @GET("user/wallet/latest")
    fun fetchLatestWallet(@QueryMap data: Map<String, String>): Observable<WalletResponse>


    /**
     * Get wallet overalldaily page
     */
    @GET("user/wallet/overalldaily")
    suspend fun getWalletOverallDaily(@QueryMap data: Map<String, String>): WalletOverallDailyResponse

    /**
     * Get wallet overalldaily page
     */
    @GET("user/wallet/overalldaily")
    fun fetchWalletOverallDaily(@QueryMap data: Map<String, String>): Observable<WalletOverallDailyResponse>


    /**
     * Check transaction details
     */
    @GET("transaction/{identifier}")
    fun getTransaction(@Path("identifier") identifier: String): Observable<TransactionStatusResponse>

    /**
     * Check transactions details with filter
     *
     * @param data by type of transaction
     */
    @GET("transaction")
    fun getTransactions(@QueryMap data: Map<String, Boolean>, @Query("page") page: Int): Observable<TransactionStatusResponse>

    /**
     * Delete a transaction
     */
    @HTTP(method = "DELETE", path = "transaction/{identifier}", hasBody = false)
    fun deleteTransaction(@Path("identifier") identifier: String): Observable<GenericResponse>

    /**
     * Initiate a money transfer
     */
    @POST("transaction/{secret}")
    fun submitMoneyTransfer(
            @Path("secret") secret: String,
            @Body data: MoneyTransferSubmitModels.Body
    ): Observable<MoneyTransferInitiateResponse>

    /**
     * Finalize a money transfer
     */
    @PUT("transaction/{secret}")
    fun performMoneyTransferFinalize(
            @Path("secret") secret: String = AppSession.getTransactionSecret() ?: "",
            @Query("identifier") identifier: String,
            @Body data: MoneyTransferFinalizeModels.Body
    ): Observable<MoneyTransferResult>

    /**
     * Request the card password
     */
    @PATCH("transaction/{secret}")
    fun performRequestCardPassword(
            @Path("secret") secret: String = AppSession.getTransactionSecret() ?: "",
            @Query("identifier") identifier: String,
            @Body data: CardPasswordModels.Body
    ): Observable<GenericResponse>


    /**
     * Submit verification code
     */
    @PATCH("user/verification")
    fun submitVerificationCode(@Query("code") code: String): Observable<GenericResponse>

    /**
     * Submit identity verification documents
     */
    @PATCH("user/verification")
    fun updateVerificationDocument(@Body body: RequestBody): Observable<IdentityVerificationResponse>

    /**
     * Resend verification sms
     *
     */
    @GET("user/verification/resendSms")
    fun resendVerificationSms(): Observable<GenericResponse>

    /**
     * Get identity verification status for user
     *
     */
    @GET("user/verification")
    fun getIdentityVerification(): Observable<IdentityVerificationResponse>

    /**
     * Add a bank account by IBAN
     */
    @FormUrlEncoded @PUT("user/bank/iban") fun addBankAccount(
            @Field("iban") iban: String,
            @Field("fname") fName: String,
            @Field("lname") lName: String,
            @Field("bank") bank: String
    ): Observable<GenericResponse>
    /**
     * Delete a bank account by IBAN
     */
    @FormUrlEncoded @HTTP(method = "DELETE", path = "user/bank/iban", hasBody = true) fun deleteBankAccount(@Field("iban") iban: String): Observable<GenericResponse>

    /**
     * Update a bank account by IBAN
     */
    @FormUrlEncoded @POST("user/bank/iban") fun updateBankAccount(
            @Field("iban") iban: String,
            @Field("fname") fName: String,
            @Field("lname") lName: String,
            @Field("bank") bank: String
    ): Observable<GenericResponse>

    /**
     * Get a list of available city for bime
     */
    @GET("products/bime/cities") fun getBimeCities(): Observable<BimeCitiesResponse>

    /**
     * Get a list of delivery times
     */
    @GET("products/bime/deliveryTimes/{identifier}") fun getDeliveryTimes(@Path("identifier") identifier: String, @Query("city") city: String): Observable<DeliveryTimesResponse>

    /**
     * Get Bime Configurations
     *
     * @param type product
     */
    @GET("products/bime/configs/{type}") fun getBimeConfig(@Path("type") type: String): Observable<BimeConfigResponse>

    /**
     * Get my insurances list
     */
    @GET("products/bime/myInsurances") fun getMyInsurances(): Observable<InsuranceResponse>


    /**
     * Get third party insurance offers
     */
    @FormUrlEncoded
    @POST("products/bime/car/thirdParty/offers")
    fun getThirdPartyOffers(
            @FieldMap data: Map<String, String>
    ): Observable<ThirdPartyOffersResponse>

    /**
     * Submit third party insurance
     */
    @FormUrlEncoded
    @POST("products/bime/car/thirdParty")
    fun purchaseThirdPartyInsurance(@FieldMap data: Map<String, String>): Observable<ThirdPartyResponse>

    /**
     * Get third-party-insurance configs by type
     */
    @GET("products/bime/configs/{type}") fun getThirdPartyConfig(@Path("type") type: String): Observable<ThirdPartyConfigResponse>

    /**
     * Get List of available cars
     */
    @GET("products/bime/cars") fun getBimeCars(): Observable<BimeCarsResponse>

    /**
     * Complete car insurance info
     */
    @FormUrlEncoded
    @PATCH("products/bime/car/complete")
    fun completeCarInsurance(
            @FieldMap data: Map<String, String>
    ): Observable<CarCompleteResponse>

    /**
     * Update car insurance info
     */
    @FormUrlEncoded
    @PUT("products/bime/car/complete")
    fun completeCarInsuranceUpdate(
            @FieldMap data: Map<String, String>
    ): Observable<CarCompleteResponse>

    /**
     * Submit car body insurance info
     */
    @FormUrlEncoded
    @POST("products/bime/car/body")
    fun submitCarBodyInsurance(
            @FieldMap data: Map<String, String>
    ): Observable<CarBodyResponse>

    /**
     * Update car body insurance info
     */
    @FormUrlEncoded
    @PUT("products/bime/car/body")
    fun updateCarBody(
            @FieldMap data: Map<String, String>
    ): Observable<CarBodyResponse>


    /**
     * Get car body insurance offers
     */
    @FormUrlEncoded
    @POST("products/bime/car/body/offers")
    fun getCarBodyOffers(
            @FieldMap data: Map<String, String>
    ): Observable<CarBodyOffersResponse>

    /**
     * Get Car Insurance Invoice
     */
    @GET(value = "products/bime/car/invoice/{identifier}")
    fun getCarInsuranceInvoice(@Path(value = "identifier") identifier: String): Observable<CarsResponse>

    /**
     * Get bime payment link
     *
     */
    @GET("products/bime/payment/{identifier}") fun getBimePayment(@Path("identifier") identifier: String): Observable<PaymentUrlResponse>

    /**
     * Upload a file for insurance
     */
    @POST("products/bime/uploader") fun uploadBimeFile(@Body body: RequestBody): Observable<FileUploadResponse>

    /**
     * Pay a utility bill
     */
    @FormUrlEncoded @POST("transaction/bill/utility") fun payUtilityBill(@FieldMap data: Map<String, String>): Observable<PaymentUrlResponse>

    /**
     * Charge credit
     *
     * @param credit amount in toman
     */
    @FormUrlEncoded @POST("transaction/credit/add") fun addCredit(@Field("amountToman") credit: String): Observable<PaymentUrlResponse>

    /**
     * Withdraw credit
     */
    @FormUrlEncoded @POST("transaction/credit/withdrawal") fun performWithdrawalTransaction(
            @Field("iban") iban: String? = null,
            @Field("amountRial") amountRial: String,
            @Field("type") type: String = "bank"
    ): Observable<CreditWithdrawalResponse>

    /**
     * Get limits of converting profit to credit
     */
    @GET("transaction/credit/profitToCreditConvert/limits") suspend fun getProfitToCreditConvertLimits(): CreditConvertLimitsResponse

    /**
     * Pay with credit
     */
    @FormUrlEncoded @POST("pay/credit") fun payCredit(@Field("identifier") identifier: String): Observable<TransactionStatusResponse>

    /**
     * Charge mobile by set of query data
     */
    @FormUrlEncoded @POST("transaction/mobile/topup") fun payMobileTopUp(@FieldMap data: Map<String, String>): Observable<PaymentUrlResponse>
    /**
     * Charge Internet by set of query data
     */
    @FormUrlEncoded @POST("transaction/mobile/internet") fun payMobileInternet(@FieldMap data: Map<String, String>): Observable<PaymentUrlResponse>

    /**
     * Get Mobile topUp configuration
     */
    @GET("services/mobile/topUp") fun getMobileTopUpConfig(): Observable<MobileTopUpResponse>

    /**
     * Donate to a charity
     *
     * @param amount amount in toman
     * @param id charity id
     *
     */
    @FormUrlEncoded @POST("transaction/goodwill/charity") fun donateGoodwill(@Field("amountToman") amount: String, @Field("charityId") id: String): Observable<PaymentUrlResponse>
    /**
     * This is the suspend twin of donateGoodwill, with the same path and the same two form fields.
     * It returns the PaymentUrlResponse directly, so an HTTP error status reaches the caller as a
     * thrown exception instead of an onError signal. Callers inside coroutines need try/catch or a
     * surrounding error handler.
     */
    @FormUrlEncoded @POST("transaction/goodwill/charity") suspend fun donateGoodwillCharity(@Field("amountToman") amount: String, @Field("charityId") id: String): PaymentUrlResponse

    /**
     * Get available banks
     */
    @GET("services/availableBanks") fun getAvailableBanks(): Observable<AvailableBanksResponse>

    /**
     * Get all banks with status
     */
    @GET("services/getAllBanksListWithStatus") fun getAllBanks(): Observable<BankData>

    /**
     * Add phone number into favorite list
     */
    @PATCH("user/favoriteNumbers") fun addFavoriteNumber(@Body userPhoneNumber: PhoneNumber): Observable<FavoriteNumbersResponse>

    /**
     * Shares the user/favoriteNumbers path with addFavoriteNumber (PATCH) and deleteFavoriteNumber
     * (DELETE), so only the verb tells the server which action is meant. The PhoneNumber body is
     * serialized by the converter, not form-encoded. All three calls return
     * FavoriteNumbersResponse, so the caller gets the list back after any change.
     */
    @PUT("user/favoriteNumbers") fun updateFavoriteNumber(@Body userPhoneNumber: PhoneNumber): Observable<FavoriteNumbersResponse>

    /**
     * Delete phone number from favorite list
     *
     */
    @FormUrlEncoded @HTTP(method = "DELETE", path = "user/favoriteNumbers", hasBody = true) fun deleteFavoriteNumber(@Field("phoneNumber") number: String): Observable<FavoriteNumbersResponse>

    /**
     * Get latest invitees
     */
    @GET("user/latestInvitees") fun getLatestInvitees(@QueryMap data: Map<String, String>): Observable<InviteesResponse>

    /**
     * Get latest invitees
     */
    @GET("user/latestInvitees")
    suspend fun performGetLatestInvitees(@QueryMap data: Map<String, String> = emptyMap()): InviteesResponse

    /**
     * Get latest invitees count
     */
    @GET("user/latestInviteesCount")
    suspend fun getLatestInviteesCount(@QueryMap data: Map<String, String>): InviteesCountResponse

    /**
     * Get deleted invitees
     */
    @GET("user/invitees/deleted/all")
    fun getDeletedInvitees(@Query("page") page: Int): Observable<DeletedInviteesResponse>

    /**
     * Get users registered by pre-registration
     */
    @GET("user/registeredByPreRegistration")
    fun getRegisteredByPreRegistration(@Query("page") page: Int): Observable<RegisteredByPreRegistrationResponse>

    /**
     * Get pre-registered friends
     */
    @GET("user/preregisterFriends")
    suspend fun getPreregisterFriendsList(): PreregisterFriendsResponse

    /**
     * Get pre-registered friends by page
     */
    @GET("user/preregisterFriends")
    fun getPreregisterFriendsPage(@Query("page") page: Int, @Query("numberInPage") numberInPage: Int = 10): Observable<PreregisterFriendsResponse>

    /**
     * Submit pre-registered friends
     */
    @POST("user/preregisterFriends")
    fun submitPreregisterFriends(@Body request: PreregisterFriendsRequest): Observable<PreregisterFriendsSubmitResponse>

    /**
     * Get user messages
     */
    @GET("user/message")
    suspend fun getUserMessages(): UserMessagesResponse

    /**
     * Get invitees
     */
    @GET("user/invitees") suspend fun getInvitees(): InviteesListResponse

    /**
     * Get the invitees of deleted refer ids
     */
    @GET("user/invitees/deleted") suspend fun getDeletedReferIdInvitees(): InviteesListResponse

    /**
     * Validate an IranKish order payment
     */
    @POST("mpl/irankish/validate/{identifier}") fun validateIranKishOrder(
            @Path("identifier") identifier: String,
            @Body body: IranKishValidateRequest<IranKishOrderBody>
    ): Observable<TransactionStatusResponse>

    /**
     * Validate an IranKish card payment
     */
    @POST("mpl/irankish/validate/{identifier}") fun validateIranKishCard(
            @Path("identifier") identifier: String,
            @Body body: IranKishValidateRequest<IranKishCardBody>
    ): Observable<TransactionStatusResponse>

    /**
     * Inquire an IranKish payment
     */
    @POST("mpl/irankish/inquiry/{identifier}") fun inquireIranKishPayment(
            @Path("identifier") identifier: String,
            @Body body: IranKishValidateRequest<IranKishCardBody>
    ): Observable<TransactionStatusResponse>

    /**
     * Init an IranKish payment
     *
     */
    @POST("mpl/irankish/init/{identifier}") fun initIranKishPayment(@Path("identifier") identifier: String, @Body body: IranKishInitRequest): Observable<IranKishInitResponse>

    /**
     * Posts to the same validate path as validateIranKishOrder, validateIranKishCard and
     * validateIranKishTransfer. Retrofit serializes the body using the declared parameter type, so
     * the type argument given to IranKishValidateRequest decides the JSON shape sent. The
     * identifier is placed into the path segment and is URL-encoded by Retrofit.
     */
    @POST("mpl/irankish/validate/{identifier}") fun validateIranKishPayment(
            @Path("identifier") identifier: String,
            @Body body: IranKishValidateRequest<IranKishPaymentBody>
    ): Observable<TransactionStatusResponse>

    /**
     * Same path and wrapper type as the other validate calls, with IranKishTransferBody as the
     * payload. It pairs with initIranKishMoneyTransfer, whose init path has no identifier segment,
     * unlike initIranKishPayment. The identifier here must therefore come from somewhere other
     * than the path of the init call.
     */
    @POST("mpl/irankish/validate/{identifier}") fun validateIranKishTransfer(
            @Path("identifier") identifier: String,
            @Body body: IranKishValidateRequest<IranKishTransferBody>
    ): Observable<TransactionStatusResponse>

    /**
     * Init an IranKish money transfer
     *
     */
    @POST("mpl/irankish/initMoneyTransfer") fun initIranKishMoneyTransfer(@Body iranKishInitBody: IranKishInitRequest): Observable<IranKishInitResponse>

    /**
     * Init a Parsian payment
     *
     */
    @POST("mpl/parsian/init")
    @FormUrlEncoded fun initParsianPayment(@Field("identifier") identifier: String): Observable<MplTokenResponse>

    /**
     * Validate a Parsian payment
     *
     */
    @FormUrlEncoded
    @POST("mpl/parsian/validate") fun validateParsianPayment(@Field("identifier") identifier: String, @Field("token") token: String): Observable<TransactionStatusResponse>

    /**
     * Get mobile internet packages of an operator
     *
     */
    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}") fun inquireInternetBill(
            @Path("provider") provider: String,
            @Path("sim_type") simType: String,
            @Path("phone") phone: String
    ): Observable<InternetPackagesResponse>

    @FormUrlEncoded
    @POST("ticket/flight/reserve") fun reserveFlight(@FieldMap data: HashMap<String, String>): Observable<FlightReserveResponse>

    /**
     * The refund request is sent as a converter-serialized body, and only a GenericResponse comes
     * back. Callers that need the amount withheld first call getRefundPenaltyAmount, which uses
     * its own request and response types.
     */
    @POST("ticket/flight/refund") fun refundFlight(@Body refundRequest: FlightRefundRequest): Observable<GenericResponse>

    /**
     * Uses POST even though it only reads a figure, so the RefundPenaltyRequest can travel in the
     * body. The RefundPenaltyResponse it returns is separate from the GenericResponse of
     * refundFlight.
     */
    @POST("ticket/flight/refundPenaltyAmount") fun getRefundPenaltyAmount(@Body refundRequest: RefundPenaltyRequest): Observable<RefundPenaltyResponse>

    /**
     * Has no parameters, so Retrofit sends the POST with an empty request body. The reply is a
     * PaymentUrlResponse, like the other calls that start a payment.
     */
    @POST("transaction/transferMoney/cardToCard/blind") fun transferCardToCardBlind(): Observable<PaymentUrlResponse>

    /**
     * Not a network call; carries no Retrofit annotation.
     */
    fun clearLocalData()

    /**
     * Search flights
     */
    @GET("ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}") fun searchFlights(
            @Path("trip_type") tripType: String,
            @Path("adult") adult: Int,
            @Path("child") child: Int,
            @Path("infant") infant: Int,
            @Path("departure") departure: String,
            @Path("destination") destination: String,
            @Path("departure_date") departureDate: String,
            @Path("return_date") returnDate: String
    ): Observable<FlightSearchResponse>

    /**
     * The match text is sent as the single query parameter, and Retrofit URL-encodes it, so spaces
     * and non-ASCII letters are safe to pass as typed.
     */
    @GET("airline/airport/search/name") fun searchAirports(@Query("match") match: String): Observable<AirportSearchResponse>

    /**
     * The id fills a path segment and Retrofit encodes it. A value containing "/" becomes %2F and
     * stays one segment, instead of adding extra path levels.
     */
    @GET("ticket/flight/generateTicketDownloadLink/{id}") fun getFlightTicketDownloadLink(@Path("id") id: String): Observable<FlightTicketLinkResponse>

    /**
     * The FlightBookRequest is serialized as the body. The result is a PaymentUrlResponse, so
     * booking hands the caller a payment step rather than a finished reservation.
     */
    @POST("ticket/flight/book") fun bookFlight(@Body data: FlightBookRequest): Observable<PaymentUrlResponse>

    /**
     * Get service components of a section
     */
    @GET("services/components/{section}") suspend fun getComponents(@Path("section") section: String, @Query("page") page: Int, @Query("numberInPage") numberInPage: Int): ComponentsResponse

    /**
     * Mark a component as read
     */
    @GET("services/components/markComponentAsRead/{id}") suspend fun markComponentAsRead(@Path("id") componentId: String): LearnAsReadResponse

    /**
     * Get service elements of a section
     */
    @GET("services/elements/{section}") suspend fun getSectionElements(@Path("section") type: String, @QueryMap data: Map<String, String>): ElementModel

    /**
     * Get service elements of a section
     */
    @GET("services/elements/{section}") suspend fun fetchSectionElements(@Path("section") section: String, @QueryMap data: Map<String, String>): ElementModel

    /**
     * Inquire a bill by bill id and payment id
     */
    @GET("services/bill/inquiry/{billid}/{paymentid}") fun inquireBill(@Path("billid") billId: String, @Path("paymentid") paymentId: String): Observable<BillInquiryResponse>

    /**
     * Add a new address
     *
     */
    @POST("user/addresses") suspend fun addAddress(@Body address: Address): AddressResponse

    /**
     * Update an existing address
     *
     */
    @PATCH("user/addresses") suspend fun updateAddress(@Body address: Address): AddressResponse

    /**
     * Delete addresses
     *
     */
    @FormUrlEncoded @HTTP(method = "DELETE", path = "user/addresses", hasBody = true)
    suspend fun deleteAddresses(@FieldMap data: Map<String, String>): AddressResponse

    /**
     * Get All addresses
     *
     */
    @GET("user/addresses") suspend fun getAddresses(): AddressResponse

    /**
     * Add a transaction to shortcuts
     *
     */
    @FormUrlEncoded @POST("user/shortcuts") fun addShortcut(@Field("transactionId") transactionId: String): Observable<ShortcutsResponse>

    /**
     * Delete a shortcut
     *
     */
    @HTTP(method = "DELETE", path = "user/shortcuts/{identifier}", hasBody = false) fun deleteShortcut(@Path("identifier") identifier: String): Observable<ShortcutsResponse>

    /**
     * Get list of shortcuts
     *
     */
    @GET("user/shortcuts") fun getShortcuts(): Observable<ShortcutsResponse>

    /**
     * Inquire a ticket bill by barcode
     *
     */
    @GET("services/bill/v2/inquiry/tickets/{barcode}") fun inquireTicketBill(@Path("barcode") barcode: String): Observable<BillInfoResponse>

    /**
     * Inquire a phone bill
     *
     */
    @GET("services/bill/v2/inquiry/phone/{phoneNumber}") suspend fun inquirePhoneBill(@Path("phoneNumber") phoneNumber: String): BillPageResponse

    /**
     * Inquire phone bills of an operator
     *
     */
    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}") suspend fun inquirePhoneBills(@Path("operator") operator: String, @Path("phoneNumber") phoneNumber: String): BillPageResponse

    /**
     * Inquire a gas bill
     *
     */
    @GET("services/bill/v2/inquiry/gas/{gasId}/{type}") suspend fun getGasBill(@Path("gasId") gasId: String, @Path("type") type: String = "billId"): BillListResponse

    /**
     * Inquire an electricity bill
     *
     */
    @GET("services/bill/v2/inquiry/electricity/{billId}") suspend fun inquireElectricityBill(@Path("billId") billId: String): BillsResponse

    /**
     * Inquire a water bill
     *
     */
    @GET("services/bill/v2/inquiry/water/{billId}") suspend fun inquireWaterBill(@Path("billId") billId: String): BillItemsResponse

    /**
     * Get payment of a bill cart
     *
     */
    @GET("transaction/bill/cart/{cartName}") fun getBillCartByName(@Path("cartName") cartName: String): Observable<PaymentUrlResponse>

    /**
     * Get user bills from server
     */
    @GET("user/bills") fun getUserBills(): Observable<UserBillsResponse>

    /**
     * Suspend twin of getUserBills on the same GET path. It returns the same UserBillsResponse,
     * and failures are thrown instead of emitted.
     */
    @GET("user/bills")
    suspend fun fetchUserBills(): UserBillsResponse


    /**
     * Delete a user bill
     */
    @HTTP(method = "DELETE", path = "user/bills/{identifier}", hasBody = false)
    suspend fun removeUserBill(@Path("identifier") identifier: String): UserBillsResponse

    /**
     * Delete a user bill
     */
    @HTTP(method = "DELETE", path = "user/bills/{identifier}", hasBody = false) fun deleteUserBill(@Path("identifier") identifier: String): Observable<UserBillsResponse>

    /**
     * POST on the same user/bills path that GET reads and DELETE edits. All of these calls yield
     * UserBillsResponse, so the reply to a create can refresh the list without a second request.
     */
    @POST("user/bills") fun createUserBills(@Body userBillsRequest: UserBillsRequest): Observable<UserBillsResponse>

    /**
     * Suspend GET with no parameters. The parsed GeneralProfitsResponse is returned as is, with no
     * query or body affecting the result.
     */
    @GET("services/generalProfits") suspend fun fetchGeneralProfits(): GeneralProfitsResponse

    /**
     * The charityId is sent as a query parameter on the same user/giveaway path that
     * requestGiveaway changes with PATCH.
     */
    @GET("user/giveaway") suspend fun getGiveaway(@Query("charityId") charityId: String): GiveawayGetResponse

    /**
     * Reads from a fixed details path with no parameters, so the server decides the context,
     * unlike getGiveaway which passes a charityId.
     */
    @GET("user/giveaway/details") suspend fun getGiveawayDetails(): GiveawayDetailsResponse

    /**
     * PATCH on user/giveaway with a serialized GiveawayRequest. GET on the same path is
     * getGiveaway, so the verb separates the read from the change.
     */
    @PATCH("user/giveaway") suspend fun requestGiveaway(@Body request: GiveawayRequest): GiveawayResponse

    /**
     * Creates with POST. updateRecurrentCharityPayment uses PUT on the same path with the same
     * RecurrentCharityRequest type, so only the verb decides between create and update.
     */
    @POST("schedule/payment/recurrent/charity") suspend fun createRecurrentCharityPayment(@Body data: RecurrentCharityRequest): RecurrentPaymentResponse

    /**
     * Same path and body type as createRecurrentCharityPayment. Calling this instead of the POST
     * variant sends the data as an update.
     */
    @PUT("schedule/payment/recurrent/charity") suspend fun updateRecurrentCharityPayment(@Body data: RecurrentCharityRequest): RecurrentPaymentResponse

    @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}") suspend fun deleteRecurrentPayments(@Path("id") id: String): RecurrentPaymentResponse

    /**
     * @param cartId Id of selected cart for transactions
     */
    @GET("shop/transactions/carts") suspend fun getCartTransaction(@Query("cartId") cartId: String): CartTransactionResponse

    /**
     * Get shop showcase
     */
    @GET("shop/showcase") suspend fun performGetShopShowcase(@Query("productType") shopType: String = "shop", @Query("client") client: String = "android"): ListItems

    @GET("shop/basedOnTag?componentType=shop") suspend fun searchShopByTag(
            @Query("tag") tag: String,
            @Query("page") page: Int,
            @Query("numberInPage") numberInPage: Int,
            @Query("productType") productType: String,
    ): StoreVitrinResponse

    /**
     * Same endpoint as searchShopByTag, but the fixed componentType is "product" and a sort key is
     * added. It returns ProductsResponse instead of StoreVitrinResponse, so the literal in the
     * path decides which response model fits.
     */
    @GET("shop/basedOnTag?componentType=product") suspend fun searchProductsByTag(
            @Query("tag") tag: String,
            @Query("page") page: Int,
            @Query("numberInPage") numberInPage: Int,
            @Query("productType") productType: String,
            @Query("sort") sortKey: String,
    ): ProductsResponse

    /**
     * Adds categoryId to the store variant of the tag search. Every parameter is a non-null type,
     * so all of them always appear in the query string.
     */
    @GET("shop/basedOnTag?componentType=shop") suspend fun searchShopByTagWithCategory(
            @Query("tag") tag: String,
            @Query("page") page: Int,
            @Query("numberInPage") numberInPage: Int,
            @Query("categoryId") categoryId: String,
            @Query("productType") productType: String,
    ): StoreVitrinResponse

    /**
     * The product variant with both categoryId and sort. Page and numberInPage are Ints rendered
     * with toString, so page 2 is sent as page=2.
     */
    @GET("shop/basedOnTag?componentType=product") suspend fun searchProductsByTagSorted(
            @Query("tag") tag: String,
            @Query("page") page: Int,
            @Query("numberInPage") numberInPage: Int,
            @Query("categoryId") categoryId: String,
            @Query("productType") productType: String,
            @Query("sort") sortKey: String,
    ): ProductsResponse


    /**
     * Get shop categories
     */
    @GET("shop/categories") suspend fun getShopCategories(
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int,
            @Query("tagId") tagId: String,
            @Query("productType") productType: String,
    ): CategoryVitrinResponse

    /**
     * Get shop cities
     */
    @GET("shop/cities") suspend fun getShopCities(): BimeCitiesResponse

    /**
     * Get shop stores
     */
    @GET("shop/stores") suspend fun getShopStores(@Query("page") page: Int, @Query("pageSize") pageSize: Int): StoreVitrinResponse

    /**
     * View store info screen
     */
    @GET("shop/moreInfo/{type}") suspend fun getShopMoreInfo(@Path("type") type: String, @Query("id") id: String): ShopMoreInfoResponse


    /**
     * Get more info of a shop item
     */
    @GET("shop/moreInfo/{type}") fun fetchShopMoreInfo(
            @Path("type") type: String,
            @Query("id") id: String
    ): Observable<ShopMoreInfoResponse>

    /**
     * Delete a product from cart
     *
     */
    @HTTP(method = "DELETE", path = "shop/carts", hasBody = true)
    suspend fun deleteCart(@Body request: DeleteShopCartRequest): CartResponse

    /**
     * Pay the cart's bill, or send it to the payment page
     *
     */
    @POST("transaction/shop/carts") suspend fun checkoutCart(@Body cartInvoiceRequest: CartInvoiceRequest): PaymentUrlResponse


    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/myInformation", hasBody = true) suspend fun deleteMyInformation(@Field("id") id: String): MyInformationResponse


    /**
     * Suspend read of user/myInformation. fetchMyInformation is the Observable twin of the same
     * GET.
     */
    @GET("user/myInformation") suspend fun getMyInformation(): MyInformationResponse

    /**
     * Observable twin of getMyInformation. Nothing is sent until a subscriber attaches, and every
     * new subscription sends a new request.
     */
    @GET("user/myInformation") fun fetchMyInformation(): Observable<MyInformationResponse>

    /**
     * PUT with a converter-serialized MyInformationRequest, unlike deleteMyInformation, which
     * sends a form field.
     */
    @PUT("user/myInformation") suspend fun updateMyInformation(@Body request: MyInformationRequest): MyInformationResponse

    /**
     * shop/carts is shared by GET (getShopCarts), PUT (this call) and DELETE with a body
     * (deleteCart). All three return CartResponse, so the cart can be redrawn from any of their
     * replies.
     */
    @PUT("shop/carts") suspend fun updateCart(@Body request: ShopCartRequest): CartResponse

    /**
     * Form-encoded PUT whose map entries each become one field. Note that the path uses the
     * singular "cart", not the "carts" used by the other cart calls.
     */
    @FormUrlEncoded
    @PUT("shop/cart/extraInfoForAllCarts") suspend fun updateAllCartsExtraInfo(@FieldMap data: Map<String, String>): GenericResponse


    /**
     * Plain suspend GET of the carts. It is the read side of updateCart and deleteCart.
     */
    @GET("shop/carts") suspend fun getShopCarts(): CartResponse

    /**
     * Returns the sort keys whose values can be passed as the sort parameter of the product tag
     * searches.
     */
    @GET("shop/sortConfig") suspend fun getShopSortConfig(): SortKeysResponse


    /**
     * Suspend GET of the wishlist. addToWishlist replies with a separate WishlistUpdateResponse
     * type.
     */
    @GET("shop/wishlist") suspend fun getWishlist(): WishlistResponse

    @POST("shop/wishlist") suspend fun addToWishlist(@Query("type") type: String, @Query("id") id: String): WishlistUpdateResponse

    /**
     * Each QueryMap entry is added as one query parameter, so the caller picks which filters are
     * sent. fetchShopProducts is the Observable twin of this call.
     */
    @GET("shop/products") suspend fun getShopProducts(@QueryMap data: Map<String, String>): ProductsResponse

    /**
     * The RequestBody is passed through without conversion, so its own content type, such as
     * multipart, is what the server receives. productId goes in the query string, not in the body.
     */
    @POST("shop/fileForProduct") suspend fun uploadProductFile(@Body file: RequestBody, @Query("productId") productId: String): ProductFileResponse

    /**
     * Observable twin of getMarkup. The key fills the single path segment and is URL-encoded by
     * Retrofit.
     */
    @GET(value = "services/markup/{key}") fun fetchMarkup(@Path(value = "key") key: String): Observable<Markup>

    /**
     * Suspend twin of fetchMarkup, returning the Markup model directly and throwing on failure.
     */
    @GET(value = "services/markup/{key}") suspend fun getMarkup(@Path(value = "key") key: String): Markup

    /**
     * Observable twin of getShopProducts, with the same QueryMap behaviour.
     */
    @GET("shop/products") fun fetchShopProducts(@QueryMap data: Map<String, String>): Observable<ProductsResponse>

    @GET("shop/category/{categoryId}") fun getShopCategory(@Path(value = "categoryId") categoryId: String, @Query("tagId") tagId: String?): Observable<StoreAndSubCategoryListResponse>

    /**
     * PUT with a BatchInputs body. deleteBillCart sends the same body type with DELETE on the same
     * path, and getBillCart reads it with GET.
     */
    @PUT("billCart") suspend fun addBillCart(@Body request: BatchInputs): BillCartUpdateResponse

    /**
     * Reads the bill cart. Its BillCartResponse differs from the BillCartUpdateResponse returned
     * by addBillCart.
     */
    @GET("billCart") suspend fun getBillCart(): BillCartResponse

    @HTTP(method = "DELETE", path = "billCart", hasBody = true)
    suspend fun deleteBillCart(@Body request: BatchInputs): GenericResponse


    /**
     * Query values are turned into text with toString, so considerFromTime and reverse are sent as
     * "true" or "false" and fromTime as a decimal number. The parameter names suggest
     * considerFromTime decides whether fromTime is applied.
     */
    @GET("services/channels/{identifier}") suspend fun getChannelMessages(
            @Path("identifier") identifier: String,
            @Query("fromTime") fromTime: Long,
            @Query("considerFromTime") considerFromTime: Boolean,
            @Query("count") count: Int,
            @Query("reverse") reverse: Boolean,
    ): ChannelMessagesResponse

    /**
     * Uses POST so the paging criteria travel in the ChannelPageRequest body rather than in the
     * query string.
     */
    @POST("services/channels") suspend fun getChannelsPage(@Body pageRequest: ChannelPageRequest): ChannelPageResponse


    @GET("products/insurance/dana/mehreDana/{id}/pdf") fun getMehreDanaPdf(@Path("id") identifier: String): Observable<DanaPdfResponse>

    /**
     * Sends the vin as a single form field. The reply is parsed into TechnicalInspectionResponse.
     */
    @FormUrlEncoded
    @POST("services/rahvar/technicalInspection") fun getTechnicalInspection(@Field("vin") vin: String): Observable<TechnicalInspectionResponse>

    /**
     * Same form field as getTechnicalInspection, on a different path with its own
     * DrivingAccidentResponse type.
     */
    @FormUrlEncoded
    @POST("services/rahvar/drivingAccident") fun getDrivingAccidentScore(@Field("vin") vin: String): Observable<DrivingAccidentResponse>

    /**
     * Unlike the other two rahvar calls, this one sends a licenseNumber field instead of a vin.
     */
    @FormUrlEncoded
    @POST("services/rahvar/negativeScore") fun getNegativeScore(@Field("licenseNumber") license: String): Observable<NegativeScoreResponse>

    /**
     * Lists recurrent payments. The create, update and delete calls on
     * schedule/payment/recurrent/... each return a single RecurrentPaymentResponse instead.
     */
    @GET("schedule/payment/recurrent") suspend fun getRecurrentPayments(): RecurrentPaymentsResponse

    /**
     * Get transactions of shop carts
     */
    @GET("shop/transactions/carts") suspend fun getCartTransactions(): CartTransactionsResponse

    /**
     * Get car services toggle
     */
    @GET("services/toggle/carServices") fun getCarServicesToggle(): Observable<CarServicesToggleResponse>

}
