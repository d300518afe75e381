package app.profit.view

import splitties.views.dsl.core.Ui

/** A view built in code for a context: its [ctx] and its [root]. */
interface ShowcaseAdapter : Ui
