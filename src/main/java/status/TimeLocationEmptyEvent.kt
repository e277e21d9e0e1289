package status

/** Posted by the search's time and place lists: whether both of them are empty. */
class TimeLocationEmptyEvent(val isEmpty: Boolean)
