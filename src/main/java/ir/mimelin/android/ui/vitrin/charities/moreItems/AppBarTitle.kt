package ir.mimelin.android.ui.vitrin.charities.moreItems

import app.profit.view.AppBarUi

/** Shows title on the app bar; no title leaves it blank. */
internal fun AppBarUi.setTitle(title: String?) = setTitle(title.orEmpty())
