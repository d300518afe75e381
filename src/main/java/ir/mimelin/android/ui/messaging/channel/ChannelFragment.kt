/*
 * Shows a paged list of channels in a fragment that shares its view model with the host activity.
 * onCreateView must assign ui before setUp reads it. setUp builds the adapter, attaches it to the
 * list with load-state header and footer, and starts coroutines that feed paging data into the
 * adapter and drive the refresh indicator from its load states. Each reload is requested by
 * sending MainIntents.Loading(true) on the view model's intent channel: when the user flow emits,
 * on swipe-to-refresh, and on return from a channel screen.
 */
package ir.mimelin.android.ui.messaging.channel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.channels.ChannelAdapter
import app.channels.ChannelListView
import contract.MainViewModelContract
import dagger.hilt.android.AndroidEntryPoint
import intents.ActivityHelper
import intent.MainIntents
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import kotlinx.coroutines.flow.collectLatest
import loadstate.PagingLoadStateAdapter

@AndroidEntryPoint
class ChannelFragment : Hilt_ChannelFragment() {
    private lateinit var ui: ChannelListView
    private lateinit var mAdapter: ChannelAdapter

    /**
     * Resolved through activityViewModels, so every fragment of the same activity gets this one
     * instance.
     */
    private val viewModel: MainViewModelContract by activityViewModels<MainViewModel>()

    /**
     * Neither requestCode nor resultCode is checked, so any returning result triggers a reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleScope.launchWhenCreated {
            viewModel.intentChannel().send(MainIntents.Loading(true))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = ChannelListView(requireContext())
        return ui.root
    }

    override fun setUp(view: View) {
        ui.swipeRefresh.isRefreshing = true
        // A tapped channel opens ChannelActivity with the channel in the "CHANNEL" extra and
        // request code 1000, whose result arrives in onActivityResult.
        mAdapter = ChannelAdapter { channel ->
            startActivityForResult(
                ActivityHelper.createIntent(requireActivity(), ChannelActivity::class.java, emptyArray())
                    .putExtra("CHANNEL", channel),
                1000
            )
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest drops a pending send when a newer user value arrives.
            viewModel.userFlow().collectLatest {
                viewModel.intentChannel().send(MainIntents.Loading(true))
            }
        }

        // setup recyclerView
        ui.recyclerView.adapter = mAdapter.withLoadStateHeaderAndFooter(
            PagingLoadStateAdapter {},
            PagingLoadStateAdapter {}
        )

        lifecycleScope.launchWhenCreated {
            // A new inner flow cancels collection of the previous one, so only the latest stream
            // reaches the adapter; null emissions submit nothing.
            viewModel.pagingFlow().collectLatest {
                it?.collectLatest {
                    mAdapter.submitData(it)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            mAdapter.loadStateFlow.collectLatest {
                // Show the refresh indicator while loading; stop it once a list has finished loading,
                // even an empty one, or the load has failed
                if (it.refresh is LoadState.Loading) {
                    ui.swipeRefresh.isRefreshing = true
                } else if (it.refresh is LoadState.Error || mAdapter.itemCount != 0 || it.append.endOfPaginationReached) {
                    ui.swipeRefresh.isRefreshing = false
                }
            }
        }
        ui.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launchWhenCreated {
                // Clearing the list first drops itemCount to 0; the refresh indicator is shown
                // while the reload runs.
                mAdapter.submitData(PagingData.empty())
                viewModel.intentChannel().send(MainIntents.Loading(true))
            }
        }
    }

    companion object
}
