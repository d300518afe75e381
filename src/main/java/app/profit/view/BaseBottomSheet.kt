package app.profit.view

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R

abstract class BaseBottomSheet : BottomSheetView {

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Does nothing if show has never been called.
     */
    open fun dismiss() {
        // use dismiss logic on bottom-sheet
        bottomSheetDialog?.dismiss()
    }

    /**
     * Each call builds a new dialog and overwrites the stored one, so dismiss acts only on the
     * latest.
     */
    override fun show(): Unit = with(ctx) {
        // Create bottom-sheet dialog
        bottomSheetDialog = BottomSheetDialog(
            this,
            R.style.ProfitBottomSheetDialogTheme
        )

        // Set dialog layout, detaching root from any earlier dialog's container first
        (root.parent as? ViewGroup)?.removeView(root)
        bottomSheetDialog!!.setContentView(root)

        // Use bottom-sheet behavior
        val parent = root.parent as View
        // from() needs the view carrying the behaviour, and that is root's parent only after
        // setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from(parent)

        // Expand bottom-sheet
        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)

        // Show bottom-sheet
        bottomSheetDialog!!.show()
    }
}
