/*
 * Turns a list of RequiredField entries into form rows, choosing one view holder per entry from
 * the type name it carries. getItemViewType maps that name to a FieldType and returns its order,
 * and onCreateViewHolder maps the order back to build the matching view. Callbacks given to the
 * constructor are passed into the holders, so checks, clicks and editor actions go back to the
 * owner. The progress flow is shared by the adapter, and only the most recently bound file row
 * collects it.
 */
package app.product

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import colors.getColorRes
import com.google.android.material.chip.ChipGroup
import splitties.views.dsl.core.matchParent
import app.profit.view.dpToPx
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.ui.shop.adapter.CheckListView
import ir.mimelin.android.ui.shop.adapter.HeaderView
import ir.mimelin.android.ui.shop.adapter.RadioGroupView
import ir.mimelin.android.ui.shop.adapter.TextFieldView
import ir.mimelin.android.widget.FileView
import ir.mimelin.android.widget.HSButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RequireFieldAdapter(
    val mList: ArrayList<RequiredField>,
    private val editorActionListener: (Int, Int) -> Unit,
    private val onItemCheckListener: (item: RequiredField) -> Unit,
) :
    RecyclerView.Adapter<RequireFieldViewHolder>() {

    /**
     * Collector coroutine of the last bound FileViewHolder, kept so the next bind can cancel it.
     */
    private var job: Job? = null
    /**
     * Upload progress pushed by the owner; null values are skipped by the collector, so the
     * starting null leaves the file row unchanged.
     */
    var progress = MutableStateFlow<Int?>(null)

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(list: List<RequiredField>) {
        // Copies first so that passing mList itself does not end up empty after clear.
        val items = list.toList()
        mList.clear()
        mList.addAll(items)
        notifyDataSetChanged()
    }

    fun uncheckItem(position: Int) {
        // Changes the flag on the stored item, then rebinds that row so its view shows the new
        // state.
        getItem(position).isChecked = false
        notifyItemChanged(position)
    }

    fun checkItem(position: Int) {
        getItem(position).isChecked = true
        notifyItemChanged(position)
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside mList.
     */
    fun getItem(position: Int) = mList[position]


    override fun getItemCount(): Int = mList.size

    override fun getItemViewType(position: Int): Int {
        // An item with a null type is treated as EmptyRow.
        val type = mList[position].type?.let {
            FieldType.fromName(it)
        } ?: FieldType.EmptyRow
        return type.order
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RequireFieldViewHolder {
        // viewType is the order returned by getItemViewType, turned back into its FieldType here.
        return when (FieldType.fromOrder(viewType)) {
            // All of these text-like types share one holder, which also receives the editor-action
            // callback.
            FieldType.Text,
            FieldType.LongText,
            FieldType.Date,
            FieldType.Time,
            FieldType.Number,
            FieldType.Phone,
            FieldType.Mobile,
            FieldType.Email,
            FieldType.List,
            FieldType.City,
            FieldType.Province,
            -> TextFieldViewHolder(
                TextFieldView(parent.context), editorActionListener, onItemCheckListener
            )

            FieldType.ChipGroup -> {
                ChipGroupViewHolder(ChipGroup(parent.context))
            }

            FieldType.SwitchButton -> {
                SwitchFieldViewHolder(SwitchCompat(parent.context))
            }

            FieldType.CheckList -> CheckListViewHolder(
                CheckListView(parent.context), onItemCheckListener
            )

            FieldType.RadioGroup -> {
                RequiredFieldViewHolder(RadioGroupView(parent.context), onItemCheckListener)
            }

            FieldType.Header -> {
                HeaderViewHolder(HeaderView(parent.context))
            }

            // Both button types use ButtonViewHolder; confirm gets a primary-colour background and
            // cancel only a coloured text.
            FieldType.ConfirmButton -> {
                HSButton(parent.context, leftIcon = R.drawable.check_circle, R.string.confirm).apply {
                    setBackgroundColor(getColorRes(R.color.colorPrimary))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    typeface = FontUtils.regular(context)
                }.run {
                    ButtonViewHolder(this, onItemCheckListener)
                }
            }

            FieldType.CancelButton -> {
                HSButton(parent.context, leftIcon = R.drawable.cadh_button_icon, text = R.string.cancel_payment).apply {
                    setTextColor(getColorRes(R.color.taraBlue))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    typeface = FontUtils.regular(context)
                }.run {
                    ButtonViewHolder(this, onItemCheckListener)
                }
            }

            FieldType.Divider -> SpacerViewHolder(View(parent.context))

            FieldType.Space -> SpaceViewHolder(View(parent.context))

            FieldType.File -> FileViewHolder(FileView(parent.context), onItemCheckListener)

            else ->  DefaultViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RequireFieldViewHolder, position: Int) {
        val item = getItem(position)
        // Binding happens on every reuse, so each holder must reset all of its view state from
        // requiredField.
        holder.bind(getItem(position),position)
    }

    class DefaultViewHolder(view: View) : RequireFieldViewHolder(view) {
        override fun bind(requiredField: RequiredField, position: Int) {}
    }

    class SpaceViewHolder(view: View) : RequireFieldViewHolder(view) {
        override fun bind(requiredField: RequiredField, position: Int) {
            // A null height gives 24dp, converted to pixels for a full-width row.
            itemView.layoutParams = ViewGroup.LayoutParams(
                matchParent,
                ResourceUtils.dpToPx(requiredField.height ?: 24f)
            )
        }
    }

    inner class FileViewHolder(
        private val mItem: FileView,
        private val onItemCheckListener: (item: RequiredField) -> Unit,
    ) :
        RequireFieldViewHolder(mItem) {


        override fun bind(requiredField: RequiredField, position: Int) {
            mItem.setData(requiredField.title, requiredField.icon, requiredField.hint)
            mItem.setNoFileState(requiredField.files.isEmpty())
            // Clears the view's state before handing the item to the owner, for example to pick a
            // file.
            mItem.setClickListener {
                mItem.resetState()
                onItemCheckListener.invoke(requiredField)
            }
            // Margins are 16dp start, top and end and 0 bottom.
            mItem.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    dpToPx(mItem.context, 16),
                    dpToPx(mItem.context, 16),
                    dpToPx(mItem.context, 16),
                    0
                )
            }
            // Only one file view observes the shared progress flow at a time
            job?.cancel()
            // Collects on the main dispatcher because setProgress changes the view, and
            // collectLatest drops a pending value when a newer one arrives.
            job = CoroutineScope(Dispatchers.Main).launch {
                progress.collectLatest { state ->
                    state?.let { mItem.setProgress(it) }
                }
            }
        }

    }
}
