package app.handshake

/**
 * Presenter of the main screen: the version check's update prompts and the payment follow-ups of
 * the presenter base.
 */
interface HandshakeView<V> : mvp.Presenter<V> {
    /** The app's version check answered (the application hands it over on every start). */
    fun setVersionCheckResponse(response: app.config.VersionCheckResponse?)
    /** Back from the store page (request 15246): the version check applies again. */
    fun handleActivityResult()
}
