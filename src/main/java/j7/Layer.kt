package j7

/** What a TouchController can belong to. */
interface Layer
