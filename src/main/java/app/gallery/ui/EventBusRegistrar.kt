/*
 * Wraps the default EventBus so that registering an already registered subscriber, or
 * unregistering one that is not registered, is skipped rather than passed to the bus.
 */
package app.gallery.ui

import org.greenrobot.eventbus.EventBus

object EventBusRegistrar {

    fun register(subscriber: Any) {
        val bus: EventBus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        val bus: EventBus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }
}
