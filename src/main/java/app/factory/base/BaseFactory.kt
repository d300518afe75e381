package app.factory.base

import app.screen.Screen

/** Makes the screen a factory stands for. */
abstract class BaseFactory {
    abstract fun createScreen(): Screen
}
