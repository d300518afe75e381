package edituser

import user.PhoneUserCallback

/** The edit-profile screen as the app's component names it. */
interface EditUserInfoView : PhoneUserCallback
