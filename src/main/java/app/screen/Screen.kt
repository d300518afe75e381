package app.screen

/** A screen that a factory makes. */
interface Screen
