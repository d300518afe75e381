/*
 * Returns a fresh DefaultScreen on every createScreen call, and the class stays open for
 * subclassing.
 */
package app.factory

import app.factory.base.BaseFactory
import app.screen.Screen
import app.screen.defaults.DefaultScreen

open class DefaultFactory : BaseFactory() {

    override fun createScreen(): Screen {
        return DefaultScreen()
    }
}
