package chipgroup

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import textstyle.TextStyler
import app.profit.view.dpToPx
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import viewstyle.setBackgroundColorRes as applyDefaultBackground
import splitties.dimensions.dip
import splitties.views.dsl.core.horizontalScrollView
import splitties.views.dsl.core.view
import app.view.ext.setChipLoading

/**
 * Chips sit in one ChipGroup wrapped in a horizontal scroll view. A null primaryColor falls back
 * to theme colours.
 */
class HorizontalChipGroup constructor(
	override val ctx: Context,
	private val primaryColor: Int?,
	private val onChipSelected: ChipGroupUi.(model: ValueName?) -> Unit,
) : ChipGroupUi {
	
	private val iconJobs = mutableMapOf<Chip, Job>()
	
	override val root: HorizontalScrollView =
		ctx.view<ChipGroup>(R.id.chipGroup) {
			// Set the chip group to allow only a single selection
			isSingleSelection = true
			// Keeps all chips in one row, so overflow is handled by the scroll view.
			isSingleLine = true
			// With this setting, tapping the checked chip again does not uncheck it.
			isSelectionRequired = true
			
			// Remove the spacing between the chips
			chipSpacingVertical = 0
			chipSpacingHorizontal = 0
			
			// Offset the ChipGroup by zero
			offsetLeftAndRight(0)
			offsetTopAndBottom(0)
		}.let { chipGroup ->
			val height = LayoutSizes.wrapContent()
			// Wrap the chip group in a HorizontalScrollView (as root view)
			chipGroup.context.horizontalScrollView {
				addView(chipGroup, FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					height
				).apply {
					gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
				})
				
				// Set scrollView background color
				if(primaryColor != null) setBackgroundColor(primaryColor)
				else applyDefaultBackground(R.color.colorBackground)
				
				// Let the content scroll under the padding
				clipToPadding = false
				
				// Add some horizontal padding
				val padding = dip(12)
				setPadding(padding, paddingTop, padding, paddingBottom)
				
				isHorizontalScrollBarEnabled = false
				
				foregroundGravity = Gravity.CENTER_VERTICAL
			}
		}
	
	/**
	 * Set the chips in the chip group.
	 *
	 * @param chips the chips to be set.
	 */
	override fun setChips(chips: List<ValueName>) {
		// Find the chip group
		val chipGroup = root.findViewById<ChipGroup>(R.id.chipGroup)
		var selectedItem: ValueName? = null
		var isPopulating = true
		
		// Set the listener for the chip group
		chipGroup.setOnCheckedChangeListener { group, checkedId ->
			if(isPopulating) return@setOnCheckedChangeListener
			if(checkedId != View.NO_ID) {
				selectedItem = group.findViewById<Chip>(checkedId).tag as? ValueName
				// The checked chip shows a loading state until unselectAll clears it.
				chipGroup.findViewById<Chip>(checkedId).setChipLoading(true, primaryColor)
				onChipSelected.invoke(this@HorizontalChipGroup, selectedItem)
			} else onChipSelected.invoke(this@HorizontalChipGroup, null)
		}
		
		// Remove all the chips
		iconJobs.values.forEach { job -> job.cancel() }
		iconJobs.clear()
		chipGroup.removeAllViews()
		
		// Set the chips
		chips.forEach {
			// Create a new chip
			chipGroup.context.view<Chip> {
				// Set the chip properties
				isCheckable = true
				checkedIcon = null
				text = it.name
				tag = it
				
				// With primaryColor, the stroke is white when unselected and primaryColor when
				// selected.
				val states = arrayOf(
					intArrayOf(-android.R.attr.state_checked),
					intArrayOf(android.R.attr.state_checked)
				)
				val colors = intArrayOf(
					primaryColor?.let { Color.WHITE } ?: ContextCompat.getColor(context, R.color.design_default_color_primary_dark),
					primaryColor ?: ContextCompat.getColor(context, R.color.white)
				)
				chipStrokeColor = ColorStateList(states, colors)
				
				val textStates = arrayOf(
					intArrayOf(-android.R.attr.state_checked),
					intArrayOf(android.R.attr.state_checked)
				)
				val textColors = intArrayOf(
					primaryColor?.let { Color.WHITE } ?: ContextCompat.getColor(context, R.color.colorOnSurface),
					// Without primaryColor the chosen chip is white too (colorSurface): its text takes the fallback's accent.
					primaryColor ?: ContextCompat.getColor(context, R.color.design_default_color_primary_dark)
				)
				
				setTextColor(ColorStateList(textStates, textColors))
				
				// apply the text style to the chip.
				TextStyler.applyDefaultStyle(this)
				
				TextStyler.applyDefaultStyle(this)
				
				// Set the chip text size
				textSize = 10F
				// Remove elevation and z translation
				elevation = 0f
				translationZ = 0f
				
				// Offset the chip by zero
				offsetTopAndBottom(0)
				offsetLeftAndRight(0)
				
				chipStrokeWidth = dip(1).toFloat()
				// Set the background color
				chipBackgroundColor = ColorStateList(
					arrayOf(
						intArrayOf(android.R.attr.state_checked),
						intArrayOf(-android.R.attr.state_checked)
					),
					intArrayOf(
						primaryColor?.let { Color.WHITE } ?: ContextCompat.getColor(context, R.color.colorSurface),
						primaryColor ?: ContextCompat.getColor(context, R.color.colorSurface)
					)
				)
			}.let { chip ->
				// Add the chip to the chip group
				chipGroup.addView(chip, ChipGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				).apply {
					// Add spacing between the chips.
					val margin = chipGroup.dip(4)
					// Gives 4dp on each side: 8dp between neighbours, and 16dp at the ends with
					// the 12dp scroll padding.
					this.leftMargin = margin
					this.rightMargin = margin
				})
				// Must run after tag is set and the chip is added, because styleChip reads logoUrl
				// from the tag and needs the view tree's lifecycle owner.
				chip.styleChip(primaryColor)
				// Checked once added: the group reports a chip checked while it is added before the chip is in it.
				chip.isChecked = it.isSelected
			}
		}
		
		isPopulating = false
		
		// Posted so it runs after layout, once chip x positions are known.
		root.post {
			val group = root.findViewById<ChipGroup>(R.id.chipGroup)
			// With nothing checked, checkedChipId is View.NO_ID and the lookup returns null.
			val selectedChip = group.findViewById<Chip>(group.checkedChipId)
			if(selectedChip != null) {
				// Puts the checked chip at the left edge of the visible area.
				root.scrollTo(selectedChip.x.toInt(), selectedChip.y.toInt())
			} else {
				// With no checked chip, the view scrolls to the far right end.
				root.fullScroll(View.FOCUS_RIGHT)
			}
		}
	}
	
	/**
	 * Clears the loading state of all chips in the chip group UI.
	 * This function iterates through all the chips in the chip group, clears their loading state
	 * and reapplies the chip style.
	 */
	override fun unselectAll() {
		// Get the chip group UI from the root view
		val chipGroup = root.findViewById<ChipGroup>(R.id.chipGroup)
		// Iterate through all the chips in the chip group
		for(chip in chipGroup.children) {
			// Clear the loading state of the chip and restyle it
			if(chip is Chip) {
				chip.setChipLoading(false, null)
				chip.styleChip(primaryColor)
			}
		}
	}
	
	/**
	 * Shows the loading state on the checked chips of the chip group UI.
	 *
	 * This function iterates through all the chips in the chip group and sets the loading state
	 * of the checked chips.
	 */
	override fun restoreSelection() {
		// Get the chip group UI
		val chipGroup = root.findViewById<ChipGroup>(R.id.chipGroup)
		
		// Iterate through the chips in the chip group UI
		if(chipGroup != null) {
			for(chipId in chipGroup.children) {
				// Check if the chip is selected
				if(chipId is Chip && chipId.isChecked) {
					chipId.setChipLoading(true, primaryColor)
				}
			}
		}
	}
	
	/**
	 * Sets a 24dp icon size. An icon is loaded only when the tag has a non-empty logoUrl.
	 */
	fun Chip.styleChip(primaryColor: Int?) {
		// Set the chip icon size
		chipIconSize = this@HorizontalChipGroup.dpToPx(24).toFloat()
		if((tag as? ValueName)?.logoUrl?.isNotEmpty() == true) {
			// A chip not yet attached has no lifecycle owner, so no icon is loaded for it.
			val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
			iconJobs.remove(this)?.cancel()
			iconJobs[this] = lifecycleOwner.lifecycleScope.launchWhenCreated {
				// Load the chip icon each time the view's lifecycle owner is resumed
				findViewTreeLifecycleOwner()?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
					val request = ImageRequest.Builder(context).data(
						(tag as? ValueName)?.logoUrl
					).build()
					val loader = Coil.imageLoader(context)
					val result = loader.execute(request)
					// If loading fails, drawable may be null, which leaves the chip without an
					// icon.
					chipIcon = result.drawable
				}
			}
		}
	}
}
