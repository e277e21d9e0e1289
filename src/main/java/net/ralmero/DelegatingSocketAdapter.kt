/*
 * Waits for a socket that matches the factory, creates a single adapter from it, and then routes
 * protocol reads and TLS setup through that adapter.
 */
package net.ralmero

import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(
  private val socketAdapterFactory: SocketAdapterFactory,
) : SocketAdapter {
  private var socketAdapter: SocketAdapter? = null

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = socketAdapterFactory.matchesSocket(sslSocket)

  override val isSupported: Boolean
    get() = true

  /**
   * Until a matching socket has been seen, non-matching sockets get null and no setup.
   */
  override fun getSelectedProtocol(sslSocket: SSLSocket): String? = getSocketAdapter(sslSocket)?.getSelectedProtocol(sslSocket)

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    getSocketAdapter(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  /**
   * Synchronized so that concurrent first calls create only one adapter; once set, it is returned
   * for every later socket without matching again.
   */
  @Synchronized
  fun getSocketAdapter(socket: SSLSocket): SocketAdapter? {
    if (socketAdapter == null && socketAdapterFactory.matchesSocket(socket)) {
      socketAdapter = socketAdapterFactory.create(socket)
    }
    return socketAdapter
  }

  interface SocketAdapterFactory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun create(sslSocket: SSLSocket): SocketAdapter
  }
}
