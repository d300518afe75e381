package app.showcase

import splitties.views.dsl.core.Ui

/** Marker interface for UI components. */
interface UiMarker : Ui
