/*
 * Shows the user's transactions in a RecyclerView under a SwipeRefreshLayout, both built in code,
 * with the rows kept in TransactionViewModel so they outlive the view. Loads go through the
 * presenter, and the fragment answers its calls as the view: showTransactions hands in rows,
 * dismissDialog and hideProgress2 stop or show the spinner. A page is asked for when the list
 * cannot scroll further down, the last page was full and no load is running. A tap on a row opens
 * TransactionResultActivity with that transaction.
 */
package ir.mimelin.android.ui.transactions.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.view.ext.PriceFormatter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import javax.inject.Inject
import transactions.TransactionsView
import transactionspresenter.TransactionsPresenter

/**
 * The user's transactions, newest first, a page at a time as the list is scrolled to its end,
 * with pull-to-refresh; a tap opens the transaction's result.
 */
@AndroidEntryPoint
class TransactionsFragment : Hilt_TransactionsFragment(), TransactionsView {

    @Inject
    lateinit var mPresenter: TransactionsPresenter<TransactionsView>

    private val viewModel: TransactionViewModel by viewModels()
    private lateinit var refresh: SwipeRefreshLayout
    private lateinit var list: RecyclerView
    /**
     * Belongs to the current view only; it blocks a second request while the scroll listener keeps
     * firing at the bottom.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = TransactionsAdapter()
        }
        refresh = SwipeRefreshLayout(requireContext()).apply { addView(list) }
        return refresh
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        attachPresenter(mPresenter)
        refresh.setOnRefreshListener {
            // Rows and page are cleared and the adapter told before the first page is asked for,
            // so the list never binds positions that no longer exist.
            viewModel.reset()
            list.adapter?.notifyDataSetChanged()
            load(TransactionsPresenter.FIRST_PAGE)
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) false means the bottom is reached; the request is for
                // page + 1, so after page 3 it asks for 4.
                if (!recyclerView.canScrollVertically(1) && !viewModel.reachedEnd && !loading) load(viewModel.page + 1)
            }
        })
        // A page above 0 means the view model kept rows from an earlier view, so they are shown
        // without loading again.
        if (viewModel.page == 0) load(TransactionsPresenter.FIRST_PAGE)
    }

    private fun load(page: Int) {
        loading = true
        mPresenter.loadTransactions(page)
    }

    override fun showTransactions(transactions: ArrayList<Transaction>, replace: Boolean) {
        loading = false
        refresh.isRefreshing = false
        // A replacing answer is stored as FIRST_PAGE, otherwise as the page after the last. With 7
        // rows against PAGE_SIZE 10, reachedEnd becomes true and scrolling asks for no more.
        viewModel.onPageLoaded(if (replace) TransactionsPresenter.FIRST_PAGE else viewModel.page + 1, transactions, PAGE_SIZE)
        list.adapter?.notifyDataSetChanged()
    }

    override fun dismissDialog() {
        // Clears the loading flag too, so the next scroll to the bottom can ask again.
        loading = false
        refresh.isRefreshing = false
    }

    override fun hideProgress2() {
        refresh.isRefreshing = true
    }

    override fun onDestroyView() {
        // The presenter is released each time the view is destroyed, while the rows stay in the
        // view model.
        mPresenter.release()
        super.onDestroyView()
    }

    private inner class TransactionsAdapter : RecyclerView.Adapter<TransactionsAdapter.Holder>() {
        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Rows come straight from the view model's list, so each change to it is followed by
            // notifyDataSetChanged.
            val transaction = viewModel.transactions[position]
            holder.text.text = listOfNotNull(
                transaction.persianDescription,
                transaction.price?.let { getString(R.string.transaction_amount, PriceFormatter.format(it / 10)) },
                transaction.date,
            ).joinToString("\n")
            holder.text.setOnClickListener {
                // The transaction goes as a Serializable extra, read back under the same key in
                // TransactionResultActivity.
                startActivity(Intent(requireContext(), TransactionResultActivity::class.java)
                    .putExtra(TransactionResultActivity.EXTRA_TRANSACTION, transaction))
            }
        }

        override fun getItemCount() = viewModel.transactions.size
    }

    companion object {
        /** The server's page size. */
        const val PAGE_SIZE = 10
    }
}
