/*
 * Gson model of one page of learning-section cards: data.items holds Component cards. Each card
 * may nest an Icon, a Thumbnail, a MoreAction, lists of Statistic and LearnAction, and two Action
 * buttons. Most nested properties are private and are read through accessor methods. The has*
 * methods say whether an optional part is present.
 */
package component

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One page of the cards of a learning section (for example "incomeGuide"): text, media,
 * statistics and the actions a card offers.
 */
data class ComponentsResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("items") var items: List<Component>? = null) : BaseResponse()

    /**
     * The properties are private vars, so once Gson fills them they can only be read through the
     * methods below. Data-class equality still compares all of them.
     */
    data class Component(
        @SerializedName("id") var id: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("isNew") private var isNew: Boolean = false,
        @SerializedName("icon") private var icon: Icon? = null,
        @SerializedName("thumbnail") private var thumbnail: Thumbnail? = null,
        @SerializedName("moreAction") private var moreAction: MoreAction? = null,
        @SerializedName("statistics") private var statistics: List<Statistic>? = null,
        @SerializedName("actions") private var actions: List<LearnAction>? = null,
        @SerializedName("secondaryAction") private var secondaryAction: Action? = null,
        @SerializedName("tertiaryAction") private var tertiaryAction: Action? = null,
    ) : BaseResponse() {
        /**
         * This is a method because the property is private; it is false when the JSON has no
         * isNew.
         */
        fun isNew(): Boolean = isNew
        fun icon(): Icon? = icon
        fun thumbnail(): Thumbnail? = thumbnail
        /**
         * True whenever a thumbnail object exists, even if both its image and video URLs are
         * empty.
         */
        fun hasMedia(): Boolean = thumbnail != null
        fun moreAction(): MoreAction? = moreAction
        /**
         * Only checks that moreAction exists; its text and url may still be null.
         */
        fun hasMoreAction(): Boolean = moreAction != null
        fun statistics(): List<Statistic>? = statistics
        fun actions(): List<LearnAction>? = actions
        fun secondaryAction(): Action? = secondaryAction
        /**
         * Whether the secondary or tertiary action is present depends only on a null check, not on
         * its label or url.
         */
        fun hasSecondary(): Boolean = secondaryAction != null
        fun tertiaryAction(): Action? = tertiaryAction
        fun hasTertiary(): Boolean = tertiaryAction != null
    }

    /**
     * isLight is false when the JSON leaves it out.
     */
    data class Icon(@SerializedName("isLight") var isLight: Boolean = false) : BaseResponse()

    /**
     * The card's picture, or a video's cover; ratio is a layout dimension ratio such as "16:9".
     */
    data class Thumbnail(
        @SerializedName("imageUrl") private var imageUrl: String? = null,
        @SerializedName("videoUrl") private var videoUrl: String? = null,
        @SerializedName("label") private var label: String? = null,
        @SerializedName("ratio") private var ratio: String? = null,
    ) : BaseResponse() {
        fun imageUrl(): String? = imageUrl
        fun videoUrl(): String? = videoUrl
        /**
         * A null or empty videoUrl both give false, so a thumbnail with only an image is not a
         * video.
         */
        fun isVideo(): Boolean = !videoUrl.isNullOrEmpty()
        fun label(): String? = label
        fun ratio(): String? = ratio
        /**
         * A null ratio and an empty ratio both give false.
         */
        fun hasRatio(): Boolean = !ratio.isNullOrEmpty()
    }

    /**
     * The card's "more" button: a plain link when text is empty, otherwise a markup sheet.
     */
    data class MoreAction(
        @SerializedName("text") private var text: String? = null,
        @SerializedName("url") private var url: String? = null,
    ) : BaseResponse() {
        fun text(): String? = text
        fun url(): String? = url
    }

    /**
     * A button given as a label, a link and a colour, all nullable strings read through accessors.
     */
    data class Action(
        @SerializedName("label") private var label: String? = null,
        @SerializedName("url") private var url: String? = null,
        @SerializedName("color") private var color: String? = null,
    ) : BaseResponse() {
        fun label(): String? = label
        fun url(): String? = url
        fun color(): String? = color
    }

    /**
     * Unlike the other nested types, its fields are public vars and have no accessor methods.
     */
    data class LearnAction(
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("actionTitle") var actionTitle: String? = null,
        @SerializedName("actionLink") var actionLink: String? = null,
    ) : BaseResponse()

    /**
     * title is public, while value and unit are private and read through value() and unit().
     */
    data class Statistic(
        @SerializedName("title") var title: String? = null,
        @SerializedName("value") private var value: String? = null,
        @SerializedName("unit") private var unit: String? = null,
    ) : BaseResponse() {
        fun value(): String? = value
        fun unit(): String? = unit
    }
}
