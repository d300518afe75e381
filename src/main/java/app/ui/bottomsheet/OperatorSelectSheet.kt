/*
 * Shows a Material bottom sheet that lets the user pick one of four operators and reports the
 * choice through OnOperatorClickListener. Construction inflates the layout, tints it and creates
 * the dialog. A tap on any operator row dismisses the dialog and then calls the listener with the
 * matching Operator value. show attaches the content, expands the sheet and displays it. The
 * listener is read at tap time, so it may be set after construction, as long as that happens
 * before the user taps.
 */
package app.ui.bottomsheet

import android.content.Context
import android.view.View
import app.ui.widgets.Operator
import app.view.ext.ResourceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import viewstyle.DrawableSetter
import ir.mimelin.android.R

class OperatorSelectSheet(val context: Context) {

    companion object


    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null

    private var contentView: View? = null
    private var listener: OnOperatorClickListener? = null

    init {
        setupView()
    }


    fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            // Clearing the field makes a repeated dismiss call a no-op.
            dialog = null
        }
    }

    fun setupView() {
        contentView = View.inflate(context, R.layout.layout_bs_operator_select, null)
        contentView?.let {
            DrawableSetter.setBackgroundTint(it, ResourceUtils.getColor(context, R.color.bottomSheetBackground))
        }
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        bindClickListeners()
    }

    fun bindClickListeners() {
        contentView?.findViewById<View>(R.id.mciSelectOperatorItem)?.setOnClickListener {
            dismissDialog()
            listener?.onOperatorClick(Operator.MCI)
        }
        contentView?.findViewById<View>(R.id.irancellSelectOperatorItem)?.setOnClickListener {
            dismissDialog()
            listener?.onOperatorClick(Operator.IRANCELL)
        }
        contentView?.findViewById<View>(R.id.rightelSelectOperatorItem)?.setOnClickListener {
            dismissDialog()
            listener?.onOperatorClick(Operator.RIGHTEL)
        }
        contentView?.findViewById<View>(R.id.shatelSelectOperatorItem)?.setOnClickListener {
            dismissDialog()
            listener?.onOperatorClick(Operator.SHATEL)
        }
    }

    fun show() {
        dialog?.setContentView(contentView!!)
        // The parent exists only once setContentView has placed the content inside the dialog's
        // sheet container, so these two lines must stay in this order.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog?.show()
    }

    fun setOnButtonClickListener(onButtonClick: OnOperatorClickListener): OperatorSelectSheet {
        this.listener = onButtonClick
        return this
    }

    interface OnOperatorClickListener {
        fun onOperatorClick(operator: Operator)
    }

}
