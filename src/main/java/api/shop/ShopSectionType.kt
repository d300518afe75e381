/*
 * Four section kinds, each carrying a string title such as "subCategory".
 */
package api.shop

enum class ShopSectionType(val title: String) {
    PRODUCT("product"),
    SHOP("shop"),
    CATEGORY("category"),
    SUBCATEGORY("subCategory")
}
