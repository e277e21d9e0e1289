package texture

import com.fenvaro.media.matrix.proc.output.TextureDataOutput

/** Joins a native output (by its handle) to the output that receives its frames, until released. */
class OutputBinding(val nativeOutput: Long, val name: String, output: TextureDataOutput) {
    var output: TextureDataOutput? = output
        private set

    fun release() {
        output = null
    }
}
