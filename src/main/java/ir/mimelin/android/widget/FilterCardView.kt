/*
 * Draws a rounded, outlined chip with one centered label whose fill, stroke and text colors follow
 * a private selected flag. The six color fields hold color resource ids and stay -1 until
 * setColors runs. setColors must therefore come before setIsSelected or toggle, because every path
 * ends in applyColors, which resolves the current ids through ContextCompat. The nested FilterItem
 * types carry a selection flag and a FilterColors palette whose field order matches setColors, so
 * a palette can be passed through field by field.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView

import app.profit.view.dpToPx as dp
import app.profit.view.dpFloat
import app.view.ext.FontUtils.regular as getFontBySdkVersion
import app.ui.widgets.LayoutParamsFactory
import inquiry.InternetPackagesResponse.CategoryGroup
import ir.mimelin.android.R

class FilterCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

  private val tvLabel: TextView

  private var selectedFillColor = -1
  private var selectedStrokeColor = -1
  private var selectedTextColor = -1

  private var unselectedFillColor = -1
  private var unselectedStrokeColor = -1
  private var unselectedTextColor = -1

  private var selected = false

  init {
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.section_background))
    radius = 16.dpFloat
    cardElevation = 0f
    strokeColor = ContextCompat.getColor(context, R.color.stroke_grey)
    strokeWidth = 1.dp
    layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.wrapContent(), 32f)

    tvLabel = TextView(context).apply {
      textSize = 12f
      typeface = getFontBySdkVersion(context)
      minWidth = 76.dp
      gravity = Gravity.CENTER
    }
    addView(
      tvLabel,
      LayoutParamsFactory.create(
        LayoutParamsFactory.wrapContent(),
        LayoutParamsFactory.wrapContent(),
        gravity = Gravity.CENTER,
        start = 8f,
        end = 8f
      )
    )
  }

  /**
   * For each of fill, stroke and text, this picks the selected or unselected id and resolves it to
   * a color when called. For example, with selected true the card gets selectedFillColor.
   */
  fun applyColors() {
    setCardBackgroundColor(
      ContextCompat.getColor(context, if (selected) selectedFillColor else unselectedFillColor)
    )
    strokeColor =
      ContextCompat.getColor(context, if (selected) selectedStrokeColor else unselectedStrokeColor)
    tvLabel.setTextColor(
      ContextCompat.getColor(context, if (selected) selectedTextColor else unselectedTextColor)
    )
  }

  /**
   * Parameters run text, fill, stroke for each state, the same order as FilterColors, even though
   * the fields are assigned fill first. The card recolors at once using its current selected flag.
   */
  fun setColors(
    @ColorRes selectedTextColor: Int,
    @ColorRes selectedFillColor: Int,
    @ColorRes selectedStrokeColor: Int,
    @ColorRes unselectedTextColor: Int,
    @ColorRes unselectedFillColor: Int,
    @ColorRes unselectedStrokeColor: Int
  ) {
    this.selectedFillColor = selectedFillColor
    this.selectedStrokeColor = selectedStrokeColor
    this.selectedTextColor = selectedTextColor
    this.unselectedFillColor = unselectedFillColor
    this.unselectedStrokeColor = unselectedStrokeColor
    this.unselectedTextColor = unselectedTextColor
    applyColors()
  }

  fun setIsSelected(isSelected: Boolean) {
    selected = isSelected
    applyColors()
  }

  /**
   * Flips the local flag and recolors without calling the superclass toggle.
   */
  override fun toggle() {
    selected = !selected
    applyColors()
  }

  fun setText(text: String) {
    tvLabel.text = text
  }


  /**
   * This selection flag is kept apart from any card's own flag. setSelected here changes only the
   * item and recolors no card.
   */
  sealed class FilterItem(
    private val filterColors: FilterColors,
    private var selected: Boolean
  ) {

    fun getFilterColors() = filterColors
    fun isSelected() = selected

    fun setSelected(isSelected: Boolean) {
      selected = isSelected
    }

    /**
     * This default palette applies unless a caller passes its own FilterColors. Its six ids are in
     * FilterColors order, starting with the selected text color.
     */
    class BankCardFilterItem(
      private val bankCardFilter: BankCardFilter,
      isSelected: Boolean = false,
      filterColors: FilterColors =
        FilterColors(
          R.color.button_text_on_primary,
          R.color.field_bottom_info,
          R.color.field_bottom_info,
          R.color.toggle_inactive,
          R.color.section_background,
          R.color.stroke_grey
        )
    ) : FilterItem(filterColors, isSelected) {
      fun getBankCardFilter() = bankCardFilter
    }

    /**
     * Same structure as BankCardFilterItem, but it wraps a CategoryGroup and uses its own default
     * palette.
     */
    class NetPackageFilterItem(
      private val netPackage: CategoryGroup,
      isSelected: Boolean = false,
      filterColors: FilterColors =
        FilterColors(
          R.color.button_text_on_primary,
          R.color.package_chip_selected,
          R.color.package_chip_selected,
          R.color.toggle_inactive,
          R.color.info_background,
          R.color.button_disabled
        )
    ) : FilterItem(filterColors, isSelected) {
      fun getNetPackage() = netPackage
    }
  }

  @Keep
  data class FilterColors(
    @ColorRes val selectedTextColor: Int,
    @ColorRes val selectedFillColor: Int,
    @ColorRes val selectedStrokeColor: Int,
    @ColorRes val unselectedTextColor: Int,
    @ColorRes val unselectedFillColor: Int,
    @ColorRes val unselectedStrokeColor: Int
  )

  @Keep
  enum class BankCardFilter(@StringRes val title: Int) {
    ALL(R.string.filter_all),
    MY_CARDS(R.string.filter_my_cards),
    DESTINATION_CARDS(R.string.filter_destination_cards),
    MY_SHBAS(R.string.filter_my_shebas)
  }
}
