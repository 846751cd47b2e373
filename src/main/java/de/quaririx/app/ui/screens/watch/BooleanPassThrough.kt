/*
 * Returns its Boolean argument unchanged when the instance is invoked.
 */
package de.quaririx.app.ui.screens.watch

class BooleanPassThrough { operator fun invoke(value: Boolean) = value }
