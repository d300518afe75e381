/*
 * Stores app state in one private SharedPreferences file: the signed-in user, tokens, settings,
 * recent phone numbers, recently chosen airports, in-app messages, profits and saved destination
 * cards. Each value is turned into JSON with the injected Gson. The user, used numbers, bills,
 * settings and airports are also passed through PriceFormatter.encrypt before writing and
 * PriceFormatter.decrypt after reading. List values follow a read-modify-write pattern: a save
 * reads the current list through the matching getter, edits it in memory and writes the whole list
 * back under the same key. Every write uses apply(), so it is queued rather than committed before
 * the call returns.
 */
package app.preferences

import flight.Airport
import airport.selection.LastSelectedAirport
import user.PhoneNumber
import user.RecentlyUserBill
import user.UsedNumbers
import user.User
import android.content.Context
import android.content.SharedPreferences
import api.response.GeneralProfitsResponse
import app.config.InAppMessagingResponse
import app.view.ext.LoginMode
import app.view.ext.Logger
import app.view.ext.PriceFormatter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ir.mimelin.android.Base
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import settings.AppSettingModelState
import java.lang.reflect.Type

/**
 * All the keys used to save data in [SharedPreferences] should be saved here.
 */
class AppPreferenceHelper(
    context: Context,
    private val prefFileName: String,
    private val gson: Gson
) :
    PreferenceHelper {

    /**
     * Opened once per instance in MODE_PRIVATE. All keys in the companion object live in this one
     * file, so two instances built with the same prefFileName share their data.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

    /**
     * A missing or empty entry means no user. saveUser(null) writes an empty string, which lands
     * in the null branch here.
     */
    override fun getUser(): User? {
        val decrypt = preferences.getString(USER_INFO_KEY, "")
        return if (decrypt != null && decrypt != "") {
            gson.fromJson(PriceFormatter.decrypt(decrypt), User::class.java)
        } else {
            null
        }
    }

    override fun saveUser(user: User?) {
        preferences.edit().putString(
            USER_INFO_KEY, (user
                ?.let { PriceFormatter.encrypt(gson.toJson(it)) }
                ?: "")
        ).apply()
    }


    /**
     * Unlike the user or settings, the cards are stored as plain JSON with no PriceFormatter step.
     * The TypeToken tells Gson the element type, and any parse failure is swallowed so an empty
     * list is returned.
     */
    override fun getSavedDestinationCards(): ArrayList<SavedDestinationCard> {
        val typeToken = object : TypeToken<ArrayList<SavedDestinationCard>>() {

        }.type
        var cards = arrayListOf<SavedDestinationCard>()
        val savedCard = preferences.getString(SAVED_DESTINATION_CARDS_KEY, "")
        if (savedCard != null && savedCard.isNotEmpty()) {
            try {
                cards = gson.fromJson(savedCard, typeToken)
            } catch (exp: Exception) {
            }
        }
        return cards
    }

    /**
     * Matches on the number string only. If the list holds duplicates, the loop keeps overwriting
     * indexToRemove, so only the last match goes; for example, [a, b, a] with a removes index 2.
     * Returns true only when an entry was removed and the list saved.
     */
    override fun removeUsedNumber(number: PhoneNumber): Boolean {
        // get latest numbers for user
        val numbers = getUsedNumbers()

        // check if number is exists in the list. if it does remove.
        var indexToRemove = -1
        numbers.numbers.forEachIndexed { index, phoneNumber ->
            if (phoneNumber.number == number.number) {
                indexToRemove = index
            }
        }

        // remove item from list if it exists.
        if (indexToRemove != -1) {
            numbers.numbers.removeAt(indexToRemove)

            // save changes
            saveUsedNumbers(numbers)
            return true
        } else {
            return false
        }

    }

    /**
     * Decrypts before parsing. A missing entry yields a fresh UsedNumbers rather than null, so
     * addUsedNumber and removeUsedNumber can edit numbers.numbers directly.
     */
    override fun getUsedNumbers(): UsedNumbers {
        val usedNumbers = preferences.getString(RECENTLY_NUMBERS_KEY, "")
        return if (usedNumbers != null && usedNumbers != "") {
            gson.fromJson(PriceFormatter.decrypt(usedNumbers), UsedNumbers::class.java)
        } else {
            UsedNumbers()
        }
    }

    /**
     * Same decrypt-then-parse pattern as getUsedNumbers; an empty entry gives a fresh
     * RecentlyUserBill.
     */
    override fun getRecentlyUserBill(): RecentlyUserBill {
        val usedBills = preferences.getString(USER_BILL_KEY, "")
        return if (usedBills != null && usedBills != "") {
            gson.fromJson(PriceFormatter.decrypt(usedBills), RecentlyUserBill::class.java)
        } else {
            RecentlyUserBill()
        }
    }

    /**
     * A number is skipped when it equals the saved phone, any of the stored user's phoneNumbers,
     * or any entry already in the list. New numbers go at the end, so index 0 is the oldest. At
     * exactly 10 entries the oldest is dropped before appending; for example, n1..n10 plus n11
     * becomes n2..n11.
     */
    override fun addUsedNumber(number: PhoneNumber) {
        // get latest numbers for user
        val numbers = getUsedNumbers()
        // get user info
        val user = getUser()
        // check against the saved phone of the user
        var exists = getPhone() == number.number
        // loop in user phone numbers and check if this number exists in it.
        user?.phoneNumbers?.forEach {
            if (number.number == it.number) exists = true
        }

        // check if number is exists in the list. if it exists return.
        numbers.numbers.forEach {
            if (it.number == number.number) exists = true
        }

        // do nothing if number exists.
        if (exists) return
        // check max limit of list and remove oldest item if needed.
        if (numbers.numbers.size == 10) {
            numbers.numbers.removeAt(0)
        }
        // add new number to list
        numbers.numbers.add(number)
        // save new values
        saveUsedNumbers(numbers)
    }

    /**
     * Overwrites the whole stored list; addUsedNumber and removeUsedNumber call this after editing
     * the result of getUsedNumbers.
     */
    override fun saveUsedNumbers(usedNumbers: UsedNumbers) {
        preferences.edit()
            .putString(
                RECENTLY_NUMBERS_KEY,
                PriceFormatter.encrypt(gson.toJson(usedNumbers))
            )
            .apply()
    }

    /**
     * The id is created on first use with PriceFormatter.generateUniqueId and stored through
     * saveDeviceUid. Later calls return the same value until the entry is cleared.
     */
    override fun getUniqueId(): String {
        var uuid = preferences.getString(UNIQUE_ID_KEY, "")
        if (uuid.equals("") || uuid == null) {
            uuid = PriceFormatter.generateUniqueId()
            saveDeviceUid(uuid)
        }
        return uuid
    }


    override fun isOnboardingShown(): Boolean {
        return preferences.getBoolean(ONBOARDING_SHOWN_KEY, false)
    }

    override fun setOnboardingShown(isShow: Boolean) {
        preferences.edit().putBoolean(ONBOARDING_SHOWN_KEY, isShow).apply()
    }


    /**
     * The empty-string default for a missing key selects a default AppSettingModelState; any other
     * value is decrypted and then parsed.
     */
    override fun getSettings(): AppSettingModelState {
        val settingModel: String? = preferences.getString(SETTING_KEY, "")
        return if (settingModel.equals("")) {
            AppSettingModelState()
        } else {
            val setting: String? = PriceFormatter.decrypt(settingModel!!)
            gson.fromJson(setting, AppSettingModelState::class.java)
        }
    }

    override fun saveSettings(setting: AppSettingModelState) {
        val toJson = gson.toJson(setting)
        preferences.edit().putString(SETTING_KEY, PriceFormatter.encrypt(toJson)).apply()
    }

    override fun saveNotificationId(id: String) {
        preferences.edit().putString(NOTIFICATION_ID_KEY, id).apply()
    }

    override fun saveRefreshToken(refreshToken: String) {
        preferences.edit().putString(REFRESH_TOKEN_KEY, refreshToken).apply()
    }

    override fun getNotificationId(): String? {
        return preferences.getString(NOTIFICATION_ID_KEY, null)
    }


    fun saveDeviceUid(deviceUID: String) {
        preferences.edit().putString(UNIQUE_ID_KEY, deviceUID).apply()
    }

    /**
     * On Android, putString with null removes the key, so getAccessToken then falls back to an
     * empty string.
     */
    override fun saveAccessToken(accessToken: String?) {
        preferences.edit().putString(ACCESS_TOKEN_KEY, accessToken).apply()
    }

    override fun getAccessToken(): String {
        return preferences.getString(ACCESS_TOKEN_KEY, "")!!
    }


    override fun saveTokenType(tokenType: String) {
        preferences.edit().putString(TOKEN_TYPE_KEY, tokenType).apply()
    }

    fun getTokenType(): String {
        return preferences.getString(TOKEN_TYPE_KEY, "")!!
    }

    /**
     * Joins the type and the token with one space. For example, type "Bearer" and token "abc" give
     * "Bearer abc"; with neither saved, the result is a single space.
     */
    override fun getAuthorizationHeader(): String {
        return String.format("%s %s", getTokenType(), getAccessToken())
    }


    /**
     * Returns the raw int written by setLoginMode; a missing entry gives the type of
     * LOGGED_IN_MODE_LOGGED_OUT.
     */
    override fun getLoginMode(): Int{
        return preferences.getInt(LOGGED_IN_MODE_KEY, LoginMode.LOGGED_IN_MODE_LOGGED_OUT.type)
    }

    /**
     * Whatever the mode, this calls setInLoginMode(false) on the Base application instance before
     * storing mode.type.
     */
    override fun setLoginMode(mode: LoginMode) {
        (Base.instance as Base).setInLoginMode(false)
        preferences.edit().putInt(LOGGED_IN_MODE_KEY, mode.type).apply()
    }

    override fun getPhone(): String {
        return preferences.getString(PHONE_KEY, "")!!
    }

    /**
     * One-way flag: nothing in this class sets it back to false.
     */
    override fun setLearnIncomeSeen() {
        preferences.edit().putBoolean(LEARN_INCOME_SEEN_KEY, true).apply()
    }

    override fun isLearnIncomeSeen(): Boolean {
        return preferences.getBoolean(LEARN_INCOME_SEEN_KEY, false)
    }

    override fun savePhone(phone: String) {
        preferences.edit().putString(PHONE_KEY, phone).apply()
    }

    /**
     * Stored key names. Renaming a string leaves any data saved under the old name unreachable.
     */
    companion object {
        private const val ACTIVE_PASS_KEY = "PREF_KEY_USER_ACTIVE_PASS"
        private const val SET_PASS_MODE_KEY = "PREF_KEY_USER_SET_PASS_MODE"
        private const val LOGGED_IN_MODE_KEY = "PREF_KEY_USER_LOGGED_IN_MODE"
        private const val USER_INFO_KEY = "PREF_KEY_USER_INFO"
        private const val USER_BILL_INFO_KEY = "PREF_KEY_USER_BILL_INFO"
        private const val PHONE_KEY = "PREF_KEY_USER_PHONE"
        private const val USER_BILL_KEY = "PREF_KEY_USER_BILL"
        private const val RECENTLY_NUMBERS_KEY = "PREF_KEY_USER_RECENTLY_NUMBERS"
        private const val RECENTLY_BILL_IDS_KEY = "PREF_KEY_USER_RECENTLY_BILL_IDS"
        private const val QUICK_ACCESS_KEY = "PREF_KEY_QUICK_ACCESS"
        private const val CARDS_KEY = "PREF_KEY_CARDS"
        private const val SETTING_KEY = "PREF_KEY_SETTING"
        private const val UNIQUE_ID_KEY = "PREF_UNIQUE_ID"
        private const val NOTIFICATION_ID_KEY = "PREF_NOTIFICATION_ID"
        private const val ACCESS_TOKEN_KEY = "PREF_KEY_ACCESS_TOKEN"
        private const val REFRESH_TOKEN_KEY = "PREF_KEY_REFRESH_TOKEN"
        private const val TOKEN_TYPE_KEY = "PREF_KEY_TOKEN_TYPE"
        private const val LAST_UPDATE_MESSAGE_KEY = "LAST_UPDATE_MESSAGE"
        private const val LAST_HANDSHAKE_KEY = "LAST_HANDSHAKE"
        private const val SEEN_UPDATE_MESSAGE_KEY = "SEEN_UPDATE_MESSAGE"
        private const val PUBLIC_KEY_KEY = "PREF_KEY_PUBLIC_KEY"
        private const val LAST_AIRPORT_KEY = "PREF_KEY_LAST_AIRPORT"
        private const val FAVOURITE_TRANSACTION_KEY = "PREF_KEY_FAVOURITE_TRANSACTION"
        private const val SAVED_DESTINATION_CARDS_KEY = "PREF_SAVED_DESTINATION_CARDS"
        private const val IDENTITY_STATUS_KEY = "PREF_IDENTITY_STATSU"
        private const val VERSION_CODE_KEY = "PREF_VERSION_CODE"
        private const val ONBOARDING_SHOWN_KEY = "PREF_SHOW_ONBOARDING"
        private const val GENERAL_PROFITS_KEY = "PREF_GENERAL_PROFITS"
        private const val IN_APP_MESSAGES_KEY = "PREF_IN_APP_MESSAGES"
        private const val LEARN_INCOME_SEEN_KEY = "PREF_LEARN_INCOME_SEEN"
    }

    /**
     * getSelectedAirports returns the list sorted newest first. A stored airport equal to the
     * argument only gets its time refreshed. Otherwise, with 3 or more entries the last (oldest)
     * is dropped and the new one is appended. For example, A(t=3), B(t=2), C(t=1) plus D stores A,
     * B, D.
     */
    override fun saveSelectedAirport(airport: Airport) {
        val selectedAirports = getSelectedAirports()
        var add = true
        for (lastSelectedAirport in selectedAirports) {
            if (lastSelectedAirport.airport == airport) {
                Logger.log("AppPreferenceHelper , the airport found. updating time.")
                add = false
                lastSelectedAirport.time = System.currentTimeMillis()
            }
        }

        if (add) {
            if (selectedAirports.size >= 3) {
                Logger.log("AppPreferenceHelper , max size of selected airports reached.")
                selectedAirports.removeAt(selectedAirports.lastIndex)
            }
            Logger.log("AppPreferenceHelper , the airport not found. adding it.")
            selectedAirports.add(LastSelectedAirport(System.currentTimeMillis(), airport))
        }

        // The written list is not re-sorted here; getSelectedAirports restores the order on every
        // read.
        preferences.edit()
            .putString(LAST_AIRPORT_KEY, PriceFormatter.encrypt(gson.toJson(selectedAirports)))
            .apply()
    }

    /**
     * Decrypts and parses the stored list. A decrypt or parse failure is logged and yields an
     * empty list, and the result is sorted by AirportTimeComparator.
     */
    override fun getSelectedAirports(): ArrayList<LastSelectedAirport> {
        val airports = preferences.getString(LAST_AIRPORT_KEY, "")
        Logger.log("AppPreferenceHelper , selected last airport.data is:  $airports")
        val airportList = if (airports != null && airports != "") {
            try {
                Logger.log("AppPreferenceHelper , selected last airport converting to array list.")
                gson.fromJson<ArrayList<LastSelectedAirport>>(
                    PriceFormatter.decrypt(airports),
                    AirportListType().type
                )
            } catch (e: Exception) {
                Logger.log("AppPreferenceHelper , selected last airport failed to converting to array list.")
                e.printStackTrace()
                ArrayList()
            }
        } else {
            Logger.log("AppPreferenceHelper , selected last airport is empty. $airports")
            ArrayList()
        }
        airportList.sortWith(AirportTimeComparator())
        return airportList
    }

    /**
     * The incoming data replaces what is stored. For each stored message whose id also appears in
     * the new data, the user's isShowLater, neverShow and actionTimeStamp are carried over. Messages
     * missing from the new data are dropped.
     */
    override suspend fun saveInAppMessages(inAppMessagingData: InAppMessagingResponse.Data) {
        // When nothing is stored yet, getInAppMessages returns null, the loop is skipped and the
        // incoming data is saved unchanged.
        val messages = getInAppMessages()
        messages?.inAppMessages?.forEach { message ->
            inAppMessagingData.inAppMessages
                ?.find { it.id == message.id }
                ?.apply {
                    this.isShowLater = message.isShowLater
                    this.neverShow = message.neverShow
                    this.actionTimeStamp = message.actionTimeStamp
                }
        }
        preferences.edit()
            .putString(
                IN_APP_MESSAGES_KEY,
                gson.toJson(inAppMessagingData, InAppMessagingResponse.Data::class.java)
            )
            .apply()
    }

    override suspend fun updateInAppMessage(
        id: String,
        showLater: Boolean,
        neverShow: Boolean,
        timestamp: Long
    ) {

        // If no stored message has the id, the unchanged data is still rewritten; if nothing is
        // stored, nothing is written.
        val messages = getInAppMessages()

        messages?.inAppMessages?.find { it.id == id }?.apply {
            this.isShowLater = showLater
            this.neverShow = neverShow
            this.actionTimeStamp = timestamp
        }
        if (messages != null)
            preferences.edit()
                .putString(
                    IN_APP_MESSAGES_KEY,
                    gson.toJson(messages, InAppMessagingResponse.Data::class.java)
                )
                .apply()
    }

    /**
     * Plain JSON without PriceFormatter; returns null when no messages are stored.
     */
    override suspend fun getInAppMessages(): InAppMessagingResponse.Data? {
        val messages = preferences.getString(IN_APP_MESSAGES_KEY, null)
        return if (messages != null) {
            gson.fromJson(messages, InAppMessagingResponse.Data::class.java)
        } else null
    }

    /**
     * Replaces any previous profits as plain JSON; getGeneralProfits returns null until this has
     * written a value.
     */
    override fun saveGeneralProfits(generalProfits: GeneralProfitsResponse.Data.GeneralProfits) {
        preferences.edit()
            .putString(
                GENERAL_PROFITS_KEY,
                gson.toJson(generalProfits, GeneralProfitsResponse.Data.GeneralProfits::class.java)
            )
            .apply()
    }

    override fun getGeneralProfits(): GeneralProfitsResponse.Data.GeneralProfits? {
        val profits = preferences.getString(GENERAL_PROFITS_KEY, null)
        return if (profits != null) {
            gson.fromJson(profits, GeneralProfitsResponse.Data.GeneralProfits::class.java)
        } else null
    }

    /**
     * Appends without checking for an existing transactionIdentifier, so repeated calls store
     * repeated entries. Any exception is printed and the save is skipped.
     */
    override fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String) {
        try {
            val cards = getSavedDestinationCards()
            cards.add(SavedDestinationCard(transactionIdentifier, destinationCardNumber))

            val typeToken: Type = object : TypeToken<ArrayList<SavedDestinationCard?>?>() {
            }.type

            preferences.edit()
                .putString(SAVED_DESTINATION_CARDS_KEY, gson.toJson(cards, typeToken))
                .apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Subclassing TypeToken keeps the generic list type at runtime, so Gson builds
     * LastSelectedAirport elements.
     */
    class AirportListType : TypeToken<ArrayList<LastSelectedAirport>>()

    // newest selection first
    class AirportTimeComparator : Comparator<LastSelectedAirport> {
        /**
         * The arguments are swapped so that larger times come first; a null element throws because
         * of the !! operators.
         */
        override fun compare(airport1: LastSelectedAirport?, airport2: LastSelectedAirport?): Int {
            return compareValues(airport2!!.time, airport1!!.time)
        }
    }
}
