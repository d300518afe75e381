package app.ui.widgets

import android.content.res.Resources
import ir.mimelin.android.Base

/** Switches of small drawing details, and the app's resources for code without a context. */
object FeatureFlags {

    class Flag(val isEnabled: Boolean)

    /** Whether avatar initials are drawn 2dp lower to sit visually centred. */
    val avatarTextOffset = Flag(false)

    val resources: Resources get() = Base.get().resources
}
