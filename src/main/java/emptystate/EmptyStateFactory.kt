package emptystate

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.profit.view.EmptyStateUi
import app.profit.view.createEmptyStateUi

/** An empty-state view for this list's container, showing [imageRes]; the caller adds its root. */
fun ViewGroup.createEmptyStateForView(@DrawableRes imageRes: Int): EmptyStateUi =
    context.createEmptyStateUi(imageRes)
