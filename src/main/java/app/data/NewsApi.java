/*
 * Retrofit service definition: two form-encoded POSTs relative to the base URL return headline and
 * ad lists, and a GET fetches a feed.
 */
package app.data;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;

public interface NewsApi {
    @POST("public/getNewsLetter")
    @FormUrlEncoded
    Call<List<NewsHeadline>> getNewsLetter(@Field("adminId") String adminId);

    @POST("public/getAdsMobbs")
    @FormUrlEncoded
    Call<List<AdItem>> getAdsMobbs(@Field("currentTime") String time, @Field("adminId") String adminId);


    @GET
    Call<NewsResponse> fetchUrl(@Url String url);

}
