/*
 * Shows a paged list of invitees or friends in a RecyclerView, with the kind of list chosen by the
 * SHOW_TYPE and TYPE intent extras read in onCreate. onCreate attaches the activity to mPresenter,
 * and setupSwipeRefresh then makes the first request through loadByShowType. Pages arrive through
 * the InviteesView overrides. These append rows to the shared items list, keep a ProgressItem at
 * its tail while more pages may follow, and count the total up on a background thread. Binding the
 * second-to-last row asks for the next page, gated by endReached and pageRequestInFlight.
 * Swipe-to-refresh resets that paging state and reloads from page zero.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profit.view.AppBarUi
import app.profit.view.createAppBar
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import uc.ActivitySubcategoriesBinding
import subcategories.SubcategoriesView as InviteesView
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import app.view.ext.FontUtils
import ir.mimelin.android.utils.LatestInviteesType
import ir.mimelin.android.utils.ShowInvitees
import app.view.ext.PriceFormatter
import ir.mimelin.android.widget.MyInviteesPersonRow
import ir.mimelin.android.widget.SpannableTextView
import app.ui.widgets.LayoutParamsFactory
import user.DeletedInviteesResponse
import user.InviteesResponse
import user.PreregisterFriendsResponse
import user.RegisteredByPreRegistrationResponse
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.doAsync
import subcategoriespresenter.SubcategoriesPresenter as ProductListView
import javax.inject.Inject

//history of invitees activity
@AndroidEntryPoint
class SubcategoriesActivity : Hilt_SubcategoriesActivity(), InviteesView {

    /**
     * Injected by Hilt. It is attached in onCreate and released in onDestroy, and every page
     * request goes through it.
     */
    @Inject
    lateinit var mPresenter: ProductListView<InviteesView>
    /**
     * Set back to true by onRefreshRequested and cleared at the end of showReferredPersons.
     */
    private var firstLoad = true
    /**
     * Becomes true when an empty page arrives after page zero, which stops the bind-time trigger.
     * A refresh or a later non-empty page clears it again.
     */
    private var endReached = false
    /**
     * Set while a page requested by the bind-time paging trigger has not come back yet.
     */
    private var pageRequestInFlight = false
    /**
     * Zero-based page index. The bind trigger increments it before requesting, and the show
     * methods test currentPage == 0 to tell an empty first page (empty state) from an empty later
     * page (end of list).
     */
    private var currentPage = 0
    /**
     * Read from the SHOW_TYPE extra in onCreate, and it must be set before loadByShowType reads
     * it.
     */
    private lateinit var showType: ShowInvitees // To specify the type of inviteesToShow to display
    /**
     * Starting value for the count animation in the registered, preregistered and deleted
     * handlers. After each run it holds the size reached, so the next page counts up from there.
     */
    private var animatedCount = 0
    companion object {
        const val VISIBILITY_GONE = 8 // View.GONE
    }
    /**
     * Inflated in onCreate. Its root becomes the content view, and its toolbarContainer hosts the
     * app bar.
     */
    lateinit var binding: ActivitySubcategoriesBinding
    private lateinit var toolbarUi: AppBarUi
    /**
     * Set in showReferredPersons to the index of the last row before the new page. Insert
     * notifications start one past it.
     */
    private var lastDataIndex = 0
    /**
     * Read from the TYPE extra, defaulting to ACCOUNT. It is passed to loadReferralItems and picks
     * the toolbar title and the empty-state text.
     */
    private var listType: LatestInviteesType = LatestInviteesType.ACCOUNT

    /**
     * Backing list for the adapter: data rows, followed by a ProgressItem while further pages are
     * expected. Every change to it must be followed by a notify call on the main thread.
     */
    private val items = ArrayList<ListItem>()


    /**
     * Each subclass carries its adapter view type in type, and getItemViewType returns it. The
     * values must stay distinct because onCreateViewHolder dispatches on them.
     */
    sealed class ListItem(val type: Int) {
        // Wraps one referred person. It is the only row whose binding also depends on showType.
        class ReferredPersonItem(val referredPerson: InviteesResponse.Item) : ListItem(viewType) {
            companion object {
                const val viewType = 1
            }
        }

        // Wraps one pre-registered friend; built in showPreRegisteredFriends.
        class InvitedFriendItem(val invitedFriend: PreregisterFriendsResponse.Item) : ListItem(viewType) {
            companion object {
                const val viewType = 2
            }
        }


        // Built in showRegisteredFriends. Its type is 6 because 5 is already taken by FooterItem.
        class RegisteredFriendItem(val registeredFriend: RegisteredByPreRegistrationResponse.Item) : ListItem(viewType) {
            companion object {
                const val viewType = 6
            }
        }

       // Built in showDeletedInvitees. Its row hides the id field and never triggers paging.
       class DeletedReferIdItem(val deleteReferIdInvitee: DeletedInviteesResponse.Item) : ListItem(viewType) {
           companion object {
               const val viewType = 3
           }

       }

        // A single shared object is appended each time, so the tail checks test it with is.
        object ProgressItem : ListItem(4)

        // Type 5 has no branch of its own in onCreateViewHolder, so it falls to the else branch
        // and gets the progress layout; bind leaves it untouched.
        object FooterItem : ListItem(5)
    }

    /**
     * An inner class, so it reads items, showType and the paging flags of the activity directly.
     */
    inner class InviteesAdapter : RecyclerView.Adapter<InviteesAdapter.InviteeViewHolder>() {
        /**
         * Each data view type gets a MyInviteesPersonRow with match-parent width, wrap-content
         * height and the surface background. The progress type and any unknown type inflate
         * item_progress instead.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteeViewHolder {
            return if (viewType == ListItem.ReferredPersonItem.viewType) {
                InviteeViewHolder(MyInviteesPersonRow(this@SubcategoriesActivity).apply {
                    layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                    backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.colorSurface)
                })
            }
            else if (viewType == ListItem.ProgressItem.type ) {
                // attachToRoot is false because RecyclerView adds the view itself.
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
                root.layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                root.backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.colorSurface)
                InviteeViewHolder(root)
            } else if (viewType == ListItem.InvitedFriendItem.viewType ) {
                InviteeViewHolder(MyInviteesPersonRow(this@SubcategoriesActivity).apply {
                    layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                    backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.colorSurface)
                })
            } else if (viewType == ListItem.RegisteredFriendItem.viewType ){
                InviteeViewHolder(MyInviteesPersonRow(this@SubcategoriesActivity).apply {
                    layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                    backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.colorSurface)
                })
            } else if (viewType == ListItem.DeletedReferIdItem.viewType ){
                InviteeViewHolder(MyInviteesPersonRow(this@SubcategoriesActivity).apply {
                    layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                    backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.colorSurface)
                    // Deleted rows show only the phone. RecyclerView recycles views per view type,
                    // so the hidden id does not carry over to other row kinds.
                    setIdVisibility(VISIBILITY_GONE)
                })
            }  else {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
                root.layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                root.backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.colorSurface)
                InviteeViewHolder(root)
            }

        }


        /**
         * The casts to MyInviteesPersonRow in bind rely on onCreateViewHolder building that class
         * for every data view type.
         */
        inner class InviteeViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            /**
             * isLastItem drops the divider on the final row. When a ProgressItem trails the list,
             * the last data row is not lastIndex, so it keeps its divider.
             */
            fun bind(typeItem: ListItem, isLastItem: Boolean, position: Int) {
                when (typeItem) {
                    is ListItem.ProgressItem -> {}
                    is ListItem.FooterItem -> {}

                    is ListItem.ReferredPersonItem -> {
                        // Referred rows are filled only under SHOW_MY_INVITEES; under other show
                        // types the row keeps whatever it held before.
                        if (showType == ShowInvitees.SHOW_MY_INVITEES) {
                            val mId = "شناسه"
                            // The fixed label and the id are joined as "label: id", so id 42 gives
                            // "label: 42".
                            val formattedIdString = String.format("%s: %s", mId, typeItem.referredPerson.id)
                            (itemView as MyInviteesPersonRow).setData(
                                phone = typeItem.referredPerson.phone.orEmpty(),
                                dateOrId = formattedIdString,
                                hasDivider = !isLastItem,
                                date = typeItem.referredPerson.date.orEmpty()
                            )

                            // With a ProgressItem at the tail, items.size - 2 is the last data
                            // row: 20 rows plus progress gives size 21, so row 19 fires. The flag
                            // is set before the call so that rebinding the same row while
                            // scrolling sends no duplicate request. The next page's handler clears
                            // it.
                            if (position == items.size - 2 && !endReached && !pageRequestInFlight) {
                                pageRequestInFlight = true
                                // Incremented first, so after the initial page 0 the next request
                                // asks for page 1.
                                currentPage++
                                mPresenter.loadReferralItems(currentPage,listType)
                            }
                        }
                    }

                    is ListItem.InvitedFriendItem -> {
                        val mId = "شناسه"
                        val formattedIdString = String.format("%s: %s", mId, typeItem.invitedFriend.id)
                        (itemView as MyInviteesPersonRow).setData(
                            phone = typeItem.invitedFriend.phone.orEmpty(),
                            dateOrId = formattedIdString,
                            hasDivider = !isLastItem
                        )
                        // Same trigger as for referred rows, asking with loadPageItems.
                        if (position == items.size - 2 && !endReached && !pageRequestInFlight) {
                            pageRequestInFlight = true
                            currentPage++
                            mPresenter.loadPageItems(currentPage)
                        }
                    }

                    is ListItem.RegisteredFriendItem -> {
                        val mId = "شناسه"
                        val formattedIdString = String.format("%s: %s", mId, typeItem.registeredFriend.id)
                        (itemView as MyInviteesPersonRow).setData(
                            phone = typeItem.registeredFriend.phone.orEmpty(),
                            dateOrId = formattedIdString,
                            hasDivider = !isLastItem
                        )

                        // Same trigger as for referred rows, asking with loadProducts.
                        if (position == items.size - 2 && !endReached && !pageRequestInFlight) {
                            pageRequestInFlight = true
                            currentPage++
                            mPresenter.loadProducts(currentPage)
                        }
                    }

                    is ListItem.DeletedReferIdItem ->{
                        (itemView as MyInviteesPersonRow).setData(
                            phone = typeItem.deleteReferIdInvitee.phone.orEmpty(),
                            hasDivider = !isLastItem
                        )
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: InviteeViewHolder, position: Int) {
            // The position == items.lastIndex check feeds the divider rule in bind.
            val typeItem = items[position]
            holder.bind(typeItem, position == items.lastIndex, position)
        }

        override fun getItemCount(): Int {
            return items.size
        }
        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }
    }

    /**
     * Created once along with the activity. Because it is an inner class, it reads the same items
     * list that the show methods change.
     */
    private val adapter: InviteesAdapter = InviteesAdapter()

    /**
     * Stops the refresh spinner and clears the in-flight flag. An empty page after page zero marks
     * the end and drops the trailing progress row. A non-empty page replaces that row with the new
     * rows plus a fresh ProgressItem, then refreshes everything.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showRegisteredFriends(response: ArrayList<RegisteredByPreRegistrationResponse.Item>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        pageRequestInFlight = false
        if (response.isEmpty() && currentPage == 0) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = VISIBILITY_GONE
            findViewById<LinearLayout>(R.id.emptyStateLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEmptyStateTitle).text = "کسی از دوستان شما ثبت نام نکرده است."
        } else if (response.isEmpty()) {
            endReached = true
            items.removeAt(items.size - 1) // progress bar
            // After the removal, lastIndex + 1 is the removed row's old position: size 21, remove
            // index 20, lastIndex 19, notify 20.
            adapter.notifyItemRemoved(items.lastIndex + 1)
            return
        }
        endReached = false
        if (items.isNotEmpty() && items.last() is ListItem.ProgressItem) {
            items.removeAt(items.size - 1) // progress bar
            adapter.notifyItemRemoved(items.lastIndex + 1)
        }

        val newItems = response.map { ListItem.RegisteredFriendItem(it) }
        items.addAll(newItems)

        // Taken before the ProgressItem is added, so the count covers data rows only.
        val newInviteesSize = items.size
        items.add(ListItem.ProgressItem)
        adapter.notifyDataSetChanged()
        // Posts each value from animatedCount to newInviteesSize inclusive to the UI thread, 100
        // ms apart. From 0 with 20 rows that is 21 updates over about 2.1 s, after which
        // animatedCount holds 20.
        doAsync {
            for (i in animatedCount..newInviteesSize) {
                runOnUiThread {
                    updateInviteesCountText(i)
                }
                Thread.sleep(100)
            }
            animatedCount = newInviteesSize
        }
    }

    /**
     * Adds no progress row and does not touch the paging flags. Deleted rows never trigger paging,
     * so this list comes only from the loadSlides call made by loadByShowType.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showDeletedInvitees(response: ArrayList<DeletedInviteesResponse.Item>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        if(currentPage == 0 && response.isEmpty()) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = VISIBILITY_GONE
            findViewById<LinearLayout>(R.id.emptyStateLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEmptyStateTitle).text = getString(R.string.deleted_invitees_empty_state_title)
            // The description is replaced only when listType carries no myReferId id, with a fixed
            // word filled into the string resource.
            if (listType.myReferId?.id == null){
                findViewById<SpannableTextView>(R.id.tvEmptyStateDescription).setMainText(getString(R.string.empty_deleted_invites_description, "شما"))
            }
        } else {
            val newItems = response.map { ListItem.DeletedReferIdItem(it) }
            items.addAll(newItems)
            adapter.notifyDataSetChanged()
            val newInviteesSize = items.size
            doAsync {
                for (i in animatedCount..newInviteesSize) {
                    runOnUiThread {
                        updateInviteesCountText(i)
                    }
                    Thread.sleep(100)
                }
                animatedCount = newInviteesSize
            }

        }
    }

    /**
     * Handles empty pages the same way as the other handlers, but animates insertions instead of
     * refreshing everything, and builds the date summary text.
     */
    override fun showReferredPersons(referredPersons: List<InviteesResponse.Item>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        pageRequestInFlight = false
        if (currentPage == 0 && referredPersons.isEmpty()) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = VISIBILITY_GONE
            findViewById<LinearLayout>(R.id.emptyStateLayout).visibility = View.VISIBLE
             // Only ACCOUNT sets the empty title and hides the description; other types keep the
             // texts already shown.
             when (listType) {
                 LatestInviteesType.ACCOUNT -> {
                     findViewById<TextView>(R.id.tvEmptyStateTitle).text = getString(R.string.account_invitees_empty_state_title)
                     findViewById<SpannableTextView>(R.id.tvEmptyStateDescription).visibility = VISIBILITY_GONE
                 }
                 else ->{}
             }
            return
        } else if (referredPersons.isEmpty()) {
            items.removeAt(items.size - 1) // progress bar
            adapter.notifyItemRemoved(items.lastIndex + 1)
            endReached = true
            return
        }
        // Index of the last row before this page, captured after the progress row is removed.
        // Insert notifications start after it.
        if (items.isNotEmpty() && items.last() is ListItem.ProgressItem) {
            items.removeAt(items.size - 1) // progress bar
            adapter.notifyItemRemoved(items.lastIndex + 1)
        }
        // With 20 rows plus progress, the removal leaves size 20, so lastDataIndex is 19. On an
        // empty list it is -1, so inserts start at 0.
        lastDataIndex = items.size - 1

        if (referredPersons.isNotEmpty()) {
            endReached = false
            val previousSize = items.size
            val newItems = referredPersons.map { ListItem.ReferredPersonItem(it) }
            items.addAll(newItems)
            val newInviteesSize =
                if (items.last() is ListItem.ProgressItem) items.size - 1 else items.size
            // Counts from previousSize rather than animatedCount and leaves animatedCount
            // unchanged. With 20 existing rows and 10 new ones, it shows 20 through 30.
            doAsync {
                for (i in previousSize..newInviteesSize) {
                    runOnUiThread {
                        updateInviteesCountText(i)
                    }
                    Thread.sleep(100)
                }
            }
        }

        // Reaching this point needs a non-empty page, so endReached was just set false and the
        // ProgressItem is always appended.
        if (!endReached) {
            items.add(ListItem.ProgressItem)
        }

        // Notifies every index from the first new row through the new tail, including the progress
        // row. With lastDataIndex 19, 10 new rows and progress, that is indices 20 to 30.
        for (i in (lastDataIndex + 1)..items.lastIndex) {
            adapter.notifyItemInserted(i)
        } // make the insertion animated

        // The summary uses the date of the last loaded referred person. Only the text before its
        // first space is shown, and a missing date shows as empty.
        val lastReferredPerson =
            items.filterIsInstance<ListItem.ReferredPersonItem>().last().referredPerson

        // A value such as "A B" yields "A", and a date without a space is kept whole.
        val beforeDate = lastReferredPerson.date.orEmpty().substringBefore(' ')
        val countFromDate = getString(R.string.invitees_count_form_date)
        val till = getString(R.string.to)

        val now = getString(R.string.today)
        // The parts are joined with two spaces each. The span offsets below depend on exactly two
        // spaces after each part.
        val txt = countFromDate + "  " + beforeDate + "  " + till + "  " + now

        val spannable = Spannable.Factory.getInstance().newSpannable(
            txt
        )
        // Colours the date and its two trailing spaces. With countFromDate of length 10 and
        // beforeDate of length 10, the span covers 12 to 24.
        spannable.setSpan(
            object : CharacterStyle() {
                override fun updateDrawState(ds: TextPaint?) {
                    ds?.isUnderlineText = false
                    ds?.color = ContextCompat.getColor(this@SubcategoriesActivity, R.color.colorPrimary)
                    ds?.typeface =
                        FontUtils.regular(this@SubcategoriesActivity)
                }
            },
            countFromDate.length + 2,
            countFromDate.length + 2 + (beforeDate.length + 2),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Starts after till and its two spaces and runs to the end, so it colours only the today
        // text. Continuing the example with till of length 2, it starts at 28.
        spannable.setSpan(
            object : CharacterStyle() {
                override fun updateDrawState(ds: TextPaint?) {
                    ds?.isUnderlineText = false
                    ds?.color = ContextCompat.getColor(this@SubcategoriesActivity, R.color.colorEnforcedGreen)
                    ds?.typeface =
                        FontUtils.regular(this@SubcategoriesActivity)
                }
            }, countFromDate.length + 2 + (beforeDate.length + 2) + (till.length + 2),
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tvDescription).text = spannable

        firstLoad = false
    }

    /**
     * Follows the same steps as showRegisteredFriends, but returns right after showing the empty
     * state for an empty first page.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showPreRegisteredFriends(response: ArrayList<PreregisterFriendsResponse.Item>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        pageRequestInFlight = false
        if (response.isEmpty() && currentPage == 0) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = VISIBILITY_GONE
            findViewById<LinearLayout>(R.id.emptyStateLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEmptyStateTitle).text = "دعوتنامه\u200cای برای دوستانتان ارسال نشده است"
            return
        } else if (response.isEmpty()) {
            endReached = true
            items.removeAt(items.size - 1) // progress bar
            adapter.notifyItemRemoved(items.lastIndex + 1)
            return
        }
        endReached = false
        if (items.isNotEmpty() && items.last() is ListItem.ProgressItem) {
            items.removeAt(items.size - 1) // progress bar
            adapter.notifyItemRemoved(items.lastIndex + 1)
        }

        val newItems = response.map { ListItem.InvitedFriendItem(it) }
        items.addAll(newItems)
        val newInviteesSize = items.size
        items.add(ListItem.ProgressItem)
        adapter.notifyDataSetChanged()
        doAsync {
            for (i in animatedCount..newInviteesSize) {
                runOnUiThread {
                    updateInviteesCountText(i)
                }
                Thread.sleep(100)
            }
            animatedCount = newInviteesSize
        }
    }


    /**
     * Formats the count with PriceFormatter into the string resource. Callers on background
     * threads reach it through runOnUiThread.
     */
    private fun updateInviteesCountText(count: Int) {
        findViewById<TextView>(R.id.tvInviteesCount).text = getString(R.string.latest_invitees_your_risk,
            PriceFormatter.format(count.toLong()))
    }

    /**
     * The extra is the string "false", not a Boolean, so the receiver must read it as a string.
     */
    private fun onInviteButtonClick(view: View) {
        val intent = Intent(this, InviteActivity::class.java)
        intent.putExtra("sendSmsChecked", "false")
        startActivity(intent)
    }

    /**
     * The paging state is reset before loadByShowType so that the request asks for page zero. An
     * empty answer then counts as a first page and shows the empty state.
     */
    private fun onRefreshRequested() {
        currentPage = 0
        firstLoad = true
        endReached = false
        pageRequestInFlight = false
        items.clear()
        adapter.notifyDataSetChanged()
        loadByShowType()
    }

    /**
     * Maps showType to a presenter request. Only the deleted-ids request takes no page number.
     */
    fun loadByShowType(){
        when (showType) {
            ShowInvitees.SHOW_MY_INVITEES -> mPresenter.loadReferralItems(currentPage, listType)
            ShowInvitees.SHOW_REGISTERED_FRIENDS -> mPresenter.loadProducts(currentPage)
            ShowInvitees.SHOW_PREREGISTERED_FRIENDS -> mPresenter.loadPageItems(currentPage)
            ShowInvitees.SHOW_DELETEDREFERID_INVITEES -> mPresenter.loadSlides()
            else -> {} // just for expanding when and checking null in none
        }
    }
    /**
     * Issues the first load, then sets the loader colours and routes pull-to-refresh to
     * onRefreshRequested.
     */
    fun setupSwipeRefresh() {
        loadByShowType()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setColorSchemeResources(
            R.color.colorLoader1,
            R.color.colorLoader2,
            R.color.colorLoader3
        )
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { onRefreshRequested() }
    }


    /**
     * The content view must be set before any findViewById, the presenter attached before the
     * first request, and showType read before setupSwipeRefresh calls loadByShowType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubcategoriesBinding.inflate(layoutInflater)
        toolbarUi = createAppBar(this@SubcategoriesActivity, R.string.user_invitees)
        setContentView(binding.root)
        binding.toolbarContainer.addView(toolbarUi.root, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = -1
        })
        // Stays on until the first page handler turns it off.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true

        mPresenter.attach(this@SubcategoriesActivity)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter

        // Without the TYPE extra the list type is ACCOUNT.
        listType = if (intent.hasExtra("TYPE")) {
            intent.getSerializableExtra("TYPE") as LatestInviteesType
        } else {
            LatestInviteesType.ACCOUNT
        }

        showType = if (intent.hasExtra("SHOW_TYPE"))
            intent.getSerializableExtra("SHOW_TYPE") as ShowInvitees
        else // show my invitees
            ShowInvitees.SHOW_MY_INVITEES

        // Any title set here is replaced by the showType branch below for the four listed show
        // types.
        when (listType) {
            LatestInviteesType.ACCOUNT -> {
                toolbarUi.setTitle(getString(R.string.user_invitees))

            }

            LatestInviteesType.DELETED -> {
                toolbarUi.setTitle(getString(R.string.invitees_of_deleted_ids))
            }

            LatestInviteesType.REFER_ID -> {
                listType.myReferId?.id
            }

            else -> {}
        }

        // The registered and preregistered branches also preset the empty-state titles that their
        // handlers use.
        when (showType) {
            ShowInvitees.SHOW_MY_INVITEES -> {
                toolbarUi.setTitle(getString(R.string.user_invitees))
            }

            ShowInvitees.SHOW_REGISTERED_FRIENDS -> {
                toolbarUi.setTitle(getString(R.string.registered_frinds))
                findViewById<TextView>(R.id.tvEmptyStateTitle).text = "کسی از دوستان شما ثبت نام نکرده است."
            }

            ShowInvitees.SHOW_PREREGISTERED_FRIENDS -> {
                toolbarUi.setTitle(getString(R.string.invited_frinds))
                findViewById<TextView>(R.id.tvEmptyStateTitle).text = "دعوتنامه\u200cای برای دوستانتان ارسال نشده است"
            }

            ShowInvitees.SHOW_DELETEDREFERID_INVITEES -> {
                toolbarUi.setTitle(getString(R.string.invited_accounts_deleted_id_frinds))
            }
            else -> {} // just for expanding when and checking null in none
        }
        findViewById<MaterialButton>(R.id.btnInviteFriends).setOnClickListener { view -> onInviteButtonClick(view) }
        setupSwipeRefresh()
    }

    override fun onDestroy() {
        // Released before super.onDestroy so that the presenter lets go of the view while the
        // activity is still intact.
        mPresenter.release()
        super.onDestroy()
    }

}
