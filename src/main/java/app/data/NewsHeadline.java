package app.data;

public class NewsHeadline {
    @e.b.c.a.a_2
    @e.b.c.a.c_2("newTitle")
    public String title;
    @e.b.c.a.a_2
    @e.b.c.a.c_2("newImage")
    public  String image;
    @e.b.c.a.a_2
    @e.b.c.a.c_2("newURL")
    public String url;
}
