package privacy

/** A screen that can show private media: the PIN it keeps, and the theme and status bar of its PIN pages. */
interface PrivacyHost {
    fun getPassword(): String?

    fun setPassword(password: String?)

    fun getThemeResId(): Int

    fun shouldHideStatusBar(): Boolean
}
