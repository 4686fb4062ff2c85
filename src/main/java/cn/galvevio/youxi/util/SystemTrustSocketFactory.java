/*
 * An Apache HttpClient SSL socket factory whose sockets come from its own TLS context, in which
 * server trust is decided by SystemTrustManager. The superclass still provides the hostname
 * verifier and the key store setup. Both createSocket methods draw from the same sslContext, so
 * plain and layered connections follow the same trust rules.
 */
package cn.galvevio.youxi.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * It extends org.apache.http.conn.ssl.SSLSocketFactory, so it can be registered as the https
 * scheme's factory in HttpClient.
 */
public final class SystemTrustSocketFactory extends SSLSocketFactory
{
  /**
   * Each factory has its own TLS context, and every socket below is made from it.
   */
  SSLContext sslContext = SSLContext.getInstance( "TLS" );

  public SystemTrustSocketFactory( final KeyStore keyStore )
    throws KeyManagementException,
           KeyStoreException,
           NoSuchAlgorithmException,
           UnrecoverableKeyException
  {
    // The keyStore configures only the superclass; sslContext never sees it.
    super( keyStore );
    // Null key managers and random source make the installed providers' defaults apply; trust
    // decisions go to SystemTrustManager.
    sslContext.init( null,
                     new TrustManager[] { new SystemTrustManager( this ) },
                     null );
  }

  @Override
  public final Socket createSocket() throws IOException
  {
    // The socket is returned unconnected; the caller connects it and runs the handshake.
    return sslContext.getSocketFactory().createSocket();
  }

  @Override
  public final Socket createSocket( final Socket socket,
                                    final String host,
                                    final int port,
                                    final boolean autoClose )
    throws IOException
  {
    // Layers TLS over a socket that is already connected, such as a tunnel; with autoClose set,
    // closing the TLS socket also closes the socket underneath.
    final SSLSocket sslSocket =
      ( SSLSocket )sslContext.getSocketFactory().createSocket( socket,
                                                               host,
                                                               port,
                                                               autoClose );
    // verify throws when the host does not match, so a layered socket for the wrong host is not
    // returned.
    getHostnameVerifier().verify( host, sslSocket );
    return sslSocket;
  }
}
