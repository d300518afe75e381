/*
 * Takes a product id and a status flag; the body is empty.
 */
package app.shop.product

val ProductIdLambda: (String, Boolean) -> Unit = { productId, status ->

}
