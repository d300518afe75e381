/*
 * Context extensions that each create one showcase Ui and return it typed as its interface, so
 * callers depend on the interface rather than on the concrete wrapper.
 */
package app.showcase

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes

fun Context.imageLayout(@DrawableRes drawableRes: Int) : splitties.views.dsl.core.Ui {
  return ImageLayoutWrapper(drawableRes, this)
}




fun Context.buttonLayout() : ButtonLayoutHolder {
  return ButtonLayoutWrapper(this)
}



fun Context.textButtonLayout(text: Int?): splitties.views.dsl.core.Ui {
  return IconTextView(this, text)
}




fun Context.iconLayout() : splitties.views.dsl.core.Ui {
return ImageIconLayoutWrapper(this)
}

fun Context.textLayout()
    : TitledTextLayout {
  return TitledTextViewWrapper(this)
}


fun Context.buttonWithIconLayout(): ButtonWithIconLayout {
  return IconButtonLayoutWrapper(this)
}

fun Context.switchLayout(): SliderUi {
  return SliderUiImpl(this)
}

fun Context.spacer(spaceInDpi: Int): UiMarker {
  return SpacerView(this, spaceInDpi)
}

/**
 * Builds a ProductCard and runs init on it as an ActionCardView before returning it.
 */
fun Context.actionCard(init: ActionCardView.() -> Unit) : ActionCardView {
  return ProductCard(this).apply(init)
}

/**
 * Uses the view's context, so the card is built the same way as from a Context.
 */
fun View.actionCard(init: ActionCardView. () -> Unit): ActionCardView {
  return context.actionCard(init)
}
