/*
 * Wraps a feed response, whose items key Gson maps to a list of RssItem.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {
    @Expose
    @SerializedName("items")
    public List<RssItem> items = null;
}
