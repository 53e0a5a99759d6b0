/*
 * Rewrites each outgoing request to carry an Accept header asking for JSON. The original method
 * and body are kept, and the request is then passed on down the chain.
 */
package app.data;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AcceptJsonInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        return chain.proceed(request.newBuilder()
                .header("Accept", "application/json")
                .method(request.method(), request.body())
                .build());
    }
}
