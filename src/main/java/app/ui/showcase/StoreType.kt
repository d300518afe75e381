/*
 * Decides which row view and holder StoreShowCaseAdapter creates for every item.
 */
package app.ui.showcase

enum class StoreType {
    SHOWCASESTORE,
    STORE
}
