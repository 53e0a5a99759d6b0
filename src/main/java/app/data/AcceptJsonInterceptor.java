package app.data;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AcceptJsonInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        Request.Builder b  = request.newBuilder();
        b.header("Accept", "application/json");
        b.method(request.method(), request.body());
        Request r = b.build();
        return chain.proceed(r);
    }
}
