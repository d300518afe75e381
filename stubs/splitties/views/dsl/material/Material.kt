// Stand-in for the splitties library (views-dsl material); no registry here serves it.
package splitties.views.dsl.material

import android.animation.AnimatorInflater
import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.view

inline fun View.materialCardView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: MaterialCardView.() -> Unit = {}
): MaterialCardView = view(::MaterialCardView, id, theme, initView)

/** Builders of views in the Material Components widget styles, in the theme of [ctx]. */
class MaterialComponentsStyles(ctx: Context) {
    val button = ButtonMaterialComponentsStyles(ctx)
}

/**
 * Material buttons in the styles Widget.MaterialComponents.Button.*: the theme's filled button
 * (materialButtonStyle) without elevation, or its outlined button (materialButtonOutlinedStyle);
 * the "WithIcon" ones take the narrower start padding those styles give an icon button.
 */
class ButtonMaterialComponentsStyles(private val ctx: Context) {

    fun unelevated(initView: MaterialButton.() -> Unit = {}): MaterialButton =
        unelevatedButton().apply(initView)

    fun unelevatedWithIcon(initView: MaterialButton.() -> Unit = {}): MaterialButton =
        unelevatedButton().withIconPadding().apply(initView)

    fun outlinedWithIcon(initView: MaterialButton.() -> Unit = {}): MaterialButton =
        MaterialButton(ctx, null, R.attr.materialButtonOutlinedStyle).withIconPadding().apply(initView)

    private fun unelevatedButton() = MaterialButton(ctx, null, R.attr.materialButtonStyle).apply {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.mtrl_btn_unelevated_state_list_anim)
        elevation = 0f
    }

    private fun MaterialButton.withIconPadding() = apply {
        setPadding(resources.getDimensionPixelSize(R.dimen.mtrl_btn_icon_btn_padding_left), paddingTop, paddingRight, paddingBottom)
    }
}
