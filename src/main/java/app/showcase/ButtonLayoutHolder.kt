/*
 * A splitties Ui whose layout exposes one MaterialButton for callers.
 */
package app.showcase

import com.google.android.material.button.MaterialButton

interface ButtonLayoutHolder : splitties.views.dsl.core.Ui {
  val button: MaterialButton
}
