/*
 * Plain holder that Gson fills from one advertisement object, mapping the keys title, adLink,
 * images and description onto public strings.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdItem {
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("adLink")
    @Expose
    public  String adLink;
    @SerializedName("images")
    @Expose
    public  String images;
    @SerializedName("description")
    @Expose
    public  String description;
}
