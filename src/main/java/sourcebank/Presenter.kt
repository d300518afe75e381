package sourcebank

/**
 * Loads the banks a card-to-card transfer can start from.
 */
interface Presenter<V> : mvp.Presenter<V> {
    fun loadData()
}
