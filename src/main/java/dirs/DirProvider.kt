package dirs

/** Made ready by the gallery home once its view exists (the folders it shows, for one). */
interface DirProvider {
    fun prepare()
}
