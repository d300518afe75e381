package mainstate

import element.ElementModel
import home.HomeViewModelContract
import home.MarkupViewModelContract
import home.WalletViewModelContract
import income.IncomeViewModelContract
import intent.MainIntents
import ir.mimelin.android.data.model.api.transaction.Transaction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import markup.Markup
import user.User

/**
 * The main screen's shared state as the earn-income tab reads it, under the tab's names for the
 * main view model's flows.
 */
interface MainViewModelContract : HomeViewModelContract, IncomeViewModelContract, WalletViewModelContract, MarkupViewModelContract {

    /** Reloads what the main screen shows. */
    fun refresh()

    /** The least income (rial, as text) that can be converted to credit. */
    val minCreditTransfer: StateFlow<String?> get() = getMinCreditTransferFlow()

    /** The latest profits. */
    val channelsState: StateFlow<ArrayList<Transaction>?> get() = getLatestProfitListFlow()

    /** Today's profit (rial). */
    val localUserInfo: StateFlow<Int?> get() = getTodayProfitFlow()

    /** The user's income account. */
    val userCredit: Flow<UserCredit?> get() = getUserInfoFlow().map { user -> user?.let { UserCredit(it.wallet) } }

    val channel: Channel<MainIntents> get() = getIntentChannel()

    /** The income tab's banner. */
    val banner: StateFlow<ElementModel.Data?> get() = getIncomeBannerFlow()

    fun getMarkups(): SharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>> = getMarkUpFlow()

    fun dismissMarkups() = clearMarkupFlow()
}

/** The user's income account, read from their wallet. */
class UserCredit(private val wallet: User.Wallet) {
    val isCredit: Boolean get() = wallet.isCredit

    fun balance(): Balance = Balance(wallet)

    class Balance(private val wallet: User.Wallet) {
        /** The income that can go to credit (rial). */
        fun creditValue(): Int = wallet.credit

        /** The income that can be withdrawn (rial). */
        fun withdrawable(): Int = wallet.withdrawable

        /** The income earned in all (rial), when known. */
        fun totalIncome(): Long? = wallet.totalIncome
    }
}
