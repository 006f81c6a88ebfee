/*
 * Shows three pages in a ViewPager2 under a TabLayout and opens on the middle one. onCreateView
 * inflates the layout, init finds both views and gives the pager a FragmentStateAdapter owned by
 * this fragment, then a TabLayoutMediator links tabs to pages. The adapter must be set before
 * attach(), which throws if the pager has none. Page count and tab text both come from labels, so
 * labels and the switch in createFragment must stay in step.
 */
package com.elnevel.mengene.fragmentOnline;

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

public class MainFragmentMalekOnline extends Fragment {

    /**
     * Entry i is the text of tab i, and the array length is the page count.
     */
    private String labels[] = {"رهن", "فروش", "آرشیو"};
    private View view;
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    ViewPagerMainFragmentMalek adapter;
    private DBManager db;

    public MainFragmentMalekOnline() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_malek, container, false);
        init(view, getContext());
        // Tab i gets labels[i]; attach() builds the tabs from the adapter's current item count.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(labels[position])
        ).attach();
        // Jumps to page 1, the middle tab, with no scroll animation.
        viewPager2.setCurrentItem(1, false);





        return view;
    }

    private void init(View view, Context context) {
        tabLayout = view.findViewById(R.id.tab_layout_main_malek);
        viewPager2 = view.findViewById(R.id.view_pager_main_malek);
        // The adapter's pages are this fragment's children, tied to its lifecycle.
        adapter = new ViewPagerMainFragmentMalek(this);
        viewPager2.setAdapter(adapter);
    }

    private class ViewPagerMainFragmentMalek extends FragmentStateAdapter {

        public ViewPagerMainFragmentMalek(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 0 to 2 each get a new page fragment; getItemCount is 3, so the pager asks
            // for no other position.
            switch (position) {
                case 0:
                    return new MalekRahnFragmentOnline();
                case 1:
                    return new MalekSaleFragmentOnline();
                case 2:
                    return new DoneFragmentOnline();

            }
            // Reached only for a position outside 0 to 2, which would happen if labels grew
            // without a matching case.
            return new RahnFragmentOnline();
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }
    }
}
