/*
 * Routes every ApiService call to one of three Retrofit clients, each built on first use, which
 * differ in headers, timeouts and caching. clearLocalData drops all three so the next call
 * rebuilds them. Each getter builds its Retrofit instance from the matching create...HttpClient
 * method, then returns a fresh proxy from it. The protected and upload builders both read the
 * Authorization value from mPreferencesHelper and store it in the one shared protectedHeader
 * field, which their request interceptors read on every request. mPreferencesHelper must be
 * assigned before the first protected or upload call, while public calls never read it.
 */
package app.network

import android.content.Context
import ir.mimelin.android.BuildConfig

import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest

import java.util.concurrent.TimeUnit

import billing.BatchInputs
import billing.BillCartResponse
import billing.BillCartUpdateResponse
import billing.MobileTopUpResponse
import billing.UserBillsRequest

import bill.BillInfoResponse
import bill.BillItemsResponse
import bill.BillListResponse
import bill.BillPageResponse
import bill.BillsResponse
import bill.UserBillsResponse

import flight.AirportSearchResponse
import flight.FlightBookRequest
import flight.FlightRefundRequest
import flight.FlightReserveResponse
import flight.FlightSearchResponse
import flight.FlightTicketLinkResponse
import flight.RefundPenaltyRequest
import flight.RefundPenaltyResponse

import user.DeletedInviteesResponse
import user.DetailedMyReferIdsResponse
import user.FavoriteNumbersResponse
import user.InviteeModels
import user.InviteesCountResponse
import user.InviteesListResponse
import user.InviteesResponse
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

import api.shop.CartInvoiceRequest
import api.shop.CartResponse
import api.shop.CartTransactionResponse
import api.shop.CartTransactionsResponse
import api.shop.CategoryVitrinResponse
import api.shop.DeleteShopCartRequest
import api.shop.ProductFileResponse
import api.shop.ProductsResponse
import api.shop.ShopMoreInfoResponse
import api.shop.SortKeysResponse
import api.shop.StoreAndSubCategoryListResponse
import api.shop.StoreVitrinResponse
import api.shop.ShopCartRequest
import api.shop.WishlistResponse
import api.shop.WishlistUpdateResponse

import api.response.GeneralProfitsResponse
import api.response.GenericResponse
import api.response.LoginResponse
import api.response.ReferRequest
import api.response.ReferResponse
import api.response.UserInfoResponse

import inquiry.BillInquiryResponse
import inquiry.InternetPackagesResponse

import transfer.AvailableBanksResponse
import transfer.BankData
import transfer.CardPasswordModels
import transfer.MoneyTransferFinalizeModels
import transfer.MoneyTransferInitiateResponse
import transfer.MoneyTransferResult
import transfer.MoneyTransferSubmitModels

import charity.GiveawayDetailsResponse
import charity.GiveawayGetResponse
import charity.GiveawayRequest
import charity.GiveawayResponse
import charity.RecurrentCharityRequest
import charity.RecurrentPaymentResponse
import charity.RecurrentPaymentsResponse

import parsian.MplTokenResponse

import payment.CreditConvertLimitsResponse
import payment.CreditWithdrawalResponse
import payment.IranKishInitRequest
import payment.IranKishInitResponse
import payment.IranKishValidateRequest
import payment.PaymentUrlResponse
import payment.TransactionStatusResponse

import irankish.IranKishCardBody
import irankish.IranKishOrderBody
import irankish.IranKishPaymentBody
import irankish.IranKishTransferBody

import carbodyoffer.CarBodyOffersResponse
import carbody.CarBodyResponse
import bime.BimeCarsResponse
import bime.BimeCitiesResponse
import bime.CarsResponse
import bime.DeliveryTimesResponse

import profile.MyInformationRequest
import profile.MyInformationResponse
import carservices.CarServicesToggleResponse
import carservices.DrivingAccidentResponse
import carservices.NegativeScoreResponse
import carservices.TechnicalInspectionResponse

import bimeconfig.BimeConfigResponse
import thirdparty.ThirdPartyOffersResponse
import thirdparty.ThirdPartyResponse
import dana.DanaPdfResponse
import carcomplete.CarCompleteResponse
import app.insurance.MyInsuranceResponse as InsuranceResponse
import app.config.InAppMessagingResponse
import app.config.VersionCheckResponse
import channel.ChannelMessagesResponse
import channel.ChannelPageRequest
import channel.ChannelPageResponse
import component.ComponentsResponse
import markup.Markup
import otp.OtpResponse
import address.AddressResponse
import showcase.ListItems
import element.ElementModel

import app.view.ext.Logger
import app.preferences.AppPreferenceHelper

import io.reactivex.rxjava3.core.Observable

import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.TlsVersion

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Implements ApiService by forwarding each call to one of three Retrofit-backed ApiService proxies.
 * publicApi sends only publicHeader. protectedApi adds an Authorization header. uploadApi sends
 * the same headers as protectedApi but allows 600 s timeouts. All three use the same base URL and
 * the same converter and call adapter factories.
 */
class ApiClientProvider(
    val publicHeader: Headers,
    private val context: Context,
) : ApiService {
    /**
     * Built once by the protectedApi getter and reused until clearLocalData sets it back to null.
     */
    private var protectedClient: Retrofit? = null
    /**
     * One disk cache on the app's cache directory, shared by the protected and upload clients and
     * kept across rebuilds so only a single cache ever owns that directory.
     */
    private val sharedCache: Cache by lazy { Cache(context.cacheDir, (5 * 1024 * 1024).toLong()) }
    /**
     * Holds publicHeader plus the Authorization value read when the protected or upload client was
     * last built. Both clients' interceptors read this field on each request rather than a copy,
     * so building either client changes the header the other sends from then on. It is assigned
     * before either interceptor exists, so those interceptors never see it unset.
     */
    private lateinit var protectedHeader: Headers
    /**
     * Must be assigned before the first protectedApi or uploadApi access, because both of those
     * client builders call getAuthorizationHeader on it. Without it the lateinit access throws
     * UninitializedPropertyAccessException. The publicApi path never reads it.
     */
    lateinit var mPreferencesHelper: AppPreferenceHelper

    /**
     * Every access returns a new proxy. The Retrofit instance behind it, and with it the OkHttp
     * client, connection pool and Authorization value, stays the same until clearLocalData.
     * Retrofit keeps parsed method metadata per Retrofit instance, so later proxies do not parse
     * the annotations again.
     */
    val protectedApi: ApiService
        /**
         * Synchronized on this provider, so concurrent first calls build only one protected
         * client. The build, including the preferences read, runs on the calling thread.
         */
        @Synchronized get() {
            if (protectedClient == null) {
                protectedClient = Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .client(createProtectedHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
                    .build()
            }
            // The !! holds because the branch above assigns the field while the lock is still
            // held.
            return protectedClient!!.create(ApiService::class.java)
        }

    /**
     * Called by the protectedApi getter on first use and again after each clearLocalData. It reads
     * the Authorization value at this moment, so a token saved to preferences later is not sent
     * until a client is rebuilt.
     */
    fun createProtectedHttpClient(): OkHttpClient {
        val myCache = sharedCache
        // Copies publicHeader and appends Authorization. add appends rather than replaces, so if
        // publicHeader carried an Authorization entry both values would be sent. OkHttp rejects a
        // value containing newline or other control characters with IllegalArgumentException,
        // which fails the whole getter.
        protectedHeader = publicHeader.newBuilder().add("Authorization", mPreferencesHelper.getAuthorizationHeader()).build()
        // The 60 s applies to each of connect, read and write on its own. A response that keeps
        // trickling data is not cut off at 60 s in total, only after 60 s without progress.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .cache(myCache)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)

        // Legacy-compatible TLS settings for every non-local build
        if (BuildConfig.BUILD_TYPE != "local") {
            // Starts from COMPATIBLE_TLS, then narrows to TLS 1.2 alone and the ten listed suites.
            // During the handshake OkHttp offers only listed suites that the device also enables,
            // and a server that accepts none of them fails the connection.
            var cs = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA,
                )
                .build()
            // Replaces OkHttp's default spec list, which also holds the cleartext spec, so in
            // these builds plain http URLs are refused. Local builds keep the defaults.
            okHttpClientBuilder.connectionSpecs(listOf(cs))
        }

        // Added before the cache interceptor, and application interceptors run in the order added.
        // The Cache-Control header set later therefore survives the full header replacement done
        // here.
        okHttpClientBuilder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val originalRequest = chain.request()
                // headers() replaces every header already on the request. Any header set per call
                // through ApiService annotations is dropped, and only protectedHeader remains.
                val requestWithUserAgent = originalRequest.newBuilder()
                    .headers(protectedHeader)
                    .build()
                // Runs once for every request made through this client, after the headers were
                // replaced.
                Logger.log("getProtectedHttpClient addInterceptor: $requestWithUserAgent", true)
                return chain.proceed(requestWithUserAgent)
            }
        })

        // Sets Cache-Control max-age=20 on each request. OkHttp treats a request max-age as a
        // ceiling on reuse: a stored GET response 30 s old is not served from the cache even if
        // the server allowed 60 s, while a 10 s old one that is still fresh by its own headers is.
        okHttpClientBuilder.addInterceptor(CacheControlInterceptor())

        return okHttpClientBuilder.build()
    }

    /**
     * Built by the publicApi getter on first use and cleared by clearLocalData like the other two,
     * though its headers never depend on preferences.
     */
    private var publicClient: Retrofit? = null
    /**
     * Unlike the other two getters, this path reads nothing from mPreferencesHelper, so it works
     * before that field is set.
     */
    val publicApi: ApiService
        get() {
            if (publicClient == null) {
                publicClient = Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .client(createPublicHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
                    .build()
            }
            return publicClient!!.create(ApiService::class.java)
        }
    /**
     * This client has no cache and no Cache-Control interceptor, so responses to public calls are
     * never stored in sharedCache.
     */
    fun createPublicHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)

        // Legacy-compatible TLS settings for every non-local build
        if (BuildConfig.BUILD_TYPE != "local") {
            // Same ten-suite TLS 1.2 spec as the protected client. The three builders each keep
            // their own copy, so a change must be made in all of them.
            var cs = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA,
                )
                .build()
            okHttpClientBuilder.connectionSpecs(listOf(cs))
        }

        // Does the same full header replacement as the protected client but uses publicHeader, so
        // no Authorization value is ever sent from here.
        okHttpClientBuilder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val originalRequest = chain.request()
                val requestWithUserAgent = originalRequest.newBuilder()
                    .headers(publicHeader)
                    .build()
                Logger.log("getPublicHttpClient addInterceptor: $requestWithUserAgent", true)
                return chain.proceed(requestWithUserAgent)
            }
        })

        return okHttpClientBuilder.build()
    }

    /**
     * Built by the uploadApi getter and reset by clearLocalData.
     */
    private var uploadClient: Retrofit? = null
    /**
     * Building this client also overwrites protectedHeader. The first upload after a token change
     * therefore also updates what an already built protected client sends.
     */
    val uploadApi: ApiService
        get() {
            if (uploadClient == null) {
                uploadClient = Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .client(createUploadHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
                    .build()
            }
            return uploadClient!!.create(ApiService::class.java)
        }

    /**
     * Same as createProtectedHttpClient except for 600 s timeouts and LongCacheControlInterceptor.
     * It reuses sharedCache, so uploads and protected calls share one store of 5 × 1024 × 1024 =
     * 5,242,880 bytes.
     */
    fun createUploadHttpClient(): OkHttpClient {
        val myCache = sharedCache
        // Writes the same field as createProtectedHttpClient, using a fresh read from preferences.
        protectedHeader = publicHeader.newBuilder().add("Authorization", mPreferencesHelper.getAuthorizationHeader()).build()
        // At 600 s these are ten times the protected client's 60 s, applied to each of connect,
        // read and write.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .cache(myCache)
            .readTimeout(600, TimeUnit.SECONDS)
            .connectTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)

        // Legacy-compatible TLS settings for every non-local build
        if (BuildConfig.BUILD_TYPE != "local") {
            var cs = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).supportsTlsExtensions(true)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA,
                )
                .build()
            okHttpClientBuilder.connectionSpecs(listOf(cs))
        }

        // Reads protectedHeader at request time, so it sends whatever Authorization value the most
        // recent protected or upload build stored.
        okHttpClientBuilder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val originalRequest = chain.request()
                val requestWithUserAgent = originalRequest.newBuilder()
                    .headers(protectedHeader)
                    .build()
                Logger.log("getProtectedHttpClient addInterceptor: $requestWithUserAgent", true)
                return chain.proceed(requestWithUserAgent)
            }
        })

        // Runs after the header replacement above, so its Cache-Control value is the one that goes
        // out.
        okHttpClientBuilder.addInterceptor(LongCacheControlInterceptor())

        return okHttpClientBuilder.build()
    }

    /**
     * Drops only the three Retrofit references, while sharedCache and protectedHeader stay.
     * Proxies handed out earlier keep their old clients, but those interceptors read
     * protectedHeader, so they pick up the new value once any client is rebuilt. Example: token A
     * is in use, token B is saved, clearLocalData runs, and the next protected call builds a
     * client that reads B. Old protected clients then send B as well.
     */
    override fun clearLocalData() {
        protectedClient = null
        publicClient = null
        uploadClient = null
    }

    /**
     * Sent through publicApi, so no Authorization header is attached and mPreferencesHelper is not
     * read. The map is passed on unchanged.
     */
    override fun login(data: Map<String, String>): Observable<LoginResponse.LoginData> =
        publicApi.login(data)

    /**
     * Also a public call. It emits the whole LoginResponse, while login above emits only the
     * nested LoginData.
     */
    override fun loginWithOtp(data: Map<String, String>): Observable<LoginResponse> =
        publicApi.loginWithOtp(data)

    override fun forgotPassword(phone: String): Observable<GenericResponse> =
        publicApi.forgotPassword(phone)

    override fun checkPreRegistration(mobileNumber: String): Observable<PreRegisterResponse> =
        publicApi.checkPreRegistration(mobileNumber)

    override fun requestOtp(data: Map<String, String>): Observable<OtpResponse> =
        publicApi.requestOtp(data)

    /**
     * A public call. phone, token and password are all Strings forwarded by position, so a swapped
     * argument still compiles.
     */
    override fun changePasswordWithToken(
        phone: String,
        token: String,
        password: String
    ): Observable<GenericResponse> =
        publicApi.changePasswordWithToken(phone, token, password)

    /**
     * The last publicApi call in this class. Every method below goes through protectedApi, except
     * one upload that uses uploadApi.
     */
    override fun handshake(data: Map<String, String>): Observable<VersionCheckResponse> =
        publicApi.handshake(data)

    /**
     * In a fresh session the first protected call builds the protected client here. As a suspend
     * Retrofit call returning the body, it throws HttpException for a non-2xx status and
     * IOException for a network failure in the caller.
     */
    override suspend fun getUserInfo(): UserInfoResponse =
        protectedApi.getUserInfo()

    /**
     * Does not clear the stored client. The old Authorization value is still sent until
     * clearLocalData runs and a client is rebuilt.
     */
    override suspend fun logout(deviceId: String): GenericResponse =
        protectedApi.logout(deviceId)

    override fun getIdentityVerification(): Observable<IdentityVerificationResponse> =
        protectedApi.getIdentityVerification()

    /**
     * The request body goes through the protected client, with its 60 s timeouts and the 20 s
     * Cache-Control header, not through uploadApi.
     */
    override fun updateVerificationDocument(body: RequestBody): Observable<IdentityVerificationResponse> =
        protectedApi.updateVerificationDocument(body)

    override fun resendVerificationSms(): Observable<GenericResponse> =
        protectedApi.resendVerificationSms()

    override fun submitVerificationCode(verifyCode: String): Observable<GenericResponse> =
        protectedApi.submitVerificationCode(verifyCode)

    override fun changePassword(
        oldPass: String,
        newPass: String
    ): Observable<GenericResponse> =
        protectedApi.changePassword(oldPass, newPass)

    /**
     * Goes through protectedApi, unlike changePasswordWithToken above, so mPreferencesHelper must
     * already be set.
     */
    override fun setPasswordWithOtp(setPasswordRequest: SetPasswordRequest): Observable<OtpResponse> =
        protectedApi.setPasswordWithOtp(setPasswordRequest)

    /**
     * fetchSectionElements and getSectionElements share a signature but map to separate ApiService
     * methods, and each forwards only to its own name.
     */
    override suspend fun fetchSectionElements(
        section: String,
        data: Map<String, String>
    ): ElementModel =
        protectedApi.fetchSectionElements(section, data)

    override suspend fun getSectionElements(
        section: String,
        data: Map<String, String>
    ): ElementModel =
        protectedApi.getSectionElements(section, data)

    /**
     * The suspend form of getUserBills below. Each one targets its own ApiService method.
     */
    override suspend fun fetchUserBills(): UserBillsResponse =
        protectedApi.fetchUserBills()

    override fun getUserBills(): Observable<UserBillsResponse> =
        protectedApi.getUserBills()

    override fun createUserBills(userBillsRequest: UserBillsRequest): Observable<UserBillsResponse> =
        protectedApi.createUserBills(userBillsRequest)

    /**
     * The Observable counterpart of removeUserBill. Failures arrive through onError instead of
     * being thrown.
     */
    override fun deleteUserBill(identifier: String): Observable<UserBillsResponse> =
        protectedApi.deleteUserBill(identifier)

    override suspend fun removeUserBill(identifier: String): UserBillsResponse =
        protectedApi.removeUserBill(identifier)

    override suspend fun getBillCart(): BillCartResponse =
        protectedApi.getBillCart()

    /**
     * addBillCart and deleteBillCart take the same BatchInputs type but return different response
     * types.
     */
    override suspend fun addBillCart(request: BatchInputs): BillCartUpdateResponse =
        protectedApi.addBillCart(request)

    override suspend fun deleteBillCart(request: BatchInputs): GenericResponse =
        protectedApi.deleteBillCart(request)

    override fun getBillCartByName(cartName: String): Observable<PaymentUrlResponse> =
        protectedApi.getBillCartByName(cartName)

    override suspend fun inquireElectricityBill(billId: String): BillsResponse =
        protectedApi.inquireElectricityBill(billId)

    override suspend fun inquireWaterBill(billId: String): BillItemsResponse =
        protectedApi.inquireWaterBill(billId)

    /**
     * gasId then type, both Strings, forwarded by position.
     */
    override suspend fun getGasBill(
        gasId: String,
        type: String
    ): BillListResponse =
        protectedApi.getGasBill(gasId, type)

    override fun inquireBill(
        billId: String,
        paymentId: String
    ): Observable<BillInquiryResponse> =
        protectedApi.inquireBill(billId, paymentId)

    override suspend fun inquirePhoneBill(phoneNumber: String): BillPageResponse =
        protectedApi.inquirePhoneBill(phoneNumber)

    override suspend fun inquirePhoneBills(
        operator: String,
        phoneNumber: String
    ): BillPageResponse =
        protectedApi.inquirePhoneBills(operator, phoneNumber)

    override fun inquireTicketBill(barcode: String): Observable<BillInfoResponse> =
        protectedApi.inquireTicketBill(barcode)

    /**
     * Three String parameters in the order provider, simType, phone. A swap still compiles, so
     * callers must keep this order.
     */
    override fun inquireInternetBill(
        provider: String,
        simType: String,
        phone: String
    ): Observable<InternetPackagesResponse> =
        protectedApi.inquireInternetBill(provider, simType, phone)

    override fun getMobileTopUpConfig(): Observable<MobileTopUpResponse> =
        protectedApi.getMobileTopUpConfig()

    /**
     * The map is sent unchanged, and no key or value is checked here.
     */
    override fun payMobileTopUp(data: Map<String, String>): Observable<PaymentUrlResponse> =
        protectedApi.payMobileTopUp(data)

    override fun payMobileInternet(data: Map<String, String>): Observable<PaymentUrlResponse> =
        protectedApi.payMobileInternet(data)

    override fun payUtilityBill(data: Map<String, String>): Observable<PaymentUrlResponse> =
        protectedApi.payUtilityBill(data)

    override fun getTransaction(identifier: String): Observable<TransactionStatusResponse> =
        protectedApi.getTransaction(identifier)

    override fun payCredit(identifier: String): Observable<TransactionStatusResponse> =
        protectedApi.payCredit(identifier)

    override fun deleteTransaction(identifier: String): Observable<GenericResponse> =
        protectedApi.deleteTransaction(identifier)

    /**
     * The values in data are Booleans, unlike the String maps elsewhere. page is forwarded as
     * given, with no range check.
     */
    override fun getTransactions(
        data: Map<String, Boolean>,
        page: Int
    ): Observable<TransactionStatusResponse> =
        protectedApi.getTransactions(data, page)

    override suspend fun getCartTransactions(): CartTransactionsResponse =
        protectedApi.getCartTransactions()

    override suspend fun getCartTransaction(cartId: String): CartTransactionResponse =
        protectedApi.getCartTransaction(cartId)

    /**
     * iban, fName, lName and bank are all Strings forwarded by position. updateBankAccount below
     * uses the same order.
     */
    override fun addBankAccount(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    ): Observable<GenericResponse> =
        protectedApi.addBankAccount(iban, fName, lName, bank)

    override fun updateBankAccount(
        iban: String,
        fName: String,
        lName: String,
        bank: String
    ): Observable<GenericResponse> =
        protectedApi.updateBankAccount(iban, fName, lName, bank)

    override fun deleteBankAccount(iban: String): Observable<GenericResponse> =
        protectedApi.deleteBankAccount(iban)

    override fun getAvailableBanks(): Observable<AvailableBanksResponse> =
        protectedApi.getAvailableBanks()

    override fun getAllBanks(): Observable<BankData> =
        protectedApi.getAllBanks()

    override fun submitMoneyTransfer(
        @Path("secret") secret: String,
        @Body data: MoneyTransferSubmitModels.Body
    ): Observable<MoneyTransferInitiateResponse> =
        protectedApi.submitMoneyTransfer(secret, data)

    override fun performMoneyTransferFinalize(
        @Path("secret") secret: String,
        @Query("identifier") identifier: String,
        @Body data: MoneyTransferFinalizeModels.Body
    ): Observable<MoneyTransferResult> =
        protectedApi.performMoneyTransferFinalize(secret, identifier, data)

    override fun performRequestCardPassword(
        secret: String,
        identifier: String,
        data: CardPasswordModels.Body
    ): Observable<GenericResponse> =
        protectedApi.performRequestCardPassword(secret, identifier, data)

    override fun addCredit(credit: String): Observable<PaymentUrlResponse> =
        protectedApi.addCredit(credit)

    override fun addShortcut(transactionId: String): Observable<ShortcutsResponse> =
        protectedApi.addShortcut(transactionId)

    override fun deleteShortcut(identifier: String): Observable<ShortcutsResponse> =
        protectedApi.deleteShortcut(identifier)

    override fun getShortcuts(): Observable<ShortcutsResponse> =
        protectedApi.getShortcuts()

    /**
     * Declared as Response<ResponseBody>, so Retrofit emits a Response for any HTTP status instead
     * of failing on non-2xx. The body is left raw rather than converted by Gson, and the caller
     * must consume or close it.
     */
    override fun registerNotificationId(data: Map<String, String>): Observable<Response<ResponseBody>> =
        protectedApi.registerNotificationId(data)

    /**
     * InsuranceResponse is the import alias for app.insurance.MyInsuranceResponse.
     */
    override fun getMyInsurances(): Observable<InsuranceResponse> =
        protectedApi.getMyInsurances()

    override fun getBimeConfig(type: String): Observable<BimeConfigResponse> =
        protectedApi.getBimeConfig(type)

    /**
     * page and numberInPage are both Int and forwarded by position, so swapping them compiles.
     */
    override suspend fun getComponents(
        section: String,
        page: Int,
        numberInPage: Int
    ): ComponentsResponse =
        protectedApi.getComponents(section, page, numberInPage)

    override fun getRefundPenaltyAmount(refundRequest: RefundPenaltyRequest): Observable<RefundPenaltyResponse> =
        protectedApi.getRefundPenaltyAmount(refundRequest)

    override fun bookFlight(data: FlightBookRequest): Observable<PaymentUrlResponse> =
        protectedApi.bookFlight(data)

    /**
     * Takes HashMap rather than Map, so a caller holding a read-only Map must copy it first.
     */
    override fun reserveFlight(data: HashMap<String, String>): Observable<FlightReserveResponse> =
        protectedApi.reserveFlight(data)

    override fun refundFlight(refundRequest: FlightRefundRequest): Observable<GenericResponse> =
        protectedApi.refundFlight(refundRequest)

    override fun getFlightTicketDownloadLink(id: String): Observable<FlightTicketLinkResponse> =
        protectedApi.getFlightTicketDownloadLink(id)

    /**
     * Arguments are forwarded by position, so their order must match the ApiService declaration
     * exactly.
     */
    override fun searchFlights(
        tripType: String,
        adult: Int,
        child: Int,
        infant: Int,
        departure: String,
        destination: String,
        departureDate: String,
        returnDate: String
    ): Observable<FlightSearchResponse> =
        protectedApi.searchFlights(tripType, adult, child, infant, departure, destination, departureDate, returnDate)

    override fun searchAirports(match: String): Observable<AirportSearchResponse> =
        protectedApi.searchAirports(match)

    /**
     * page is forwarded as given, with no check here.
     */
    override fun getWalletDetails(page: Int): Observable<WalletResponse> =
        protectedApi.getWalletDetails(page)

    /**
     * fetchLatestWallet emits through an Observable, and getLatestWallet below is the suspend form
     * with the same map argument. Each targets its own ApiService method.
     */
    override fun fetchLatestWallet(data: Map<String, String>): Observable<WalletResponse> =
        protectedApi.fetchLatestWallet(data)

    override suspend fun getLatestWallet(data: Map<String, String>): WalletResponse =
        protectedApi.getLatestWallet(data)

    override suspend fun getWalletOverallDaily(
        data: Map<String, String>
    ): WalletOverallDailyResponse =
        protectedApi.getWalletOverallDaily(data)

    override fun fetchWalletOverallDaily(data: Map<String, String>): Observable<WalletOverallDailyResponse> =
        protectedApi.fetchWalletOverallDaily(data)

    override fun getMyReferIds(): Observable<InviteeModels> =
        protectedApi.getMyReferIds()

    override suspend fun getDetailedMyReferIds(): DetailedMyReferIdsResponse =
        protectedApi.getDetailedMyReferIds()

    override suspend fun getInvitees(): InviteesListResponse =
        protectedApi.getInvitees()

    override suspend fun getDeletedReferIdInvitees(): InviteesListResponse =
        protectedApi.getDeletedReferIdInvitees()

    override fun getLatestInvitees(data: Map<String, String>): Observable<InviteesResponse> =
        protectedApi.getLatestInvitees(data)

    /**
     * The suspend form of getLatestInvitees above, taking the same map.
     */
    override suspend fun performGetLatestInvitees(data: Map<String, String>): InviteesResponse =
        protectedApi.performGetLatestInvitees(data)

    override suspend fun getLatestInviteesCount(data: Map<String, String>): InviteesCountResponse =
        protectedApi.getLatestInviteesCount(data)

    override fun getDeletedInvitees(page: Int): Observable<DeletedInviteesResponse> =
        protectedApi.getDeletedInvitees(page)

    override fun updateReferer(refer: ReferRequest): Observable<ReferResponse> =
        protectedApi.updateReferer(refer)

    override suspend fun deleteReferralId(referId: String): GenericResponse =
        protectedApi.deleteReferralId(referId)

    override suspend fun getPreregisterFriendsList(): PreregisterFriendsResponse =
        protectedApi.getPreregisterFriendsList()

    // numberInPage is forwarded as the requested page size
    override fun getPreregisterFriendsPage(
        @Query("page") page: Int,
        @Query("numberInPage") numberInPage: Int
    ): Observable<PreregisterFriendsResponse> =
        protectedApi.getPreregisterFriendsPage(page, numberInPage)

    override fun submitPreregisterFriends(request: PreregisterFriendsRequest): Observable<PreregisterFriendsSubmitResponse> =
        protectedApi.submitPreregisterFriends(request)

    override fun getRegisteredByPreRegistration(page: Int): Observable<RegisteredByPreRegistrationResponse> =
        protectedApi.getRegisteredByPreRegistration(page)

    override fun getBimeCars(): Observable<BimeCarsResponse> =
        protectedApi.getBimeCars()

    /**
     * Returns BimeCitiesResponse, the same type as getBimeCities below, but through a different
     * ApiService method.
     */
    override suspend fun getShopCities(): BimeCitiesResponse =
        protectedApi.getShopCities()

    override fun getBimeCities(): Observable<BimeCitiesResponse> =
        protectedApi.getBimeCities()

    override fun getCarInsuranceInvoice(identifier: String): Observable<CarsResponse> =
        protectedApi.getCarInsuranceInvoice(identifier)

    override fun getCarServicesToggle(): Observable<CarServicesToggleResponse> =
        protectedApi.getCarServicesToggle()

    override fun fetchMyInformation(): Observable<MyInformationResponse> =
        protectedApi.fetchMyInformation()

    override fun updateUserInfo(data: Map<String, String>): Observable<GenericResponse> =
        protectedApi.updateUserInfo(data)

    /**
     * Takes an id String, while updateMyInformation below takes a full MyInformationRequest. Both
     * return MyInformationResponse.
     */
    override suspend fun deleteMyInformation(id: String): MyInformationResponse =
        protectedApi.deleteMyInformation(id)

    override suspend fun updateMyInformation(request: MyInformationRequest): MyInformationResponse =
        protectedApi.updateMyInformation(request)

    override fun submitCarBodyInsurance(data: Map<String, String>): Observable<CarBodyResponse> =
        protectedApi.submitCarBodyInsurance(data)

    override fun updateCarBody(data: Map<String, String>): Observable<CarBodyResponse> =
        protectedApi.updateCarBody(data)

    override fun getCarBodyOffers(data: Map<String, String>): Observable<CarBodyOffersResponse> =
        protectedApi.getCarBodyOffers(data)

    override fun getThirdPartyOffers(data: Map<String, String>): Observable<ThirdPartyOffersResponse> =
        protectedApi.getThirdPartyOffers(data)

    override fun purchaseThirdPartyInsurance(data: Map<String, String>): Observable<ThirdPartyResponse> =
        protectedApi.purchaseThirdPartyInsurance(data)

    /**
     * The only call routed to uploadApi, so it gets 600 s timeouts and
     * LongCacheControlInterceptor. The first call builds the upload client, which re-reads the
     * Authorization value into protectedHeader.
     */
    override fun uploadBimeFile(body: RequestBody): Observable<FileUploadResponse> =
        uploadApi.uploadBimeFile(body)

    override fun getBimePayment(identifier: String): Observable<PaymentUrlResponse> =
        protectedApi.getBimePayment(identifier)

    /**
     * VIN is forwarded unchanged, and getDrivingAccidentScore below takes the same argument.
     */
    override fun getTechnicalInspection(VIN: String): Observable<TechnicalInspectionResponse> =
        protectedApi.getTechnicalInspection(VIN)

    override fun getDrivingAccidentScore(VIN: String): Observable<DrivingAccidentResponse> =
        protectedApi.getDrivingAccidentScore(VIN)

    override fun getNegativeScore(license: String): Observable<NegativeScoreResponse> =
        protectedApi.getNegativeScore(license)

    override fun getMehreDanaPdf(identifier: String): Observable<DanaPdfResponse> =
        protectedApi.getMehreDanaPdf(identifier)

    override fun completeCarInsurance(data: Map<String, String>): Observable<CarCompleteResponse> =
        protectedApi.completeCarInsurance(data)

    override fun completeCarInsuranceUpdate(data: Map<String, String>): Observable<CarCompleteResponse> =
        protectedApi.completeCarInsuranceUpdate(data)

    override suspend fun getMyInformation(): MyInformationResponse =
        protectedApi.getMyInformation()

    override suspend fun getInAppMessages2(): InAppMessagingResponse =
        protectedApi.getInAppMessages2()

    /**
     * Removal takes a plain String, while add and update below take a PhoneNumber object.
     */
    override fun deleteFavoriteNumber(number: String): Observable<FavoriteNumbersResponse> =
        protectedApi.deleteFavoriteNumber(number)

    override fun addFavoriteNumber(userPhoneNumber: PhoneNumber): Observable<FavoriteNumbersResponse> =
        protectedApi.addFavoriteNumber(userPhoneNumber)

    override fun updateFavoriteNumber(userPhoneNumber: PhoneNumber): Observable<FavoriteNumbersResponse> =
        protectedApi.updateFavoriteNumber(userPhoneNumber)

    override suspend fun getMyRoles(): MyRolesResponse =
        protectedApi.getMyRoles()

    override suspend fun getUserMessages(): UserMessagesResponse =
        protectedApi.getUserMessages()

    override suspend fun getGiveaway(charityId: String): GiveawayGetResponse =
        protectedApi.getGiveaway(charityId)

    override suspend fun requestGiveaway(request: GiveawayRequest): GiveawayResponse =
        protectedApi.requestGiveaway(request)

    override suspend fun getGiveawayDetails(): GiveawayDetailsResponse =
        protectedApi.getGiveawayDetails()

    /**
     * amount and id are both Strings, in that order. donateGoodwillCharity below is the suspend
     * form with the same order.
     */
    override fun donateGoodwill(
        amount: String,
        id: String
    ): Observable<PaymentUrlResponse> =
        protectedApi.donateGoodwill(amount, id)

    override suspend fun donateGoodwillCharity(
        amount: String,
        id: String
    ): PaymentUrlResponse =
        protectedApi.donateGoodwillCharity(amount, id)

    override suspend fun getRecurrentPayments(): RecurrentPaymentsResponse =
        protectedApi.getRecurrentPayments()

    override fun updateReferralId(id: String): Observable<GenericResponse> =
        protectedApi.updateReferralId(id)

    /**
     * create and update below take the same RecurrentCharityRequest type, and only the ApiService
     * method they reach differs.
     */
    override suspend fun deleteRecurrentPayments(id: String): RecurrentPaymentResponse =
        protectedApi.deleteRecurrentPayments(id)

    override suspend fun createRecurrentCharityPayment(data: RecurrentCharityRequest): RecurrentPaymentResponse =
        protectedApi.createRecurrentCharityPayment(data)

    override suspend fun updateRecurrentCharityPayment(data: RecurrentCharityRequest): RecurrentPaymentResponse =
        protectedApi.updateRecurrentCharityPayment(data)

    override suspend fun getProfitToCreditConvertLimits(): CreditConvertLimitsResponse =
        protectedApi.getProfitToCreditConvertLimits()

    /**
     * iban may be null and is forwarded unchanged. The ApiService declaration decides what a null
     * value does to the request.
     */
    override fun performWithdrawalTransaction(
        iban: String?,
        amountRial: String,
        type: String
    ): Observable<CreditWithdrawalResponse> =
        protectedApi.performWithdrawalTransaction(iban, amountRial, type)

    override fun fetchUserInfo(): Observable<UserInfoResponse> =
        protectedApi.fetchUserInfo()

    override suspend fun fetchGeneralProfits(): GeneralProfitsResponse =
        protectedApi.fetchGeneralProfits()

    /**
     * fetchMarkup emits through an Observable and getMarkup below suspends. Both take the same
     * key.
     */
    override fun fetchMarkup(key: String): Observable<Markup> =
        protectedApi.fetchMarkup(key)

    override suspend fun getMarkup(key: String): Markup =
        protectedApi.getMarkup(key)

    /**
     * As with the money transfer methods, these parameter annotations are ignored by Retrofit. The
     * ApiService declaration shapes the request.
     */
    override suspend fun getChannelMessages(
        @Path("identifier") identifier: String,
        @Query("fromTime") fromTime: Long,
        @Query("considerFromTime") considerFromTime: Boolean,
        @Query("count") count: Int,
        @Query("reverse") reverse: Boolean
    ): ChannelMessagesResponse =
        protectedApi.getChannelMessages(identifier, fromTime, considerFromTime, count, reverse)

    override suspend fun getChannelsPage(pageRequest: ChannelPageRequest): ChannelPageResponse =
        protectedApi.getChannelsPage(pageRequest)

    /**
     * Takes only a body, whereas initIranKishPayment below also takes an identifier.
     */
    override fun initIranKishMoneyTransfer(iranKishInitBody: IranKishInitRequest): Observable<IranKishInitResponse> =
        protectedApi.initIranKishMoneyTransfer(iranKishInitBody)

    /**
     * Each validate call pins IranKishValidateRequest to its own body type, so the compiler
     * rejects a card body where a transfer body is expected.
     */
    override fun validateIranKishTransfer(
        identifier: String,
        body: IranKishValidateRequest<IranKishTransferBody>
    ): Observable<TransactionStatusResponse> =
        protectedApi.validateIranKishTransfer(identifier, body)

    override fun transferCardToCardBlind(): Observable<PaymentUrlResponse> =
        protectedApi.transferCardToCardBlind()

    override fun initIranKishPayment(
        identifier: String,
        body: IranKishInitRequest
    ): Observable<IranKishInitResponse> =
        protectedApi.initIranKishPayment(identifier, body)

    override fun validateIranKishOrder(
        identifier: String,
        body: IranKishValidateRequest<IranKishOrderBody>
    ): Observable<TransactionStatusResponse> =
        protectedApi.validateIranKishOrder(identifier, body)

    override fun validateIranKishCard(
        identifier: String,
        body: IranKishValidateRequest<IranKishCardBody>
    ): Observable<TransactionStatusResponse> =
        protectedApi.validateIranKishCard(identifier, body)

    override fun validateIranKishPayment(
        identifier: String,
        body: IranKishValidateRequest<IranKishPaymentBody>
    ): Observable<TransactionStatusResponse> =
        protectedApi.validateIranKishPayment(identifier, body)

    /**
     * Takes the same IranKishCardBody request type as validateIranKishCard above.
     */
    override fun inquireIranKishPayment(
        identifier: String,
        body: IranKishValidateRequest<IranKishCardBody>
    ): Observable<TransactionStatusResponse> =
        protectedApi.inquireIranKishPayment(identifier, body)

    override fun initParsianPayment(identifier: String): Observable<MplTokenResponse> =
        protectedApi.initParsianPayment(identifier)

    /**
     * identifier then token, both Strings, forwarded by position.
     */
    override fun validateParsianPayment(
        identifier: String,
        token: String
    ): Observable<TransactionStatusResponse> =
        protectedApi.validateParsianPayment(identifier, token)

    override fun getThirdPartyConfig(type: String): Observable<ThirdPartyConfigResponse> =
        protectedApi.getThirdPartyConfig(type)

    override fun getDeliveryTimes(
        identifier: String,
        city: String
    ): Observable<DeliveryTimesResponse> =
        protectedApi.getDeliveryTimes(identifier, city)

    /**
     * page and pageSize are both Int and forwarded by position.
     */
    override suspend fun getShopStores(
        page: Int,
        pageSize: Int
    ): StoreVitrinResponse =
        protectedApi.getShopStores(page, pageSize)

    /**
     * The order is page, pageSize, tagId, productType. The two Strings can be swapped without a
     * compile error.
     */
    override suspend fun getShopCategories(
        page: Int,
        pageSize: Int,
        tagId: String,
        productType: String
    ): CategoryVitrinResponse =
        protectedApi.getShopCategories(page, pageSize, tagId, productType)

    override suspend fun addToWishlist(
        type: String,
        id: String
    ): WishlistUpdateResponse =
        protectedApi.addToWishlist(type, id)

    override suspend fun getWishlist(): WishlistResponse =
        protectedApi.getWishlist()

    override suspend fun getShopSortConfig(): SortKeysResponse =
        protectedApi.getShopSortConfig()

    override suspend fun getShopProducts(
        data: Map<String, String>
    ): ProductsResponse =
        protectedApi.getShopProducts(data)

    override fun fetchShopProducts(data: Map<String, String>): Observable<ProductsResponse> =
        protectedApi.fetchShopProducts(data)

    override suspend fun getShopMoreInfo(
        type: String,
        id: String
    ): ShopMoreInfoResponse =
        protectedApi.getShopMoreInfo(type, id)

    override fun fetchShopMoreInfo(
        type: String,
        id: String
    ): Observable<ShopMoreInfoResponse> =
        protectedApi.fetchShopMoreInfo(type, id)

    /**
     * Unlike uploadBimeFile, this file upload goes through protectedApi, so it runs under the 60 s
     * timeouts.
     */
    override suspend fun uploadProductFile(
        file: RequestBody,
        productId: String
    ): ProductFileResponse =
        protectedApi.uploadProductFile(file, productId)

    override suspend fun updateAllCartsExtraInfo(
        data: Map<String, String>
    ): GenericResponse =
        protectedApi.updateAllCartsExtraInfo(data)

    /**
     * The search methods below put categoryId and sortKey in different positions, and every extra
     * parameter is a String. Check each signature before calling.
     */
    override suspend fun searchShopByTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String
    ): StoreVitrinResponse =
        protectedApi.searchShopByTag(tag, page, numberInPage, productType)

    override suspend fun searchProductsByTag(
        tag: String,
        page: Int,
        numberInPage: Int,
        productType: String,
        sortKey: String
    ): ProductsResponse =
        protectedApi.searchProductsByTag(tag, page, numberInPage, productType, sortKey)

    override suspend fun searchShopByTagWithCategory(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String
    ): StoreVitrinResponse =
        protectedApi.searchShopByTagWithCategory(tag, page, numberInPage, categoryId, productType)

    /**
     * Six parameters in the order tag, page, numberInPage, categoryId, productType, sortKey: four
     * Strings and two Ints, forwarded by position.
     */
    override suspend fun searchProductsByTagSorted(
        tag: String,
        page: Int,
        numberInPage: Int,
        categoryId: String,
        productType: String,
        sortKey: String
    ): ProductsResponse =
        protectedApi.searchProductsByTagSorted(tag, page, numberInPage, categoryId, productType, sortKey)

    /**
     * tagId may be null and is passed on unchanged.
     */
    override fun getShopCategory(
        categoryId: String,
        tagId: String?
    ): Observable<StoreAndSubCategoryListResponse> =
        protectedApi.getShopCategory(categoryId, tagId)

    override suspend fun performGetShopShowcase(
        shopType: String,
        client: String
    ): ListItems =
        protectedApi.performGetShopShowcase(shopType, client)

    override suspend fun getAddresses(): AddressResponse =
        protectedApi.getAddresses()

    override suspend fun addAddress(address: Address): AddressResponse =
        protectedApi.addAddress(address)

    override suspend fun updateAddress(address: Address): AddressResponse =
        protectedApi.updateAddress(address)

    /**
     * Deletion takes a map, while add and update above take an Address.
     */
    override suspend fun deleteAddresses(data: Map<String, String>): AddressResponse =
        protectedApi.deleteAddresses(data)

    override suspend fun getShopCarts(): CartResponse =
        protectedApi.getShopCarts()

    override suspend fun updateCart(request: ShopCartRequest): CartResponse =
        protectedApi.updateCart(request)

    override suspend fun deleteCart(request: DeleteShopCartRequest): CartResponse =
        protectedApi.deleteCart(request)

    /**
     * A suspend call, so a failure status throws in the caller rather than being returned.
     */
    override suspend fun checkoutCart(cartInvoiceRequest: CartInvoiceRequest): PaymentUrlResponse =
        protectedApi.checkoutCart(cartInvoiceRequest)

    /**
     * Like every forwarder above, this gets a new protectedApi proxy on each call.
     */
    override suspend fun markComponentAsRead(componentId: String): LearnAsReadResponse =
        protectedApi.markComponentAsRead(componentId)

}
