/*
 * Empty sealed root type; subclasses must share its package and module.
 */
package app.ui.showcase

sealed class ShopShowCaseHolderBase
