package base

/** Marks a source of paged data for a screen. */
interface DataSource
