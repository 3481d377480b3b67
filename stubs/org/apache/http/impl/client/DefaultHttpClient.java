// Stands in for Android's org.apache.http.legacy DefaultHttpClient, which sends requests through the system's proxy settings.
package org.apache.http.impl.client;

import java.io.IOException;
import java.net.ProxySelector;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class DefaultHttpClient extends CloseableHttpClient {
    // plain http only: Android's own org.apache.http.conn.ssl classes stand beside this library on the class path
    private final CloseableHttpClient client = HttpClientBuilder.create()
            .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
            .setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()))
            .build();

    /** The timeouts callers set here (HttpConnectionParams) apply to each request. */
    private final HttpParams params = new BasicHttpParams();

    @Override
    protected CloseableHttpResponse doExecute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
        HttpClientContext clientContext = context == null ? HttpClientContext.create() : HttpClientContext.adapt(context);
        // Only the connection and socket timeouts are taken from params. Any other setting stored
        // there, such as redirect handling or the user agent, is not applied, unlike
        // DefaultHttpClient, which reads its protocol settings from its HttpParams.
        clientContext.setRequestConfig(RequestConfig.custom()
                .setConnectTimeout(HttpConnectionParams.getConnectionTimeout(params))
                .setSocketTimeout(HttpConnectionParams.getSoTimeout(params)).build());
        return client.execute(target, request, clientContext);
    }

    @Override
    public void close() throws IOException {
        client.close();
    }

    @Override
    @Deprecated
    public HttpParams getParams() {
        return params;
    }

    @Override
    @Deprecated
    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }
}
