package start

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.fenvaro.video.editor.base.ContentTestSupport
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.ContentServer

/**
 * The start command (see README): starts the manifest's launcher activity under Robolectric from
 * the Application on (pointed at the content server replacement), prints the visible view tree and
 * writes target/home-screen.png.
 * Not one of the tests: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenLauncher {

    companion object {
        /** Before the application is created, so that its start-up reaches the server. */
        @JvmStatic
        @BeforeClass
        fun startContentServer() {
            ContentServer.start()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // the network a phone has, told to the listeners that the start-up registered (WorkManager's
        // CONNECTED constraint): the start-up downloads run
        val caps = ContentTestSupport.connect(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        println("Application: ${app.javaClass.name}; launcher: ${type.name}")
        val root = activity.window.decorView
        print(root, 0)

        val width = 1080
        val height = 1920
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/home-screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        // the start-up's downloads, once they have run
        val work = WorkManager.getInstance(app)
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && work.getWorkInfosByTag("base_video_ending_wm").get().none { it.state.isFinished }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        work.getWorkInfos(WorkQuery.Builder.fromStates(WorkInfo.State.values().toList()).build()).get()
            .forEach { println("Work ${it.tags.filter { t -> !t.contains('.') }} ${it.state}") }
    }

    private fun print(view: View, depth: Int) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
        }
    }
}
