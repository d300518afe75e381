package authpresenter

/** Presenter of the sign-in host. */
interface Presenter<V> : mvp.Presenter<V> {
    /** Marks that the user went through sign-in, so the intro slides are not shown again. */
    fun setAuthStarted(started: Boolean)
}
