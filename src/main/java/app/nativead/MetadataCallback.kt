package app.nativead

/** A load failure: the error text and the request code. */
typealias MetadataCallback = (String, Int) -> Unit
