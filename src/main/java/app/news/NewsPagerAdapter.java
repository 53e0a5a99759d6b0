package app.news;

import b.j.a.C;
import b.j.a.o;

import java.util.List;

public class NewsPagerAdapter extends C {
    public List<b.j.a.h_2> fragments;
    public List<String> titles;

    public NewsPagerAdapter(o fragmentManager, List<b.j.a.h_2> fragment, List<String> title) {
        super(fragmentManager);
        fragments = fragment;
        titles = title;
    }

    @Override
    public CharSequence a (int position) {
        return titles.get(position);
    }

    @Override
    public int a() {
        return fragments.size();
    }

}
