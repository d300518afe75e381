package app.store

/** Marks a holder of screen state that a screen reads from. */
interface BaseStore
