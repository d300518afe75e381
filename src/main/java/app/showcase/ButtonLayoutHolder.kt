package app.showcase

import com.google.android.material.button.MaterialButton

interface ButtonLayoutHolder : do_.a_2 {
  /**
   * Exposes the inner button so callers can configure it directly.
   */
  val button: MaterialButton
}
