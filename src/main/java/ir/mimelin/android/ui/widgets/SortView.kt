/*
 * A vertical list of tappable text rows that reports the tapped row's tag to one listener. It is
 * drawn over a blurred, translucent rounded shadow and a white rounded card. The blur bitmap is
 * cached and cleared whenever a row is added, then rebuilt lazily in dispatchDraw from the
 * measured size. onSizeChanged keeps the card bounds in step with the same 4dp bottom inset that
 * the init padding reserves.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView
import app.ui.widgets.LayoutParamsFactory
import colors.getColorRes as color
import app.profit.view.dpToPx as dp
import app.profit.view.dpToPx as dpInt
import app.view.ext.setPaddingDp
import util.setRippleBackground

class SortView constructor(context: Context) : LinearLayout(context) {

    interface OnItemClickListener {
        fun onItemClick(tag: String)
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Cached shadow; null means dispatchDraw rebuilds it on the next draw.
     */
    private var blurredBitmap: Bitmap? = null
    private val cornerRadius = dp(12).toFloat()
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnItemClickListener? = null

    /**
     * Adds a right-aligned row 48 high whose tag is passed back through OnItemClickListener; a
     * selected row shows a drawable on its right, inside the 56dp end padding.
     */
    fun addItem(title: String, selected: Boolean, tag: String) {
        // Each new row changes the view's height, so the old shadow size no longer fits.
        blurredBitmap = null
        val textView = HSTextView(
            context,
            R.font.sf_r,
            14f,
            R.color.hs_text_light
        ).also {
            it.tag = tag
            it.text = title
            it.setPaddingDp(24, 0, 56, 0)
            it.setGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
            if (selected) it.setRightDrawable(R.drawable.ic_selected)
            it.setRippleBackground()
        }
        addView(textView, LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), 48))
        textView.setOnClickListener { handleItemClick(it) }
    }

    /**
     * Exposes the card paint, so a caller can recolor the white card.
     */
    fun getPaint(): Paint {
        return overlayPaint
    }

    /**
     * Returns the live card rectangle, which is updated on every size change.
     */
    fun getRect(): RectF {
        return bounds
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    init {
        orientation = VERTICAL
        overlayPaint.color = Color.WHITE
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = color(context, R.color.gray_1)
        backgroundPaint.alpha = 80
        setPaddingDp(0, 0, 0, 4)
    }

    /**
     * Draws a rounded rectangle with backgroundPaint (alpha 80) into a single-channel ALPHA_8
     * bitmap, blurs it with radius 25 using a U8 element to match that format, and copies the
     * result back into the same bitmap. Every RenderScript object is destroyed before returning.
     * Width and height must be positive, because createBitmap throws otherwise.
     */
    fun blurBackground(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(bitmap)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        val rs = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8(rs))
        blurScript.setRadius(25f)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        blurScript.setInput(input)
        blurScript.forEach(output)
        output.copyTo(bitmap)
        rs.destroy()
        blurScript.destroy()
        input.destroy()
        output.destroy()
        return bitmap
    }

    /**
     * Drawing order is shadow, then card, then children. For a 200×300 px view at density 2 (4dp =
     * 8px), the shadow is 200×292 drawn at y=8, and the card spans (2,2) to (198,292).
     */
    public override fun dispatchDraw(canvas: Canvas?) {
        if (blurredBitmap == null) {
            blurredBitmap = blurBackground(measuredWidth, measuredHeight - dpInt(4))
        }
        canvas?.apply {
            drawBitmap(blurredBitmap!!, 0f, dp(4).toFloat(), backgroundPaint)
        }
        canvas?.drawRoundRect(bounds, cornerRadius, cornerRadius, overlayPaint)
        super.dispatchDraw(canvas)
    }

    /**
     * The card rectangle: inset 1dp on the left, top and right, and 4dp from the bottom to match
     * the bottom padding.
     */
    private val bounds: RectF = RectF()

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(
            dp(1).toFloat(),
            dp(1).toFloat(),
            (w - dp(1)).toFloat(),
            (h - dp(4)).toFloat()
        )
    }

    /**
     * The cast relies on addItem always storing a String tag.
     */
    private fun handleItemClick(view: View) {
        listener?.onItemClick(view.tag as String)
    }
}
