/*
 * Hosts a paged list of learning items and handles what happens when an item's links, video or
 * image are tapped. A LearnAdapter is fed from the activity-scoped view model's paging stream, and
 * a full-screen loading view stays visible until the first page has items. Tapped action URLs go
 * to handleActionUrl, which marks the item as seen and then chooses one of three paths: show a
 * markup bottom sheet, forward a deep link to MainActivity, or open an external view intent.
 * Markup requests share the markupJob field, so only the newest request can show a sheet.
 */
package ir.mimelin.android.ui.income.tabs.learn

import adapters.LearnAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import intent.MainIntents
import ir.mimelin.android.R
import ir.mimelin.android.ui.fullscreenvideo.FullScreenVideoActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import splitties.dimensions.dip
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.scrollView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.inflate
import splitties.views.padding
import utils.LoadStateFooterAdapter
import utils.contentView
import app.view.ext.Logger.log as logM
import app.view.ext.setVisible
import shop.paging.PagingStoreSource
import viewstyle.setBackgroundColorRes

class LearnIncomeFragment : Hilt_LearnIncomeFragment() {
    companion object {
        fun newInstance() = LearnIncomeFragment()
    }

    private lateinit var recyclerView: RecyclerView

    private lateinit var loadingView: ScrollView

    /**
     * Collector for the current markup request; it is cancelled whenever a new request starts.
     */
    private var markupJob: Job? = null

    /**
     * Set through setPageListener and invoked by scrollToPage; it stays null until the host sets
     * it.
     */
    private var pageListener: ((Int) -> Unit)? = null

    /**
     * Scoped to the activity, so this fragment and MainActivity use the same MainViewModel
     * instance.
     */
    private val viewModel: PagingStoreSource by activityViewModels<MainViewModel>()

    /**
     * Scans every loaded item, so duplicate ids each trigger a send. Items whose seenState is
     * null, or already seen, are skipped. The local flag is set only after the intent has been
     * sent.
     */
    private fun checkSendSeenAction(id: String) {
        for (index in 0 until adapter.itemCount) {
            adapter.itemAt(index)?.let {
                if (it.id == id && it.seenState?.isSeen() == false) {
                    lifecycleScope.launchWhenCreated {
                        viewModel.intents.send(MainIntents.ReadLearnComponent(id))
                        it.seenState?.setSeen(true)
                    }
                }
            }
        }
    }

    /**
     * Marks the item as seen before parsing the URL. Any exception raised later is printed and
     * swallowed, such as an empty path making last() throw or no activity handling the intent.
     */
    private fun handleActionUrl(actionUrl: String, componentId: String) {
        logM("actionUrl ==> $actionUrl")
        checkSendSeenAction(componentId)
        try {
            val uri = Uri.parse(actionUrl)
            logM(uri.scheme.toString())
            logM(uri.host.toString())
            // Both sides are lowercased, so the scheme match ignores case; the URI host is used as
            // the markup key.
            if (uri.scheme?.lowercase() == "markupKey".lowercase()) {
                uri.host?.let { fetchMarkUp(it) }
            } else if (uri.host == "deeplink.example") {
                // Example: "…/main?position=1&page=2" sets extras position=1 and page=2. A missing
                // or non-numeric value is stored as null.
                if (uri.pathSegments.last() == "main" && !uri.queryParameterNames.isNullOrEmpty()) {

                    requireActivity().intent.putExtra(
                        "position",
                        uri.getQueryParameter("position")?.toIntOrNull()
                    )

                    requireActivity().intent.putExtra(
                        "page",
                        uri.getQueryParameter("page")?.toIntOrNull()
                    )

                    (requireActivity() as MainActivity).handleStartPosition()

                    if (uri.getQueryParameter("position")?.toIntOrNull() == 1) {
                        // Posted so the scroll runs only after the view has handled the position
                        // change.
                        requireView().post {
                            scrollToPage(uri)
                        }
                    }
                    return
                }
                // A deep link that is not "main" keeps its query parameters and passes them on as
                // string extras.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl))
                uri.queryParameterNames.forEach { key ->
                    intent.putExtra(key, uri.getQueryParameter(key))
                }
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl))
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scrollToPage(uri: Uri) {
        // A page parameter that is missing or not a number falls back to 0.
        pageListener?.invoke(uri.getQueryParameter("page")?.toIntOrNull() ?: 0)
    }

    /**
     * The callbacks are, in order: action URL, "more" action, video and picture.
     */
    private val adapter = LearnAdapter(
        ::handleActionUrl,
        { moreAction, id ->
            moreAction.markupKey?.run {
                // run returns the launched Job, so the elvis branch below runs only when markupKey
                // is null.
                lifecycleScope.launchWhenCreated {
                    showLoading()
                    // Sent in its own coroutine, so the collector below starts without waiting on
                    // the send.
                    lifecycleScope.launchWhenCreated {
                        viewModel.intents.send(MainIntents.LoadMarkUp(this@run))
                    }
                    markupJob?.cancel()
                    markupJob = lifecycleScope.launchWhenCreated {
                        // Loading is hidden on every emission, but a sheet appears only for a
                        // result whose key matches and whose list is not empty. Stale results for
                        // other keys are ignored.
                        viewModel.getMarkUpFlow().collectLatest { markupListPair ->
                            hideLoading()
                            if (markupListPair.first == moreAction.markupKey) {
                                markupListPair.second.takeIf { list -> list.isNotEmpty() }?.let {
                                    MarkupBottomSheet(requireContext())
                                        .setTitle("راهنما")
                                        .onConfirm {
                                            // Confirming the sheet follows the action's URL, if it
                                            // has one, through the normal action-URL path.
                                            moreAction.actionUrl
                                                ?.let { url ->
                                                    handleActionUrl(actionUrl = url, componentId = id)
                                                }
                                        }.setButtonText(getString(R.string.ok))
                                        .setItems(it)
                                        .show()
                                }
                            }
                        }
                    }
                }
            } ?: moreAction.actionUrl?.run {
                handleActionUrl(this, id)
            }
        },
        { videoUrl -> // video
            Intent(activity, FullScreenVideoActivity::class.java).also {
                it.putExtra("VIDEO_URL", videoUrl)
            }.run {
                startActivity(this)
            }
        },
        { imageUrl -> // picture
            Intent(activity, PhotoViewerActivity::class.java).also {
                it.putExtra("param_url", imageUrl)
            }.run {
                startActivity(this)
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = requireContext().frameLayout {
        // Both children fill this frame. The RecyclerView is added last, so it draws over the
        // loading view.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColorRes(R.color.light_surface)
        // Placeholder content, shown only while the first load has no items.
        val content = contentView(requireContext())
        loadingView = add(
            content.context.scrollView {
                add(content, lParams(matchParent, wrapContent))
                clipToPadding = false
                scrollBarSize = 0
                padding = dip(8)
                isVerticalScrollBarEnabled = false
            },
            lParams(matchParent, matchParent)
        )
        recyclerView = add(
            requireContext().wrapCtxIfNeeded(NO_THEME)
                .inflate<RecyclerView>(ir.mimelin.android.R.layout.recyclerview_with_scrollbars)
                .apply {
                    layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                    clipToPadding = false
                    padding = dip(8)
                    // The footer adapter gets an empty lambda, so tapping retry in the footer does
                    // nothing here.
                    adapter = this@LearnIncomeFragment.adapter.withLoadStateFooter(
                        LoadStateFooterAdapter {}
                    )
                },
            lParams(matchParent, matchParent)
        )
    }

    /**
     * Starts three coroutines. The first requests the components, the second pipes paging data
     * into the adapter, and the third toggles the loading view.
     */
    override fun setUp(view: View) {
        lifecycleScope.launchWhenCreated {
            viewModel.run {
                intents.send(MainIntents.GetLearnComponents)
            }
        }

        lifecycleScope.launchWhenCreated {
            with(viewModel) {
                pagingData.collectLatest {
                    adapter.submitData(it)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest { state ->
                loadingView.setVisible(state.refresh == LoadState.Loading && adapter.itemCount == 0)
            }
        }
    }

    /**
     * Same flow as the adapter's markup path, but the sheet has no confirm action.
     */
    private fun fetchMarkUp(markupKey: String) {
        lifecycleScope.launchWhenCreated {
            showLoading()
            lifecycleScope.launchWhenCreated {
                viewModel.intents.send(MainIntents.LoadMarkUp(markupKey))
            }
            markupJob?.cancel()
            markupJob = lifecycleScope.launchWhenCreated {
                viewModel.getMarkUpFlow().collectLatest { markupListPair ->
                    hideLoading()
                    if (markupListPair.first == markupKey) {
                        markupListPair.second.takeIf { it.isNotEmpty() }?.let {
                            MarkupBottomSheet(requireContext())
                                .setTitle("راهنما")
                                .setButtonText(getString(R.string.ok))
                                .setItems(it)
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setPageListener(listener: (Int) -> Unit) {
        pageListener = listener
    }
}
