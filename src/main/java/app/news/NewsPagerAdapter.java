/*
 * Feeds a ViewPager from two parallel lists supplied by the caller: the fragment at each index is
 * a page, and the string at the same index is its title.
 */
package app.news;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public NewsPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragment, List<String> title) {
        super(fragmentManager);
        fragments = fragment;
        titles = title;
    }

    @Override
    public CharSequence getPageTitle (int position) {
        return titles.get(position);
    }

    /**
     * The page count comes from the fragment list alone, so titles needs at least as many entries,
     * or getPageTitle throws for the extra positions.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
