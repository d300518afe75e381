package app.product

/**
 * One row of the store page. The row's model is replaced in place when the placeholder rows get
 * their loaded data.
 */
class ShopPagingData(var itemModels: ShopItem)
