/*
 * Looks up Dalvik's CloseGuard through reflection and wraps its get, open and warnIfOpen calls, so
 * that failures give null or false instead of exceptions.
 */
package net.ralmero

import java.lang.reflect.Method

/**
 * Reflective access to Dalvik's `CloseGuard`. The methods are null where that class is unavailable.
 */
class CloseGuard(
  val getMethod: Method?,
  val openMethod: Method?,
  val warnMethod: Method?,
) {
  /**
   * Returns the guard from get() after opening it with the closer text, or null when the methods
   * are missing or any invocation throws.
   */
  fun open(closer: String): Any? {
    if (getMethod != null) {
      try {
        val closeGuardInstance = getMethod.invoke(null)
        openMethod!!.invoke(closeGuardInstance, closer)
        return closeGuardInstance
      } catch (ignored: Exception) {
      }
    }

    return null
  }

  /**
   * True only when warnIfOpen ran without throwing; a null instance, as a failed open returns,
   * gives false.
   */
  fun warnIfOpen(closeGuardInstance: Any?): Boolean {
    if (closeGuardInstance != null) {
      try {
        warnMethod!!.invoke(closeGuardInstance)
        return true
      } catch (ignored: Exception) {
      }
    }
    return false
  }

  companion object {
    /**
     * Each read repeats the lookup and builds a new object; if the class or any method is missing,
     * all three methods are null.
     */
    val INSTANCE: CloseGuard
      get() {
        try {
          val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
          return CloseGuard(
            closeGuardClass.getMethod("get"),
            closeGuardClass.getMethod("open", String::class.java),
            closeGuardClass.getMethod("warnIfOpen"),
          )
        } catch (ignored: Exception) {
          return CloseGuard(null, null, null)
        }
      }
  }
}
