/*
 * Copies this stream into out and returns the bytes copied, through FileUtils.copy from Android Q
 * and through copyTo before.
 */
package app.ext

import android.os.FileUtils
import com.fenvaro.covideoeditor.common.util.utils.VersionUtils
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyStream(out: OutputStream): Long{
    return if (VersionUtils.isAndroidQ()){
        FileUtils.copy(this,out)
    }else{
        copyTo(out)
    }
}
