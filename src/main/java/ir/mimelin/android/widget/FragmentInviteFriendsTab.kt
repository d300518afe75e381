/*
 * Builds an invite-friends screen entirely in code: a pull-to-refresh container holding a vertical
 * scroll column of a banner image and three rounded cards. The first card shows two counts and the
 * invite button, the second shows counter rows and the my-invitees button, and the third lists
 * referred people in a RecyclerView above a see-more button. Data comes in through two independent
 * entry points: setValues parses a string map into numbers and writes them into the text views and
 * rows, while setAdapterValue hands a list to an inner adapter that fills the list. The banner,
 * the third card and the buttons are public, so the host can show the hidden views and attach
 * click listeners.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import splitties.views.dsl.constraintlayout.lParams as createConstraintParams
import app.view.ext.PriceFormatter
import app.view.ext.FontUtils.medium as buttonTypeface
import colors.getColorRes as color
import app.profit.view.dpToPx as dp
import app.profit.view.dpFloat
import app.view.ext.hideView as gone
import app.view.ext.FontUtils.regular as primaryTypeface
import app.view.ext.FontUtils.medium as secondaryTypeface
import utils.getStringFromRes as string
import app.ui.widgets.LayoutParamsFactory
import models.Referral
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded as withTheme
import viewids.ensureId as existingOrNewId
import splitties.resources.dimenPxSize as dimenPixelSize
import viewstyle.setBackgroundColorRes as setBackgroundColorResource
import ir.mimelin.android.R
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * A SwipeRefreshLayout subclass whose single child is the scroll view built in init, so a pull
 * gesture at the top of the scrolled content reaches the refresh handling.
 */
class FragmentInviteFriendsTab @JvmOverloads constructor(context: Context) :
    SwipeRefreshLayout(context) {

    /**
     * Starts hidden and has no image set here, so the host must load an image and make it visible
     * before it takes any space in the column.
     */
    val ivBanner: ImageView
    private val cvFirst: MaterialCardView
    private val cvSecond: MaterialCardView
    /**
     * Starts hidden. It is public so the host can show it, for example once setAdapterValue has
     * given the list something to display.
     */
    val cvThird: MaterialCardView

    private val tvInviteHeader: TextView
    private val tvTotalValue: TextView
    private val tvInviteTitle: TextView
    private val tvNewInviteeValue: TextView
    private val tvInvitedLabel: TextView
    private val tvReferredLabel: TextView

    /**
     * Exposed without listeners; the host attaches the click handling for all three buttons.
     */
    val btnInvite: Button
    val btnMyInvitees: Button
    val btnShowAll: Button

    private val tvSeparator: TextView
    private val rvReferredPersons: RecyclerView

    /**
     * The rows get a label string at construction and a number later in setValues through
     * setTitleValue.
     */
    val friendsNumberRow: IncomeItemRow
    val registeredNumberRow: IncomeItemRow
    private val deletedNumberRow: IncomeItemRow

    /**
     * Every child is created first and the tree is assembled bottom-up afterwards. The cards must
     * exist before rootLayout adds them, and rootLayout must be filled before the scroll view is
     * added to this container.
     */
    init {

        ivBanner = context.viewFactory().createView(ImageView::class.java, context.withTheme(0)).apply {
            // Views referenced in ConstraintLayout constraints get real ids
            // instead.
            id = View.NO_ID
            gone()
            adjustViewBounds = true
        }

        // This container lays out left-to-right regardless of locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        setBackgroundColorResource(R.color.light_surface)

        // A vertical column that holds, in order, the banner and the three cards. It is the only
        // child of the scroll view.
        val rootLayout = LinearLayout(context.withTheme(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
        }
        // Created before the cards because the first card's click listener captures it to scroll
        // to the bottom.
        val scrollView = NestedScrollView(context)
        scrollView.addView(
            rootLayout,
            ViewGroup.LayoutParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent())
        )

        tvInviteHeader = HSTextView(context, R.font.font_regular, 12f, R.color.toggle_inactive).apply {
            text = string(R.string.invite_header)
            id = View.generateViewId()
            gravity = Gravity.CENTER_VERTICAL
            // The drawable goes in the end slot, so it follows the text on the trailing side for
            // the current layout direction.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_invite_header,
                0
            )
            // Density times 8, truncated toward zero by toInt. At a density of 2.625 this gives 21
            // px; the 4 dp gaps further down give 10.5, which truncates to 10 px.
            compoundDrawablePadding = (context.resources.displayMetrics.density * 8).toInt()
        }

        // Filled by setValues with a formatted spannable. The empty padding keeps the large number
        // tight under its header in the first card.
        tvTotalValue = HSTextView(context, R.font.iran_yekan_bold, 20f, R.color.field_bottom_info).apply {
            id = View.generateViewId()
            gravity = Gravity.RIGHT
            setPadding(0, 0, 0, 0)
        }
        tvInviteTitle = HSTextView(context, R.font.font_regular, 12f, R.color.toggle_inactive).apply {
            text = string(R.string.invite_title)
            id = View.generateViewId()
            gravity = Gravity.RIGHT
        }

        tvNewInviteeValue = HSTextView(context, R.font.iran_yekan_bold, 20f, R.color.field_bottom_info).apply {
            id = View.generateViewId()
            gravity = Gravity.START
        }
        tvInvitedLabel = HSTextView(context, R.font.iran_yekan_bold, 18f, R.color.field_bottom_info).apply {
            text = string(R.string.invited_label)
            gravity = Gravity.RIGHT
        }

        tvReferredLabel = HSTextView(context, R.font.iran_yekan_bold, 18f, R.color.field_bottom_info).apply {
            text = string(R.string.referred_label)
        }

        // This button's text color is the same color resource that the cards use as their
        // background.
        btnInvite = MaterialButton(
            context, null,
            ir.mimelin.android.R.attr.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
            id = View.generateViewId()

            // The corner radius is the pixel size of the button-height dimension, so corners grow
            // with that dimension rather than with the measured height.
            cornerRadius = context.dimenPixelSize(R.dimen.button_height)
            setBackgroundColor(color(R.color.invite_button_background))
            setIconResource(R.drawable.ic_invite)

            // With the direction forced to left-to-right, ICON_GRAVITY_END always puts the icon on
            // the right of the text, whatever the device locale.
            layoutDirection = LAYOUT_DIRECTION_LTR
            iconGravity = MaterialButton.ICON_GRAVITY_END
            text = string(R.string.invite_button)
            setTextColor(color(R.color.toggle_active))

            gravity = Gravity.CENTER
            typeface = buttonTypeface(context)
            textSize = 14f
            setPadding(48.dp, 16.dp, 48.dp, 16.dp)
            compoundDrawablePadding = (context.resources.displayMetrics.density * 8).toInt()
        }

        btnMyInvitees = MaterialButton(
            context, null,
            ir.mimelin.android.R.attr.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
            id = View.generateViewId()

            cornerRadius = context.dimenPixelSize(R.dimen.button_height)
            setIconResource(R.drawable.ic_invite)
            // No layout direction is forced on this button, so END follows the inherited
            // direction. Unlike btnInvite, its icon side can change with the locale.
            iconGravity = MaterialButton.ICON_GRAVITY_END
            setBackgroundColor(color(R.color.invite_button_background))
            text = string(R.string.my_invitees_button)
            setTextColor(color(R.color.button_text_on_primary))

            gravity = Gravity.CENTER
            typeface = buttonTypeface(context)
            textSize = 14f
            setPadding(32.dp, 16.dp, 32.dp, 16.dp)
        }

        // An outlined style. The fill uses the card color, and the stroke resources set below draw
        // the visible border.
        btnShowAll = MaterialButton(
            context, null,
            ir.mimelin.android.R.attr.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {

            cornerRadius = context.dimenPixelSize(R.dimen.button_height)
            setBackgroundColor(color(R.color.toggle_active))

            setStrokeWidthResource(R.dimen.stroke_width)
            setStrokeColorResource(R.color.outline_stroke)

            text = string(R.string.see_more)

            // Clearing the state list animator drops the elevation change the button would
            // otherwise animate on press, so it stays flat inside its card.
            stateListAnimator = null
            setTextColor(color(R.color.outline_button_text))

            gravity = Gravity.CENTER
            typeface = primaryTypeface(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            setPadding(40.dp, 16.dp, 40.dp, 16.dp)
        }

        tvSeparator = TextView(context).apply {
            id = View.generateViewId()
            setTextColor(
                ContextCompat.getColor(context, R.color.button_disabled)
            )
        }

        // Each row is given its label from a string resource; the numeric part is written only
        // when setValues runs, so rows show no count before that.
        friendsNumberRow = IncomeItemRow(context).apply {
            setValue(string(R.string.invited_friends))
        }

        registeredNumberRow = IncomeItemRow(context).apply {
            setValue(string(R.string.registered_friends))
        }
        deletedNumberRow = IncomeItemRow(context).apply {
            setValue(string(R.string.deleted_invitees))
        }

        // Vertical and not reversed, so item 0 appears at the top.
        rvReferredPersons = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Nested scrolling is off, so the list does not scroll by itself and moves only with
            // the outer NestedScrollView.
            isNestedScrollingEnabled = false
        }

        // The first card holds a ConstraintLayout with two stacks: the invite title above the
        // new-invitee count on the start side, the header above the total on the end side, and the
        // invite button centered below the total.
        cvFirst = MaterialCardView(context).apply {

            // Tapping anywhere on this card jumps the outer scroll view to its bottom, where the
            // second and third cards are.
            setOnClickListener {
                scrollToBottom(scrollView, it)
            }

            radius = 24.dpFloat
            cardElevation = 0f
            setCardBackgroundColor(color(R.color.toggle_active))

            ConstraintLayout(context.withTheme(0)).apply {
                id = View.NO_ID

                // Margins are read back and set again so they are stored as relative margins.
                addView(
                    tvInviteTitle,
                    createConstraintParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        startToStart = PARENT_ID
                        marginStart = marginStart
                        topToTop = PARENT_ID
                        validate()
                    }
                )

                addView(
                    tvNewInviteeValue,
                    createConstraintParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        startToStart = PARENT_ID
                        marginStart = marginStart
                        // existingOrNewId supplies a real id for the anchor view, which a
                        // ConstraintLayout constraint needs to refer to it.
                        topToBottom = tvInviteTitle.existingOrNewId()
                        topMargin = (context.resources.displayMetrics.density * 4).toInt()
                        validate()
                    }
                )

                addView(
                    tvInviteHeader,
                    createConstraintParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        endToEnd = PARENT_ID
                        marginEnd = marginEnd
                        topToTop = PARENT_ID
                        validate()
                    }
                )

                addView(
                    tvTotalValue,
                    createConstraintParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        endToEnd = PARENT_ID
                        marginEnd = marginEnd
                        topToBottom = tvInviteHeader.existingOrNewId()
                        topMargin = (context.resources.displayMetrics.density * 4).toInt()
                        validate()
                    }
                )

                // Constrained to both parent sides and to the parent bottom, so the button is
                // centered horizontally and sets the card's bottom edge. It also sits 20 dp below
                // the total value, so the end-side stack decides how tall the card's content is.
                addView(
                    btnInvite,
                    createConstraintParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        // A bias of 0.5 splits the free horizontal space evenly between the two
                        // side constraints. Moving it toward 0 or 1 pushes the button toward the
                        // start or the end.
                        horizontalBias = 0.5f
                        bottomToBottom = PARENT_ID
                        topToBottom = tvTotalValue.existingOrNewId()
                        topMargin = (context.resources.displayMetrics.density * 20).toInt()
                        startToStart = PARENT_ID
                        marginStart = marginStart
                        endToEnd = PARENT_ID
                        marginEnd = marginEnd
                        validate()
                    }
                )

            }.also {
                // this@apply refers to the card, so the ConstraintLayout built above becomes the
                // card's content. The insets of 24 dp top, 12 dp on the sides and 12 dp bottom pad
                // it inside the rounded corners.
                this@apply.addView(
                    it, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        gravity = -1
                        topMargin = (context.resources.displayMetrics.density * 24).toInt()
                        marginStart = (context.resources.displayMetrics.density * 12).toInt()
                        marginEnd = (context.resources.displayMetrics.density * 12).toInt()
                        bottomMargin = (context.resources.displayMetrics.density * 12).toInt()
                    }
                )
            }
        }

        cvSecond = MaterialCardView(context).apply {

            radius = 24.dpFloat
            cardElevation = 0f
            setCardBackgroundColor(color(R.color.toggle_active))

            // A vertical column: a label, two counter rows, then the my-invitees button centered
            // horizontally with 24 dp above and 12 dp below.
            LinearLayout(context.withTheme(0)).apply {
                id = View.NO_ID

                orientation = LinearLayout.VERTICAL

                // The label gets only a top and an end margin, so its text can reach the start
                // edge of the card.
                addView(
                    tvReferredLabel, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topMargin = (context.resources.displayMetrics.density * 16).toInt()
                        marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                    }
                )

                addView(
                    friendsNumberRow, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                        marginStart = (context.resources.displayMetrics.density * 16).toInt()
                    }
                )

                addView(
                    registeredNumberRow, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                        marginStart = (context.resources.displayMetrics.density * 16).toInt()
                    }
                )

                addView(
                    btnMyInvitees, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        bottomMargin = (context.resources.displayMetrics.density * 12).toInt()
                        topMargin = (context.resources.displayMetrics.density * 24).toInt()
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                )

            }.also {
                this@apply.addView(
                    it, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = -1
                    }
                )
            }
        }

        // Built like the second card but hidden from the start. Its column holds a label, the
        // referred-persons list and the see-more button.
        cvThird = MaterialCardView(context).apply {

            gone()

            radius = 24.dpFloat
            cardElevation = 0f
            setCardBackgroundColor(color(R.color.toggle_active))

            LinearLayout(context.withTheme(0)).apply {
                id = View.NO_ID

                orientation = LinearLayout.VERTICAL

                addView(
                    tvInvitedLabel, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topMargin = (context.resources.displayMetrics.density * 16).toInt()
                        marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                    }
                )

                // Wrap-content height with nested scrolling off means the list is measured at its
                // full height inside the column, and the outer scroll view does all of the
                // scrolling.
                addView(
                    rvReferredPersons, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = (context.resources.displayMetrics.density * 16).toInt()
                        marginEnd = (context.resources.displayMetrics.density * 16).toInt()
                        marginStart = (context.resources.displayMetrics.density * 16).toInt()
                    }
                )

                addView(
                    btnShowAll, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topMargin = (context.resources.displayMetrics.density * 24).toInt()
                        bottomMargin = (context.resources.displayMetrics.density * 12).toInt()
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                )

            }.also {
                this@apply.addView(
                    it, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = -1
                    }
                )
            }
        }

        // The add order sets the on-screen order: banner, first card, second card, third card.
        // Changing it reorders the screen.
        rootLayout.apply {
            addView(
                ivBanner, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    leftMargin = (context.resources.displayMetrics.density * 8).toInt()
                    // Copies the left margin after it is computed, so both sides get the same 8 dp
                    // inset.
                    rightMargin = leftMargin
                    topMargin = (context.resources.displayMetrics.density * 16).toInt()
                }
            )
            addView(
                cvFirst, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = (context.resources.displayMetrics.density * 16).toInt()
                    marginStart = (context.resources.displayMetrics.density * 8).toInt()
                    marginEnd = (context.resources.displayMetrics.density * 8).toInt()
                }
            )
            addView(
                cvSecond, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = (context.resources.displayMetrics.density * 16).toInt()
                    marginStart = (context.resources.displayMetrics.density * 8).toInt()
                    marginEnd = (context.resources.displayMetrics.density * 8).toInt()
                }
            )

            addView(
                cvThird, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = (context.resources.displayMetrics.density * 16).toInt()
                    marginStart = (context.resources.displayMetrics.density * 8).toInt()
                    marginEnd = (context.resources.displayMetrics.density * 8).toInt()
                    // Only the last card has a bottom margin; the 48 dp leaves empty space below
                    // the column's end when it is scrolled fully down.
                    bottomMargin = (context.resources.displayMetrics.density * 48).toInt()
                }
            )
        }

        // The scroll view fills the width and wraps its height. The AppBarLayout scrolling
        // behavior is attached to its CoordinatorLayout params.
        addView(
            scrollView, CoordinatorLayout.LayoutParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ).apply {
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        )
    }

    companion object {
        /**
         * Scrolls the scroll view to its end with fullScroll(FOCUS_DOWN). The view argument does
         * not change the result.
         */
        private fun scrollToBottom(scrollView: NestedScrollView, view: View) {
            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
        }
    }

    /**
     * Builds a new adapter each call and sets it on the list, replacing any earlier adapter. The
     * list is passed to the adapter constructor and read when rows are bound.
     */
    fun setAdapterValue(referredPersons: ArrayList<Referral.ReferredPerson>) {
        val adapter = ReferredPersonsAdapter(referredPersons)
        rvReferredPersons.adapter = adapter
    }

    /**
     * An inner class, so it can use the outer view's context to build rows.
     */
    inner class ReferredPersonsAdapter(private val referredPersons: ArrayList<Referral.ReferredPerson>) :
        RecyclerView.Adapter<ReferredPersonsAdapter.ReferredPersonViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ReferredPersonViewHolder {
            // Every row is a MyInviteesPersonRow with match-parent width and wrap-content height.
            // There is one view type, so viewType is ignored.
            return ReferredPersonViewHolder(
                MyInviteesPersonRow(this@FragmentInviteFriendsTab.context).apply {
                    layoutParams = LayoutParamsFactory.create(
                        LayoutParamsFactory.matchParent(),
                        LayoutParamsFactory.wrapContent()
                    )
                }
            )
        }

        /**
         * Reads the person at this position and tells the holder whether it is the final item. In
         * a list of three, positions 0 and 1 pass false and position 2 passes true.
         */
        override fun onBindViewHolder(holder: ReferredPersonViewHolder, position: Int) {
            val person = referredPersons[position]
            holder.bindPerson(person, position == referredPersons.lastIndex)
        }

        /**
         * An empty list gives a count of 0, so no rows are bound, although the third card itself
         * is shown or hidden only by the host.
         */
        override fun getItemCount() = referredPersons.size

        inner class ReferredPersonViewHolder(private val referredPersonRow: MyInviteesPersonRow) :
            RecyclerView.ViewHolder(referredPersonRow) {

            /**
             * Passes the first name, last name and description through unchanged. The third
             * argument is the negation of isLastItem, so it is true for every row except the last.
             */
            fun bindPerson(referredPerson: Referral.ReferredPerson, isLastItem: Boolean) {
                referredPersonRow.setData(
                    referredPerson.firstName,
                    referredPerson.lastName,
                    !isLastItem,
                    referredPerson.description
                )
            }
        }
    }

    /**
     * Each count is read from a fixed key, and a missing key becomes "0". Every value is converted
     * with toLong, so a present value that is not a whole number throws NumberFormatException.
     * With map = {"newInvitee" to "5"}, the new-invitee count gets 5, and the total and all three
     * rows get 0.
     */
    fun setValues(map: Map<String, String>) {
        // Unlike the other values, this one is converted to Long at once, so a bad total throws
        // before any view is updated.
        val totalInviteeValue =
            (map["totalInviteeValue"] ?: "0").toLong()
        val newInvitee = map["newInvitee"] ?: "0"
        val invitedFriends = map["invitedFriends"] ?: "0"
        val registeredFriends = map["registeredFriends"] ?: "0"
        val deletedReferIdInvitees = map["deletedReferIdInvitees"] ?: "0"

        // The total is formatted by PriceFormatter and then combined with a fixed suffix string
        // into a spannable.
        val totalText = PriceFormatter.format(totalInviteeValue)
        // The spannable is built only when both typefaces resolve. If either returns null, the let
        // chain yields null and the text view is set to null, which TextView shows as empty.
        tvTotalValue.text = primaryTypeface(context)?.let { typeface ->
            secondaryTypeface(context)?.let { secondTypeface ->
                PriceFormatter.buildSpannable(
                    totalText,
                    " \u0646\u0641\u0631",
                    color(R.color.field_bottom_info),
                    color(R.color.field_bottom_info),
                    typeface,
                    secondTypeface,
                    24f,
                    12f
                )
            }
        }
        // Same formatting and styling as the total: a 24 size for the number, 12 for the suffix,
        // and the same color for both parts.
        val newInviteeText = PriceFormatter.format(newInvitee.toLong())
        tvNewInviteeValue.text = primaryTypeface(context)?.let { typeface ->
            secondaryTypeface(context)?.let { secondTypeface ->
                PriceFormatter.buildSpannable(
                    newInviteeText,
                    " \u0646\u0641\u0631",
                    color(R.color.field_bottom_info),
                    color(R.color.field_bottom_info),
                    typeface,
                    secondTypeface,
                    24f,
                    12f
                )
            }
        }
        // These conversions run after both text views are set, so a malformed row value throws
        // while the two top counts already show the new numbers.
        friendsNumberRow.setTitleValue(invitedFriends.toLong())
        registeredNumberRow.setTitleValue(registeredFriends.toLong())
        deletedNumberRow.setTitleValue(deletedReferIdInvitees.toLong())

    }
}
