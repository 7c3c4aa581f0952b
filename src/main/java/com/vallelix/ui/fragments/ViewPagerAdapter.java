/*
 * Every question the pager asks, about the count, a page's fragment or a title, is forwarded to
 * the delegate. Pages away from the current one can be destroyed and later rebuilt through
 * createFragment, so the delegate must be able to build any position more than once.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown page resumed.
 */
package com.vallelix.ui.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A pager adapter whose pages, their count and their titles come from a delegate.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public interface ViewPagerDelegate {
        int getCount();

        Fragment createFragment(int position);

        String getName(int position);
    }

    private final ViewPagerDelegate delegate;

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull ViewPagerDelegate delegate) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return delegate.createFragment(position);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getName(position);
    }
}
