package app.showcase

import dsl.ContextHost

/** Marker interface for UI components. */
interface UiMarker : ContextHost
