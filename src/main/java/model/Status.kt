package model

/** The home screen's status: the number of drafts. */
data class Status(val draftCount: Int)
