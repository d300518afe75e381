package bundle

import android.os.Bundle

/** Puts [value] under [key] of an analytics [bundle]. */
fun bundleHelperPutString(bundle: Bundle, key: String, value: String) = bundle.putString(key, value)
