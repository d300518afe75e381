package app.showcase

import splitties.views.dsl.core.Ui as ContextHost

/** Marker interface for UI components. */
interface UiMarker : ContextHost
