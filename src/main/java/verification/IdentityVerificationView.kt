package verification

import app.phone.PhoneListener

/** The verification details screen: shows the verified phone and the picture guide. */
interface IdentityVerificationView : PhoneListener
