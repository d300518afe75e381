package app.shop.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R

class ShopCardViewImpl(override val ctx: Context) : ShopCardView {
    private val imageView = (do_.b_2.a(ctx).a(ImageView::class.java, do_.b_2.b(ctx, 0)).apply {
        id = View.NO_ID
    } as ImageView).apply {
        dn.o_2.b(this, R.drawable.ic_add_wallet)
        val padding = hl.m_2.b(this@ShopCardViewImpl, 4)
        setPadding(padding, padding, padding, padding)
        // Lets the view resize to keep the drawable's aspect ratio.
        adjustViewBounds = true
    }

    private val titleView = (do_.b_2.a(ctx).a(TextView::class.java, do_.b_2.b(ctx, 0)).apply {
        id = View.NO_ID
    } as TextView).apply {
        com.google.android.material.textfield.i_2.a(this)
        textSize = 10F
        ao.a_2.a(this)
        dn.o_2.g(this, Color.parseColor("#5F5F5F"))
        // One line, cut with an ellipsis at the end, so a long title never adds height to the
        // card.
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        val horizontalPadding = hl.m_2.b(this@ShopCardViewImpl, 4)
        // Only the left and right padding change; top and bottom keep their current values.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    override val root: MaterialCardView =
        (do_.b_2.a(ctx).a(MaterialCardView::class.java, do_.b_2.b(ctx, 0)).apply {
            id = View.NO_ID
        } as MaterialCardView).apply {
            cardElevation = 0F
            setCardBackgroundColor(Color.TRANSPARENT)
            radius = hl.m_2.b(this@ShopCardViewImpl, 12).toFloat()
            // A flat, transparent card with wide padding; clipToPadding off lets children draw
            // into that padding.
            clipToPadding = false
            val padding = hl.m_2.b(this@ShopCardViewImpl, 20)
            setPadding(padding, padding, padding, padding)
            addView(ConstraintLayout(do_.b_2.b(context, 0)).apply {
                id = View.NO_ID
                // The image is fixed at 82 by 82. Its start and end are tied to the parent (id 0
                // in ConstraintLayout), which centers it horizontally, and its top is pinned. The
                // 1:1 ratio keeps it square.
                addView(imageView, co.a_2.a(
                    this,
                    hl.m_2.b(this@ShopCardViewImpl, 82),
                    hl.m_2.b(this@ShopCardViewImpl, 82)
                ).apply {
                    // Each margin is saved and restored around its constraint, so the margin keeps
                    // its prior value.
                    val oldMarginStart = marginStart
                    startToStart = 0
                    marginStart = oldMarginStart
                    val oldMarginEnd = marginEnd
                    endToEnd = 0
                    marginEnd = oldMarginEnd
                    val oldTopMargin = topMargin
                    topToTop = 0
                    topMargin = oldTopMargin
                    dimensionRatio = "1:1"
                    // Resolves the ratio string and the constraints before the view is added.
                    validate()
                })
                // -2 is WRAP_CONTENT. The title sits 2 units below the image and is centered
                // between the parent's sides.
                addView(titleView, co.a_2.a(this, -2, -2).apply {
                    val margin = hl.m_2.b(this@ShopCardViewImpl, 2)
                    // goneTopMargin keeps its earlier value; it applies only when the view above
                    // is GONE.
                    val oldGoneTopMargin = goneTopMargin
                    topToBottom = ao.b_2.c(imageView)
                    topMargin = margin
                    goneTopMargin = oldGoneTopMargin
                    val oldMarginStart = marginStart
                    startToStart = 0
                    marginStart = oldMarginStart
                    val oldMarginEnd = marginEnd
                    endToEnd = 0
                    marginEnd = oldMarginEnd
                    validate()
                })
            }, FrameLayout.LayoutParams(-1, -1).apply { gravity = -1 })
        }


    /**
     * Recycled views get a new image request, title and listener on each bind, so a click always
     * reports the id bound last.
     */
    override fun bind(title: String, icon: String, id: String, onClickListener: (id: String) -> Unit) {
        val imageLoader = j.a_2.a(imageView.context)
        val requestBuilder = u.h_2.a_2(imageView.context)
        requestBuilder.w(x.a_2())
        requestBuilder.i(R.drawable.ic_card_placeholder)
        requestBuilder.h(R.drawable.ic_card_placeholder)
        imageLoader.c(requestBuilder.f(icon).t(imageView).c())
        titleView.text = title
        root.setOnClickListener {
            onClickListener(id)
        }
    }

    /**
     * Replaces the fixed 82 size with the dn.k_2 values and keeps the same constraints and square
     * ratio.
     */
    override fun matchImageSize() {
        imageView.apply {
            layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = dn.k_2.a()
                height = dn.k_2.b()
                val oldMarginStart = marginStart
                startToStart = 0
                marginStart = oldMarginStart
                val oldMarginEnd = marginEnd
                endToEnd = 0
                marginEnd = oldMarginEnd
                val oldTopMargin = topMargin
                topToTop = 0
                topMargin = oldTopMargin
                dimensionRatio = "1:1"
            }
        }
    }
}
