package bus

import androidx.lifecycle.MutableLiveData

/** The timeline's group mode (0 day, 1 month, 2 year), shared by its screens: a change reloads them. */
object EventBus {
    private val groupMode = MutableLiveData<Int>()

    fun getGroupMode(): MutableLiveData<Int> = groupMode
}
