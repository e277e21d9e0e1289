// Stand-in for the project's native libraries (fenvaro-editor-v2, co-retriever, fenvaro-cutout), which are not in
// the tree: stubs/natives/c/standin.c, built by build/prepare.sh under both library names, binds
// every `external` function of the classes below to callPrim / callObj, which answer from
// EditorNatives and RetrieverNatives.
package stubs.natives

import java.lang.reflect.Method
import java.lang.reflect.Modifier

object NativeStandIn {

    private const val EDITOR = "com.fenvaro.media.matrix.editor_v2."
    private val owners = mapOf(
        "fenvaro-editor-v2" to listOf("AVEngine", "VideoState", "pag.AVPag").map { EDITOR + it } +
            listOf("AVComponent", "VideoBaseComponent", "AVAudio", "AVVideo", "AVImage", "AVEffect", "AVEnding",
                "AVPag", "AVPagCompose", "AVSticker", "AVTemplate", "AVTransition", "PagStickerBaseComponent")
                .map { EDITOR + "component." + it },
        "co-retriever" to listOf("com.fenvaro.media.matrix.MediaMetadataRetriever"),
        "fenvaro-cutout" to listOf("com.fenvaro.cutout.view.DetailView"),
    )

    private val methods = mutableListOf<Method>()

    /** Owner in JNI form, name, JNI signature and id of each native method that library serves. */
    @JvmStatic
    fun bind(library: String): Array<String> = synchronized(methods) {
        owners.getValue(library).flatMap { owner ->
            Class.forName(owner, false, NativeStandIn::class.java.classLoader).declaredMethods
                .filter { Modifier.isNative(it.modifiers) }
                .flatMap { m ->
                    methods.add(m)
                    listOf(owner.replace('.', '/'), m.name, signature(m), (methods.size - 1).toString())
                }
        }.toTypedArray()
    }

    @JvmStatic
    fun callObj(id: Int, self: Any?, prims: LongArray, objs: Array<Any?>): Any? {
        val m = methods[id]
        val args = m.parameterTypes.mapIndexed { i, t ->
            when (t) {
                java.lang.Boolean.TYPE -> prims[i] != 0L
                java.lang.Integer.TYPE -> prims[i].toInt()
                java.lang.Long.TYPE -> prims[i]
                java.lang.Float.TYPE -> Float.fromBits(prims[i].toInt())
                java.lang.Double.TYPE -> Double.fromBits(prims[i])
                else -> objs[i]
            }
        }
        return when (m.declaringClass.name) {
            "com.fenvaro.media.matrix.MediaMetadataRetriever" -> RetrieverNatives.call(m.name, args)
            "com.fenvaro.cutout.view.DetailView" -> CutoutNatives.call(m.name, args)
            else -> EditorNatives.call(m.declaringClass.simpleName, m.name, self, args)
        }
    }

    @JvmStatic
    fun callPrim(id: Int, self: Any?, prims: LongArray, objs: Array<Any?>): Long =
        when (val r = callObj(id, self, prims, objs)) {
            is Boolean -> if (r) 1 else 0
            is Float -> r.toRawBits().toLong()
            is Double -> r.toRawBits()
            is Number -> r.toLong()
            else -> 0
        }

    private fun signature(m: Method) =
        m.parameterTypes.joinToString("", "(", ")") { descriptor(it) } + descriptor(m.returnType)

    private fun descriptor(c: Class<*>): String = when {
        c.isArray -> c.name.replace('.', '/')
        c == Void.TYPE -> "V"
        c == java.lang.Boolean.TYPE -> "Z"
        c == java.lang.Byte.TYPE -> "B"
        c == Character.TYPE -> "C"
        c == java.lang.Short.TYPE -> "S"
        c == Integer.TYPE -> "I"
        c == java.lang.Long.TYPE -> "J"
        c == java.lang.Float.TYPE -> "F"
        c == java.lang.Double.TYPE -> "D"
        else -> "L" + c.name.replace('.', '/') + ";"
    }
}
