/*
 * Gson target for one headline, reading the keys newTitle, newImage and newURL into title, image
 * and url.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsHeadline {
    @Expose
    @SerializedName("newTitle")
    public String title;
    @Expose
    @SerializedName("newImage")
    public  String image;
    @Expose
    @SerializedName("newURL")
    public String url;
}
