/*
 * Declares the persistence contract that AppPreferenceHelper implements over SharedPreferences. It
 * covers the device id and tokens, login mode, the user and phone, settings and onboarding flags,
 * recent numbers and airports, in-app messages, profits and saved destination cards. In that
 * implementation, list, bill and settings getters return an empty or default object when nothing
 * is stored. The user, notification id, in-app messages and profits come back as null instead. The
 * three in-app message functions are suspend functions and must be called from a coroutine.
 */
package app.preferences

import flight.Airport
import airport.selection.LastSelectedAirport
import user.PhoneNumber
import user.RecentlyUserBill
import user.UsedNumbers
import user.User
import api.response.GeneralProfitsResponse
import app.config.InAppMessagingResponse
import app.view.ext.LoginMode
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import settings.AppSettingModelState

interface PreferenceHelper {
    fun getUniqueId(): String
    fun saveSelectedAirport(airport: Airport)
    fun saveRefreshToken(refreshToken: String)
    fun getNotificationId(): String?
    fun getUsedNumbers(): UsedNumbers
    fun isLearnIncomeSeen(): Boolean
    /**
     * In AppPreferenceHelper, a number is ignored when it matches the saved phone, the user's
     * numbers or an entry already in the list.
     */
    fun addUsedNumber(number: PhoneNumber)
    fun setLoginMode(mode: LoginMode)
    fun isOnboardingShown(): Boolean
    fun saveTokenType(tokenType: String)
    /**
     * Built from the saved token type and access token joined by one space.
     */
    fun getAuthorizationHeader(): String
    fun getAccessToken(): String
    fun setLearnIncomeSeen()
    fun saveAccessToken(accessToken: String?)
    suspend fun saveInAppMessages(inAppMessagingData: InAppMessagingResponse.Data)
    fun getSelectedAirports(): ArrayList<LastSelectedAirport>
    fun saveUsedNumbers(usedNumbers: UsedNumbers)
    suspend fun getInAppMessages(): InAppMessagingResponse.Data?
    fun getSettings(): AppSettingModelState
    suspend fun updateInAppMessage(
        id: String,
        showLater: Boolean,
        neverShow: Boolean,
        timestamp: Long
    )

    fun getUser(): User?
    fun getSavedDestinationCards(): ArrayList<SavedDestinationCard>
    fun setOnboardingShown(isShow: Boolean)
    fun getRecentlyUserBill(): RecentlyUserBill
    fun saveUser(user: User?)
    fun removeUsedNumber(number: PhoneNumber): Boolean
    fun saveGeneralProfits(generalProfits: GeneralProfitsResponse.Data.GeneralProfits)
    fun saveSettings(setting: AppSettingModelState)
    fun getGeneralProfits(): GeneralProfitsResponse.Data.GeneralProfits?
    fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String)
    fun getPhone(): String
    fun savePhone(phone: String)
    fun getLoginMode(): Int
    fun saveNotificationId(id: String)
}
