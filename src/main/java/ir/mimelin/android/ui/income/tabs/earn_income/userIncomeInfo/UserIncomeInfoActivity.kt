/*
 * Lists the user's incomes of one wallet type as text rows, loaded page by page from the
 * presenter. onCreate picks the type, builds the toolbar and list, attaches the presenter and
 * requests offset 0, and the scroll listener requests offset incomes.size whenever the list cannot
 * scroll further down. The presenter answers through showIncomes, which replaces or appends the
 * page. The flags loading and reachedEnd, set by load and showIncomes and read by the listener,
 * keep to one request at a time and stop requests after a short page.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profit.view.buildAppBar
import app.view.ext.PriceFormatter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import models.TransactionRecord
import uc.ActivityUserIncomeInfoBinding
import userincome.UserIncomeInfoPresenter
import userincome.UserIncomeInfoView

/**
 * The user's incomes of one kind (extra "TYPE", a [Type]), newest first, a page at a time as the
 * list is scrolled to its end.
 */
@AndroidEntryPoint
class UserIncomeInfoActivity : Hilt_UserIncomeInfoActivity(), UserIncomeInfoView {

    /** The kinds of income, with the wallet entry type each lists. */
    @Keep
    enum class Type(val walletType: String, @StringRes val title: Int) {
        /**
         * walletType is the value load passes to the presenter, and title heads the app bar.
         */
        RECENTLY_INCOME("profit", R.string.recently_income)
    }

    @Inject
    lateinit var mPresenter: UserIncomeInfoPresenter<UserIncomeInfoView>

    private lateinit var binding: ActivityUserIncomeInfoBinding
    private val incomes = ArrayList<TransactionRecord>()
    private var reachedEnd = false
    private var loading = false
    private lateinit var type: Type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a Type, falls back to RECENTLY_INCOME.
        @Suppress("DEPRECATION")
        type = intent.getSerializableExtra("TYPE") as? Type ?: Type.RECENTLY_INCOME
        binding = ActivityUserIncomeInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarContainer.addView(
            buildAppBar(type.title, navigationIconClickListener = { finish() }).root,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding.rvIncomes.layoutManager = LinearLayoutManager(this)
        binding.rvIncomes.adapter = IncomesAdapter()
        binding.rvIncomes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The offset is the number of rows held, so with 40 rows held the next request is
                // load(40).
                if (!recyclerView.canScrollVertically(1) && !reachedEnd && !loading) load(incomes.size)
            }
        })
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        load(0)
    }

    private fun load(offset: Int) {
        // Set before the request, so a showIncomes delivered during the call still leaves it
        // false.
        loading = true
        mPresenter.loadIncomes(type.walletType, offset)
    }

    override fun showIncomes(incomes: ArrayList<TransactionRecord>, replace: Boolean) {
        loading = false
        // Judged on this page alone: with a page size of 20, a page of 7 stops further loading,
        // while a page of 20 allows another.
        reachedEnd = incomes.size < UserIncomeInfoPresenter.PAGE_SIZE
        if (replace) this.incomes.clear()
        this.incomes.addAll(incomes)
        binding.rvIncomes.adapter?.notifyDataSetChanged()
        // Shown only when no row at all is held, not when a later page comes back empty.
        binding.tvEmpty.visibility = if (this.incomes.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    private inner class IncomesAdapter : RecyclerView.Adapter<IncomesAdapter.Holder>() {
        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
            /**
             * 12 dp in pixels, for example 24 at a density of 2.
             */
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val income = incomes[position]
            // Blank parts are dropped before the newline join, so an income with an empty date
            // gets no trailing blank line.
            holder.text.text = listOf(
                income.title,
                getString(R.string.wallet_deposit, PriceFormatter.format(income.amount / 10)),
                income.date,
            ).filter { it.isNotBlank() }.joinToString("\n")
        }

        override fun getItemCount() = incomes.size
    }
}
