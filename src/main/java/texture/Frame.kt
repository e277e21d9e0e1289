package texture

/** One processed frame, held in a GL texture. */
class Frame(val textureId: Int)
