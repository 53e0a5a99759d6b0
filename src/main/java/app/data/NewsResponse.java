package app.data;

import java.util.List;

public class NewsResponse {
    @e.b.c.a.a_2
    @e.b.c.a.c_2("items")
    public List<RssItem> items = null;
}
