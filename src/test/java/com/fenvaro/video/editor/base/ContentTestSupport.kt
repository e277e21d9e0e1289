package com.fenvaro.video.editor.base

import analytics.NamedToggle
import android.app.Application
import android.app.Activity
import android.graphics.Bitmap
import androidx.navigation.fragment.NavHostFragment
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import com.fenvaro.video.editor.ui.ui.main.VideoEditorFragment
import java.io.File
import org.robolectric.Robolectric
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.di.AppComponent
import app.di.ApplicationComponent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.fenvaro.video.editor.base.data.AppDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.ContentServer

/** The Application hook the app needs: it builds AppComponent and hands it to Hilt's entry points. */
class ContentTestApp : Application(), GeneratedComponentManager<ApplicationComponent>, NamedToggle {
    private val component by lazy {
        AppComponent.builder().setAppModule(ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): ApplicationComponent = component

    override fun getLabel() = "VideoEditor"

    override fun isEnabled() = false
}

/** The content server, a validated network, no WorkManager yet, and waits. */
object ContentTestSupport {
    fun start(): Context {
        ContentServer.start()
        val context = RuntimeEnvironment.getApplication()
        connect(context)
        resetWorkManager()
        return context
    }

    /** No WorkManager: a WorkManager of an earlier test would keep that test's worker factory and database. */
    fun resetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** The network a phone has: validated internet, which WorkManager's CONNECTED asks for. */
    fun connect(context: Context): NetworkCapabilities {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        return caps
    }

    fun component(context: Context) = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent.ApplicationComponentImpl

    fun database(context: Context): AppDatabase = component(context).appDatabaseProvider.get()

    /** Polls until the check holds (idling the main looper between tries). */
    fun <T> awaitValue(what: String, read: suspend () -> T, done: (T) -> Boolean): T {
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = runBlocking { read() }
            if (done(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("$what: ${runBlocking { read() }}")
    }

    /** The video editor opened from the launcher with one picture, once its project is loaded. */
    fun openEditor(context: Context): VideoEditorFragment {
        val picture = File(context.filesDir, "a.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoEditorLauncher.startEditorWithMedia(launcher, listOf(picture), listOf("image/png"))
        val activity = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        return awaitValue("editor", { nav.childFragmentManager.primaryNavigationFragment as VideoEditorFragment? },
            { it?.editor?.stateLiveData?.value != null })!!
    }

    /** Waits until every work with this tag has finished and returns them. */
    fun awaitWork(context: Context, tag: String): List<WorkInfo> = awaitValue("work $tag",
        { WorkManager.getInstance(context).getWorkInfosByTag(tag).get() },
        { infos -> infos.isNotEmpty() && infos.all { it.state.isFinished } })
}
