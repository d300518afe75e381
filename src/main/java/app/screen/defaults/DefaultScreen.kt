package app.screen.defaults

import app.screen.Screen

/** The screen of the default factory. */
class DefaultScreen : Screen
