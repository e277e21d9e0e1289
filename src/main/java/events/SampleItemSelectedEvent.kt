package events

/** A sample item (one the host app supplies) was picked; the poster runs its own handling. */
class SampleItemSelectedEvent(private val action: () -> Unit) {
    fun handle() = action()
}
