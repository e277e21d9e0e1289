/*
 * Handles SSL sockets that Conscrypt owns: it reads the negotiated application protocol and turns
 * on session tickets and the ALPN list. Sockets Conscrypt does not own are left untouched.
 */
package net.ralmero

import javax.net.ssl.SSLSocket
import net.platform.Platform
import net.platform.ProtocolUtil
import net.ralmero.DelegatingSocketAdapter.SocketAdapterFactory
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

  override val isSupported: Boolean
    get() = Platform.isSupported()

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return if (matchesSocket(sslSocket)) {
      Conscrypt.getApplicationProtocol(sslSocket)
    } else {
      // Sockets not owned by Conscrypt report no protocol.
      null
    }
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    if (matchesSocket(sslSocket)) {
      // Enable session tickets.
      Conscrypt.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      val names = ProtocolUtil.encode(protocols).toTypedArray<String>()
      Conscrypt.setApplicationProtocols(sslSocket, names)
    }
  }

  companion object {
    /**
     * This factory also requires Platform.isSupported(), so DelegatingSocketAdapter creates an
     * adapter only when both checks hold; create ignores its socket.
     */
    @JvmStatic val adapterFactory = object : SocketAdapterFactory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Platform.isSupported() && Conscrypt.isConscrypt(sslSocket)
      }

      override fun create(sslSocket: SSLSocket): SocketAdapter {
        return ConscryptSocketAdapter()
      }
    }
  }
}
