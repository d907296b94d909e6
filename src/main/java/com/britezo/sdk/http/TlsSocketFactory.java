package com.britezo.sdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds TLS sockets from a default SSLContext and checks the host name after connecting.
 * Instances carry no configuration, so equals and hashCode treat all instances as one.
 */
public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

    /** The ssl context. */
    private SSLContext sslContext = null;
    
    /**
     * Creates the sll context.
     *
     * @return the sSL context
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private SSLContext createSllContext() throws IOException {
       
        try {
          SSLContext context = SSLContext.getInstance("TLS");   
          // Null arguments select the default key managers, trust managers and SecureRandom.
          context.init(null, null, null);  
          return context;
        } catch (Exception e) {
          // Failures become IOException carrying only the message.
          throw new IOException(e.getMessage());
        
        }
     }
    
    /**
     * Gets the ssl context.
     *
     * @return the ssl context
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private SSLContext getSslContext() throws IOException {
       // The context is built on first use and reused afterwards.
       if (sslContext == null) {
           sslContext = createSllContext();
       }
         
        return sslContext;
    }
    
    /* (non-Javadoc)
     * @see org.apache.http.conn.scheme.SocketFactory#connectSocket(java.net.Socket, java.lang.String, int, java.net.InetAddress, int, org.apache.http.params.HttpParams)
     */
    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
       
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A caller-supplied socket must already be an SSLSocket, or the cast throws.
        SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket : createSocket());

        if ((localAddress != null) || (localPort > 0)) {
          // we need to bind explicitly
          if (localPort < 0) {
            localPort = 0; // indicates "any"
          }
          InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
          sslsock.bind(isa);
        }

        // A connect timeout of 0 waits indefinitely.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        // The host is checked only after connecting, and a mismatch closes the socket.
        verifyHost(host, sslsock);
        return sslsock;
    }

    /**
     * Verifies that the peer certificate matches the host name.
     *
     * @param host the host name
     * @param sslsock the connected socket
     * @throws IOException if the host name does not match
     */
    private static void verifyHost(String host, SSLSocket sslsock) throws IOException {
        try {
            SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslsock);
        } catch (IOException e) {
            // A close failure is ignored so the verification error is the one thrown.
            try {
                sslsock.close();
            } catch (Exception ignored) {
            }
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see org.apache.http.conn.scheme.SocketFactory#createSocket()
     */
    @Override
    public Socket createSocket() throws IOException {
        SSLContext sslcontext = getSslContext();
        return sslcontext.getSocketFactory().createSocket();
    }

    /* (non-Javadoc)
     * @see org.apache.http.conn.scheme.LayeredSocketFactory#createSocket(java.net.Socket, java.lang.String, int, boolean)
     */
    @Override
    public Socket createSocket(Socket socket2, String host2, int port2, boolean autoClose2) throws IOException {
        SSLContext sslcontext = getSslContext();
        // This layers TLS over an already-connected socket, and it is checked against host2.
        SSLSocket sslsock = (SSLSocket) sslcontext.getSocketFactory().createSocket(socket2, host2, port2, autoClose2);
        verifyHost(host2, sslsock);
        return sslsock;
    }

    /* (non-Javadoc)
     * @see org.apache.http.conn.scheme.SocketFactory#isSecure(java.net.Socket)
     */
    @Override
    public boolean isSecure(Socket socket) {
        // Always reports secure, whatever socket is passed.
        return true;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }
}
