package profile

import android.view.View
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import splitties.views.dsl.core.Ui

/** A profile-menu row: shows a [ProfileRowModel]; taps on the row or its button report the model. */
interface ProfileRowBinding : Ui {
    fun bind(profileRowModel: ProfileRowModel, onClickListener: (View, ProfileRowModel) -> Unit)
}
