package model

import androidx.annotation.DrawableRes

/** A tile of the "my information" page: a titled button with an icon and a count. */
data class InformationModel(
    val key: String,
    val title: String,
    val value: Int? = null,
    @DrawableRes val icon: Int? = null,
)
