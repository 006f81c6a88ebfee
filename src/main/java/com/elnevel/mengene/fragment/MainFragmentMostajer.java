/*
 * Hosts a three-tab ViewPager2 whose pages are RahnFragment, BuyFragment and DoneFragment, with
 * tab texts taken from labels at the same positions. onCreateView inflates the layout and calls
 * init, which must set the pager adapter before TabLayoutMediator.attach builds the tabs from it.
 * It then opens on page item.
 */
package com.elnevel.mengene.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.R;

public class MainFragmentMostajer extends Fragment {
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    ViewPagerMainFragmentMostajer adapter;
    private String TAG = "MainFragmentMostajer_log";
    private View view;
    private DBManager db;
    /**
     * The array's length drives getItemCount, and each position's tab text comes from the matching
     * entry. Adding a page therefore needs both an entry here and a case in createFragment.
     */
    private String[] labels = new String[]{"\u0631\u0647\u0646", "\u062e\u0631\u06cc\u062f", "\u0622\u0631\u0634\u06cc\u0648"};
    /**
     * The starting position is 1, so the BuyFragment page is shown first.
     */
    private int item = 1;
    public MainFragmentMostajer() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_mostajer, container, false);
        init(view, getContext());

        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(labels[position])
        ).attach();

        // Passing false jumps straight to the page without the smooth scroll animation.
        viewPager2.setCurrentItem(item,false);
        return view;
    }

    private void init(View view, Context context) {
        tabLayout = view.findViewById(R.id.tab_layout_main_mostajer);
        viewPager2 = view.findViewById(R.id.view_pager_main_mostajer);

        // The pages are this fragment's children, tied to its lifecycle, so they go with it when
        // it is replaced.
        adapter = new ViewPagerMainFragmentMostajer(this);

        viewPager2.setAdapter(adapter);
    }

    private class ViewPagerMainFragmentMostajer extends FragmentStateAdapter {
        public ViewPagerMainFragmentMostajer(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new RahnFragment();
                case 1:
                    return new BuyFragment();
                case 2:
                    return new DoneFragment();
                default:
                    // This returns the same class as position 0. It is reached only for a position
                    // past the three that getItemCount exposes.
                    return new RahnFragment();
            }
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }

    }
}
