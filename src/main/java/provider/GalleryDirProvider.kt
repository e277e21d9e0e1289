package provider

/** The host's hook that makes its gallery folders ready before the gallery lists them. */
interface GalleryDirProvider {
    fun prepare()
}
