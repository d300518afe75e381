package themes

import android.content.Context
import com.google.android.material.theme.overlay.MaterialThemeOverlay

object ThemeOverlay {

    /** [ctx] with the Material theme overlay its theme names (materialThemeOverlay), as Material widgets apply it. */
    fun wrap(ctx: Context): Context = MaterialThemeOverlay.wrap(ctx, null, 0, 0)
}
