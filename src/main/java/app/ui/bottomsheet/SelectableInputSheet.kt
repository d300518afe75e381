/*
 * Builds a bottom sheet with a title and a three-column list of ListItem cells, and reports the
 * tapped cell's position to OnItemClickListener. The view tree is built in code at construction,
 * while setTitle and setItems only store the title and items. show copies them into a freshly
 * created ItemsAdapter, opens the sheet half expanded and subscribes to the adapter's click
 * stream. A tap emits the bound position, which dismisses the dialog before the listener runs.
 */
package app.ui.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.Logger
import app.view.ext.ResourceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import viewstyle.DrawableSetter
import io.reactivex.rxjava3.subjects.PublishSubject
import ir.mimelin.android.R
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.SelectableItemCell
import java.util.ArrayList
import model.ListItem

class SelectableInputSheet(val context: Context) {

    companion object


    private var dialog: BottomSheetDialog? = null
    private lateinit var rootLayout: FrameLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var topShadow: View
    private lateinit var titleView: HSTextView
    private var behavior: BottomSheetBehavior<*>? = null

    private var contentView: View? = null

    private var title: String = ""

    private var adapter: ItemsAdapter? = null
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Holds the items until show hands them to the adapter; setItems replaces its contents rather
     * than appending.
     */
    private val items: ArrayList<ListItem> = ArrayList()

    init {
        setupDialog()
    }

    fun createLayout(): View {
        rootLayout = FrameLayout(context)

        recyclerView = RecyclerView(context)
        // With clipToPadding turned off, rows are drawn into the 24dp bottom padding instead of
        // being cut at it, and the padding adds 24dp of scroll space after the last row.
        recyclerView.setPadding(0, 0, 0, ResourceUtils.dpToPx(24))
        recyclerView.setClipToPadding(false)
        recyclerView.setMinimumHeight(ResourceUtils.dpToPx(300))

        titleView = HSTextView(
            context, R.font.font_regular, 16f, R.color.colorGreyLight
        )

        topShadow = View(context)
        topShadow.setBackgroundResource(R.drawable.gradient_shadow_up)

        val titleParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(32)
        )
        titleParams.gravity = Gravity.TOP
        titleParams.leftMargin = ResourceUtils.dpToPx(16)
        titleParams.topMargin = ResourceUtils.dpToPx(16)
        titleParams.rightMargin = ResourceUtils.dpToPx(16)
        rootLayout.addView(titleView, titleParams)

        val listParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The title sits 16dp from the top and is 32dp tall, ending at 48dp, so a 64dp top margin
        // leaves a 16dp gap before the list starts.
        listParams.topMargin = ResourceUtils.dpToPx(64)
        rootLayout.addView(recyclerView, listParams)

        val shadowParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(3)
        )
        shadowParams.gravity = Gravity.TOP
        shadowParams.topMargin = ResourceUtils.dpToPx(64)
        // Added last, the 3dp shadow is drawn on top of the list's upper edge, which shares its
        // 64dp offset.
        rootLayout.addView(topShadow, shadowParams)

        return rootLayout
    }


    fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    fun setupDialog() {
        contentView = createLayout()
        contentView?.let {
            DrawableSetter.setBackgroundTint(it, ResourceUtils.getColor(context, R.color.bottomSheetBackground))
        }
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    }


    /**
     * The type parameter lets a list of any ListItem subtype be passed; its elements are copied
     * into items, so later changes to the caller's list are not seen.
     */
    fun <T : ListItem> setItems(list: ArrayList<T>): SelectableInputSheet {
        this.items.clear()
        this.items.addAll(list)
        return this
    }


    @SuppressLint("CheckResult")
    fun setupRecyclerView(){
        titleView.text = title
        recyclerView.layoutManager =
            RtlGridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)

        adapter = ItemsAdapter(context)
        recyclerView.adapter = adapter

        adapter?.setItems(items)


        // The returned Disposable is not kept, which is what the CheckResult suppression covers;
        // the emitted value is the adapter position of the tapped cell.
        adapter?.clickStream?.subscribe {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity, onItemClick $it")
            dismissDialog()
            itemClickListener?.onItemClick(it)
        }
    }



    fun show() {
        setupRecyclerView()
        dialog?.setContentView(contentView!!)
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        dialog?.show()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener): SelectableInputSheet {
        this.itemClickListener = onItemClickListener
        return this
    }

    fun setTitle(title: String): SelectableInputSheet {
        this.title = title
        return this
    }

    inner class ItemsAdapter(mContext: Context) :
        RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>() {

        private val context: Context = mContext
        private val tag: String = "SelectableInputBottomSheet.ItemsAdapter"
        private val items: ArrayList<ListItem> = ArrayList()

        private val clickSubject: PublishSubject<Int> = PublishSubject.create()

        fun setItems(list: List<ListItem>) {
            this.items.clear()
            this.items.addAll(list)

            this.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(SelectableItemCell(context, true))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.cell.setValues(items[position].title, items[position].logoUrl, true, false)

            // The position is captured when the cell is bound; for example, the first cell of the
            // second row in the three-column grid emits 3.
            holder.itemView.setOnClickListener { clickSubject.onNext(position) }


        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Exposes the subject itself; each subscriber receives only positions emitted after it
         * subscribed.
         */
        val clickStream: PublishSubject<Int>
            get() = clickSubject


        inner class ItemViewHolder(itemView: SelectableItemCell) :
            RecyclerView.ViewHolder(itemView) {
            val cell: SelectableItemCell = itemView
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
