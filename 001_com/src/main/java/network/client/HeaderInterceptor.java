/*
 * Adds a text/xml Content-Type header and a UTF-8 Charset header to every request going through
 * the OkHttp client, then sends it on.
 */
package network.client;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {

    final ApiClient.ApiClientBuilder builder;

    HeaderInterceptor(ApiClient.ApiClientBuilder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder headerBuilder = request.newBuilder();
        // addHeader appends, so a request that already has a Content-Type gets a second value
        // rather than a replacement.
        headerBuilder.addHeader("Content-Type", "text/xml");
        headerBuilder.addHeader("Charset", "UTF-8");
        request = headerBuilder.build();
        return chain.proceed(request);
    }
}
