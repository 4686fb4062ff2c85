/*
 * Decides whether the Apache HTTP client should resend a request after an I/O failure. It stops
 * once three attempts have been made, retries when the server sent no response, gives up after an
 * SSL handshake failure, and otherwise retries only requests that carry no body.
 */
package cn.galvevio.youxi.util;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class HttpRetryHandler implements HttpRequestRetryHandler
{
  @Override
  public final boolean retryRequest( final IOException exception,
                                     final int executionCount,
                                     final HttpContext context )
  {
    boolean result = true;
    // executionCount counts the attempts made so far, so failures on attempts 1 and 2 can be
    // retried, while a failure on attempt 3 returns false.
    if( executionCount >= 3 /* 重试次数 */ )
      result = false;
    else
      if( exception instanceof NoHttpResponseException )
        result = true;
      else
        if( exception instanceof SSLHandshakeException )
          result = false;
        else
        {
          final HttpRequest request =
            ( HttpRequest )context.getAttribute( ExecutionContext.HTTP_REQUEST );
          // A request with an entity (such as POST) is not resent; one without an entity (such as
          // GET) is.
          result = !( request instanceof HttpEntityEnclosingRequest );
        }
    return result;
  }
}
