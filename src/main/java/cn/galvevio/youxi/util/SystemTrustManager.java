/*
 * Provides the trust decisions for the TLS context that SystemTrustSocketFactory builds. Each
 * server chain is passed to the platform's default X509 trust manager, which is initialised over
 * the system CA store. Any failure to obtain that manager is raised as a CertificateException, so
 * the handshake fails instead of going through. The factory that created this manager is kept from
 * construction.
 */
package cn.galvevio.youxi.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager 
{
  final SystemTrustSocketFactory factory;

  SystemTrustManager( final SystemTrustSocketFactory factory )
  {
    this.factory = factory;
  }

  @Override
  public final void checkClientTrusted( final X509Certificate[] chain,
                                        final String authType )
  {
    // do nothing
  }

  /**
   * Server chains are checked by the platform's default trust manager, looked up again on every
   * call.
   */
  @Override
  public final void checkServerTrusted( final X509Certificate[] chain,
                                        final String authType )
    throws CertificateException
  {
    // 服务端证书交给系统默认的信任管理器校验
    systemTrustManager().checkServerTrusted( chain, authType );
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    return null;
  }

  /**
   * Returns the first X509TrustManager offered for the default algorithm.
   */
  private static X509TrustManager systemTrustManager()
    throws CertificateException
  {
    try
    {
      // The default algorithm is whatever the installed providers report, so this does not fix any
      // particular algorithm.
      final TrustManagerFactory trustManagerFactory =
        TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
      // A null KeyStore makes the factory use the system's default trusted CAs.
      trustManagerFactory.init( ( KeyStore )null );
      // Only the first X509TrustManager in the factory's array is used; other kinds of manager are
      // skipped.
      for( final TrustManager manager : trustManagerFactory.getTrustManagers() )
        if( manager instanceof X509TrustManager )
          return ( X509TrustManager )manager;
    }
    catch( GeneralSecurityException e )
    {
      // Lookup and init failures surface as CertificateException, so the handshake fails instead
      // of passing.
      throw new CertificateException( e );
    }
    // Reached only when no X509TrustManager is offered.
    throw new CertificateException( "No system X509TrustManager" );
  }
}
