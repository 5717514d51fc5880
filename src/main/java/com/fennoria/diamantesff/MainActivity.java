/*
 * Hosts one screen at a time in fragment_container and switches it from the bottom navigation.
 * Every selection creates a fresh fragment, so nothing carries over between tabs.
 */
package com.fennoria.diamantesff;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fennoria.diamantesff.Fragments.ContainerFragment;
import com.fennoria.diamantesff.Fragments.HomeFragment;
import com.fennoria.diamantesff.Fragments.ProfileFragment;
import com.fennoria.diamantesff.Fragments.SorteosFragment;
import com.fennoria.diamantesff.Fragments.UsersFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_ganar) {
                showFragment(new ContainerFragment());
            } else if (id == R.id.nav_sorteos) {
                showFragment(new SorteosFragment());
            } else if (id == R.id.nav_ganadores) {
                showFragment(new UsersFragment());
            } else if (id == R.id.nav_perfil) {
                showFragment(new ProfileFragment());
            } else {
                // Any id not matched above, nav_home included, falls through to the home screen.
                showFragment(new HomeFragment());
            }
            // Returning true marks the tapped entry as selected.
            return true;
        });
        // After recreation the fragment manager restores the previous screen by itself, so home is
        // only added on a first launch.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever the container already holds, so one screen fragment sits there
        // at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
