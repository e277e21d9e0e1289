package com.fenvaro.media.matrix.proc

import com.fenvaro.media.matrix.proc.output.DataOutput
import com.fenvaro.media.matrix.proc.output.TextureDataOutput

/** What a GpuImageProc renders into: its output, the frame size and the native flags. */
class ProcOptions(
    private val output: DataOutput,
    private val width: Int,
    private val height: Int,
    private val flags: Int = 0,
) {
    fun output() = output
    fun width() = width
    fun height() = height
    fun flags() = flags
    fun isTextureOutput() = output is TextureDataOutput
}
