/*
 * Wraps a lambda in a named function class; invoking it runs the wrapped action unchanged.
 */
package com.tools.control.center.simplecontrol.ios26.screen

/** The tile editor's top-bar action, run by BaseStartPageClickListener id 12. */
class TopBarAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
