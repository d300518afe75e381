/*
 * Shop kinds with their string form. Category's share link falls back to SHOP's string.
 */
package api.shop

enum class ShopType(val type: String) {
    SHOP("shop"),
    CHARITY("charity"),
    BRAND("brand")
}
