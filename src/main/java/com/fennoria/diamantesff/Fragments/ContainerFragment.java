/*
 * Hosts a two-page swipe view with tabs. onCreateView inflates the layout and finds the pager and
 * tab bar. onActivityCreated then fills the pager with GananciasFragment and EncuestasFragment and
 * binds the tabs to it, which relies on the views found in onCreateView.
 */
package com.fennoria.diamantesff.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennoria.diamantesff.Adapters.SectionPagerAdapter;
import com.fennoria.diamantesff.R;

public class ContainerFragment extends Fragment {
    View view;
    TabLayout tabLayout;
    ViewPager viewPager;

    public ContainerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.fragment_container, container, false);
       viewPager=view.findViewById(R.id.viewPager);
       tabLayout=view.findViewById(R.id.tabLayout);
       return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is set before setupWithViewPager because the tab bar builds its tabs from
        // the pager's adapter.
        setUpViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setUpViewPager(ViewPager viewPager) {
        // Pages are managed by the child fragment manager, so they belong to this fragment and not
        // to the host activity; the order they are added gives the tab order, "Videos" first and
        // then "Puntos ∞".
        SectionPagerAdapter adapter=new SectionPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new GananciasFragment(),"Videos");
        adapter.addFragment(new EncuestasFragment(),"Puntos ∞");
        viewPager.setAdapter(adapter);
    }

}
