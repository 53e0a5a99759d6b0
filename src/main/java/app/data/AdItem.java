package app.data;

public class AdItem {
    @e.b.c.a.c_2("title")
    @e.b.c.a.a_2
    public String title;
    @e.b.c.a.c_2("adLink")
    @e.b.c.a.a_2
    public  String adLink;
    @e.b.c.a.c_2("images")
    @e.b.c.a.a_2
    public  String images;
    @e.b.c.a.c_2("description")
    @e.b.c.a.a_2
    public  String description;
}
