package app.data;

import e.b.c.o;

import g.A;
import g.F;

import j.s;
import j.w;
import j.y;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    public static final String API_BASE_URL = "http://radio-api.example/api/";
    public static w retrofit = null;
    public static F httpClient;
    static {

        F.a_2 builder = new F.a_2();
        AcceptJsonInterceptor interceptor = new AcceptJsonInterceptor();
        builder.e.add(interceptor);
        builder.y = g.a.e_2.a("timeout", 30L, TimeUnit.SECONDS);
        builder.x = g.a.e_2.a("timeout", 30L, TimeUnit.SECONDS);
        builder.z = g.a.e_2.a("timeout", 30L, TimeUnit.SECONDS);
        httpClient = new F(builder);

    }
    public static w getRetrofit() {
        if (ApiClient.retrofit  == null) {

            s platform = s.a;
            List factories = new ArrayList<>();
            ArrayList arrayList =  new ArrayList<>();
            j.a_2 f = new j.a_2();
            factories.add(f);
            y.a(API_BASE_URL, "baseUrl == null");
            A baseUrl = A.c(API_BASE_URL);
            if (baseUrl == null) {
                throw new IllegalArgumentException(e.a.a.a.a_2.a("Illegal URL: ", API_BASE_URL));
            }
            y.a(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.g_4;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException(e.a.a.a.a_2.a("baseUrl must end in /: ", baseUrl));
            }
            o gson = new o();
            j.a.a.a_2 factory = new j.a.a.a_2(gson);
            y.a(factory, "factory == null");
            factories.add(factory);

            F client = httpClient;
            y.a(client, "client == null");
            y.a(client, "factory == null");
            if (baseUrl == null)throw new IllegalStateException("Base URL required.");
            F callFactory;
            if (client == null) {
                callFactory = new F(new F.a_2());
            } else {
                callFactory = client;
            }
            Executor callbackExecutor = platform.a();
            List callAdapterFactories = new ArrayList<>(arrayList);
            callAdapterFactories.add(platform.a(callbackExecutor));
            ArrayList converterFactories = new ArrayList<>(factories);
            ApiClient.retrofit = new w(callFactory, baseUrl, converterFactories, callAdapterFactories, callbackExecutor, false);

        }
        return retrofit;
    }
}
