/*
 * Gson target for one feed entry, holding title, publication date, link and thumbnail strings;
 * only the thumbnail has a getter.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RssItem {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("pubDate")
    public String pubDate;
    @Expose
    @SerializedName("link")
    public String link;
    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
