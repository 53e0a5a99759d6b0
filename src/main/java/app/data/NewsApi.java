package app.data;

import j.b.l;
import j.b.t;

import java.util.List;

public interface NewsApi {
    @l("public/getNewsLetter")
    @j.b.d_2
    j.b_2<List<NewsHeadline>> getNewsLetter(@j.b.b_2("adminId") String adminId);

    @l("public/getAdsMobbs")
    @j.b.d_2
    j.b_2<List<AdItem>> getAdsMobbs(@j.b.b_2("currentTime") String time, @j.b.b_2("adminId") String adminId);


    @j.b.e_2
    j.b_2<NewsResponse> fetchUrl(@t String url);

}
