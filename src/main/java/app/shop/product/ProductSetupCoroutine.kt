/*
 * Suspending function with an empty body; calling it has no effect.
 */
package app.shop.product

suspend fun setupProduct() {
}
