package callback

/** The callback a video ad rule reports to. */
interface AdCallback
