package injection

import ir.mimelin.android.Base

/** What the app's component does for the application: Hilt_Base asks it to inject Base. */
interface BaseInjector {
    fun inject(base: Base)
}
