/*
 * Builds a product row card entirely in code. A MaterialCardView holds a right-to-left horizontal
 * row: a 62 dp image, then a column with one-line title and category texts. The init block creates
 * the three child views first, and the cardView initializer then places them. showProductCard
 * fills them from strings and sets a click that rebuilds a Product from the id alone.
 */
package app.productview

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.LayoutDirection
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import colors.ColorResolver
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import app.profit.view.dpFloat
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import app.profit.view.dpToPx
import app.view.ext.loadImageWithRadiusDefault
import viewdsl.ViewFactory
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

class ProductCardView(override val ctx: Context) : ProductCardUi {


    /**
     * A getter, so root always returns the cardView built during construction.
     */
    override val root: MaterialCardView get() = cardView
    val titleView: TextView
    val categoryView: TextView
    val imageView: ImageView


    /**
     * Must stay above the cardView declaration. Kotlin runs initializers in source order, so
     * cardView's builder needs these views already assigned.
     */
    init {
        titleView = ViewFactory.of(ctx)
            .create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            // A plain float sets the size in scaled pixels, so 12 means 12 sp.
            textSize = 12f
            TextStyler.applyMediumStyle(this)
            setSingleLine()
            setTextColor(Color.parseColor("#5F5F5F"))
            ellipsize = TextUtils.TruncateAt.END
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // ANY_RTL makes a line read right to left if it holds any strong RTL character, and
            // left to right otherwise.
            textDirection = View.TEXT_DIRECTION_ANY_RTL
        }

        categoryView = ViewFactory.of(ctx)
            .create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            TextStyler.applyBoldStyle(this)
            textSize = 10f
            setSingleLine()
            // Unlike the title's fixed gray, this color is resolved from resources.
            setTextColor(ColorResolver.resolve(context, R.color.Neutrals_600))
            ellipsize = TextUtils.TruncateAt.END
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            textDirection = View.TEXT_DIRECTION_ANY_RTL
        }

        imageView = ViewFactory.of(ctx)
            .create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
        }

    }


    val cardView = ViewFactory.of(ctx)
        .create(MaterialCardView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        cardElevation = 0f
        // Converts 12 dp to a pixel float for the corner radius.
        radius = context.dpFloat(12f)

        addView(LinearLayout(ViewFactory.wrapContext(context, 0)).apply {
            id = View.NO_ID
            // Keeps the existing horizontal padding and adds 8 dp above and below.
            setPadding(paddingLeft, dpToPx(context, 8), paddingRight, dpToPx(context, 8))
            // In RTL the first child, the image, sits at the right edge. Every marginStart below
            // then applies on the right side.
            layoutDirection = LayoutDirection.RTL

            addView(
                imageView, LinearLayout.LayoutParams(
                    dpToPx(context, 62),
                    dpToPx(context, 62)
                )
                    .apply {
                        marginStart = dpToPx(context, 8)
                        gravity = Gravity.CENTER_VERTICAL
                    }
            )
            addView(
                LinearLayout(ViewFactory.wrapContext(context, 0)).apply {
                    id = View.NO_ID
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_VERTICAL

                    addView(titleView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    addView(categoryView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                },
                LinearLayout.LayoutParams(0, MATCH_PARENT).apply {
                    marginStart = dpToPx(context, 8)
                    weight = 1f
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            )
        }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
    }

    override fun showProductCard(
        productId: String,
        title: String,
        category: String,
        subCategory: String,
        imageUrl: String?,
        onViewClickListener: (Product) -> Unit
    ) {
        // An empty productId changes nothing, so the previous image, texts and click listener stay
        // in place.
        if (productId.isNotEmpty()) {

            if (imageUrl != null) {
                imageView.loadImageWithRadiusDefault(
                    imageUrl,
                    ctx.dpToPx(4f)
                )
            }
            else{
                // A null imageUrl shows the bundled logo instead of a loaded image.
                imageView.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_logo_onboarding))
            }

            if (title.isNotEmpty()) titleView.text = title
            else titleView.text = ""

            // Example: category "Shoes" and subCategory "Running" give "Shoes/Running". Only
            // "Running" gives "Running", and both empty give "".
            if (category.isNotEmpty() && subCategory.isNotEmpty()) {
                categoryView.text = String.format("%s/%s", category, subCategory)
            } else if (category.isNotEmpty())
                categoryView.text = category
            else if (subCategory.isNotEmpty())
                categoryView.text = subCategory
            else
                categoryView.text = ""

            // Replaces any earlier listener, so each click reports the productId from the latest
            // call.
            root.setOnClickListener {
                dispatchClick(onViewClickListener, productId, it)
            }
        }

    }

    companion object{
        /**
         * Only id is passed by name, so every other Product constructor parameter takes its
         * default value.
         */
        fun dispatchClick(
            onViewClickListener: (Product) -> Unit,
            productId: String,
            view: View?
        ) {
            onViewClickListener.invoke(
                Product(id = productId)
            )
        }

    }
}
