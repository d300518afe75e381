package base

/** Marks the state a screen reads from its host (profile rows, ...). */
interface BaseView
