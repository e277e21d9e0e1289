package videoeditor.effect.videomaker.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.di.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * An activity of the app component: its ActivityComponent (for injection) and Hilt's ViewModel
 * factory. The activity library here (1.3) supplies no creation extras, so the ones Hilt's factory
 * reads (saved-state owner, store owner, the intent's arguments) are given here.
 */
abstract class HiltActivityBase : AppCompatActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        enableSavedStateHandles()
    }

    val activityComponent: ActivityComponent
        get() = generatedComponent() as ActivityComponent

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    override fun getDefaultViewModelCreationExtras(): CreationExtras = MutableCreationExtras().apply {
        set(SAVED_STATE_REGISTRY_OWNER_KEY, this@HiltActivityBase)
        set(VIEW_MODEL_STORE_OWNER_KEY, this@HiltActivityBase)
        intent?.extras?.let { set(DEFAULT_ARGS_KEY, it) }
    }
}
