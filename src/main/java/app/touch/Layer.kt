package app.touch

/** What a TouchController can belong to. */
interface Layer
