package app.data;

public class RssItem {
    @e.b.c.a.a_2
    @e.b.c.a.c_2("title")
    public String title;
    @e.b.c.a.a_2
    @e.b.c.a.c_2("pubDate")
    public String pubDate;
    @e.b.c.a.a_2
    @e.b.c.a.c_2("link")
    public String link;
    @e.b.c.a.a_2
    @e.b.c.a.c_2("thumbnail")
    public String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
