package app.data;

import g.B;
import g.I;
import g.M;

public final class AcceptJsonInterceptor implements B {
    @Override
    public M a(B.a_2 chain) {

        I request = ((g.a.c.g_2) chain).f;

        I.a_2 b  = request.c();
        b.b("Accept", "application/json");
        b.a(request.b, request.d);
        I r = b.a();
        g.a.c.g_2 c = (g.a.c.g_2) chain;
        return c.a(r, c.b, c.c, c.d);
    }
}
