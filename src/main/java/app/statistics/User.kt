package app.statistics

data class User(val id: String, var uploadTime: Long = Long.MIN_VALUE) {
    var appName: String = ""
    var appVersion: String = ""

    /**
     * appName and appVersion are ignored; users are equal only with the same id and uploadTime.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (uploadTime != other.uploadTime) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode() * 31 + uploadTime.hashCode()
    }

}
