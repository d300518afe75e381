package verifyidentityinfo

import app.ui.feedback.StatusView

/** The identity-verification code screen as the app's component names it. */
interface VerifyIdentityInfoView : StatusView
