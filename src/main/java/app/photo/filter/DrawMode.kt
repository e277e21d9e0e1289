package app.photo.filter

/**
 * What a brush stroke does: 1 draws along its path, 0 erases.
 */
object DrawMode {
    const val eraseMode = 0
    const val pathMode = 1
}
