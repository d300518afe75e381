package verify

import app.ui.base.RetryableView

/** The sign-in code screen as the app's component names it. */
interface VerifyView : RetryableView
