/*
 * Holds one shared SettingsHolder, created lazily by getInstance, whose maxCount stays 4 because
 * nothing here sets it.
 */
package app.gallery.ui

class SettingsHolder {

    var maxCount: Int = 4
        private set

    companion object {

        private var instance: SettingsHolder? = null

        fun getInstance(): SettingsHolder {
            if (instance == null) {
                instance = SettingsHolder()
            }
            return instance!!
        }

    }
}
