/*
 * Hosts one content area and swaps tool screens into it from a navigation drawer. On creation it
 * applies the language saved by SettingsActivity, wires the toolbar and drawer, and shows the home
 * screen on a first launch. Each screen change goes through the five-argument setFragment, which
 * builds the fragment by reflection and replaces the container. It then optionally records a
 * back-stack entry, sets the title and checked drawer item, and closes the drawer. The options
 * menu opens the settings and about activities.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.zaltanix.adambajguz.avrctoolbox.fragments.ADCFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.AVROnlineDBFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.I2CFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.ISPFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.LCDFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.MainFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.SPIFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.SensorsFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.TPIFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.TimerFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.USARTFragment;
import com.zaltanix.adambajguz.avrctoolbox.fragments.USARTtableFragment;

import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Reads the language preference and pushes it into the process default locale and this
        // activity's resources.
        setStartupLanguage();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Links the toolbar's drawer icon to the drawer; the two strings are the descriptions
        // announced for opening and closing.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // Matches the icon to the drawer's current open or closed state, which may have been
        // restored.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);

        // Passing true keeps the first fragment off the back stack, so Back from home leaves the
        // activity instead of showing an empty container. A recreated activity keeps the screen
        // that its fragment manager restores, and that fragment sets the title.
        if (savedInstanceState == null)
            setFragment(MainFragment.class, getString(R.string.drawerHome), R.id.nav_home, true, null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void setStartupLanguage()
    {
        // Works on a copy so the live configuration object is not changed before
        // updateConfiguration applies it.
        Configuration config = new Configuration(getResources().getConfiguration());
        Locale locale = getSavedLanguage();
        // Setting the JVM default also affects locale-dependent formatting elsewhere in the
        // process, not only resources.
        Locale.setDefault(locale);
        config.setLocale(locale);
        // A null DisplayMetrics argument keeps the current display metrics and changes only the
        // configuration.
        getResources().updateConfiguration(config, null);
    }

    private Locale getSavedLanguage()
    {
        // Uses the same preference file and key that SettingsActivity writes; "SYSTEM" is returned
        // when nothing has been saved yet.
        String lang = getSharedPreferences(getString(R.string.language_preference_file), Context.MODE_PRIVATE)
                .getString(getString(R.string.language_preference_key), "SYSTEM");

        // Any other saved code becomes a language-only locale, so "pl" gives new Locale("pl").
        if (lang.equals("SYSTEM")) {
            // API 24 and later expose a locale list whose first entry is the user's top choice;
            // older versions have a single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                return Resources.getSystem().getConfiguration().locale;
            }

        } else
            return new Locale(lang);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first, without changing screens.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Otherwise the default pops the last fragment transaction if there is one, or
            // finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Both entries open a separate activity and return true to mark the click as handled.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, com.zaltanix.adambajguz.avrctoolbox.SettingsActivity.class);
            startActivity(intent);

            return true;
        }
        else if(id == R.id.action_information) {
            Intent intent = new Intent(this, com.zaltanix.adambajguz.avrctoolbox.TabbedAboutActivity.class);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Used for any item id not matched below, so an unknown drawer entry opens the ADC screen.
        Class fragmentClass = ADCFragment.class;

        int id = item.getItemId();

        if (id == R.id.nav_home) {
            fragmentClass = MainFragment.class;
        } else if (id == R.id.nav_adc) {
            fragmentClass = ADCFragment.class;
        } else if (id == R.id.nav_timer) {
            fragmentClass = TimerFragment.class;
        } else if (id == R.id.nav_baudrate_table) {
            fragmentClass = USARTtableFragment.class;
        } else if (id == R.id.nav_usart) {
            fragmentClass = USARTFragment.class;
        } else if (id == R.id.nav_i2c) {
            fragmentClass = I2CFragment.class;
        } else if (id == R.id.nav_lcd) {
            fragmentClass = LCDFragment.class;
        } else if (id == R.id.nav_isp) {
            fragmentClass = ISPFragment.class;
        } else if (id == R.id.nav_spi) {
            fragmentClass = SPIFragment.class;
        } else if (id == R.id.nav_tpi) {
            fragmentClass = TPIFragment.class;
        } else if (id == R.id.nav_sensor) {
            fragmentClass = SensorsFragment.class;
        } else if (id == R.id.nav_microDB) {
            fragmentClass = AVROnlineDBFragment.class;
        }

        // The menu item's own label becomes the title, and the three-argument overload adds a
        // back-stack entry. For example, nav_spi shows SPIFragment titled with that item's text.
        setFragment(fragmentClass, item.getTitle().toString(), item.getItemId());
        return true;
    }

    /**
     * Same as setFragment, but the bundle becomes the new fragment's arguments and the change is
     * added to the back stack.
     */
    public void setFragmentWithBundle(final Class fragmentClass, final String title, final int navId, Bundle bundle)
    {
        setFragment(fragmentClass, title, navId, false, bundle);
    }

    /**
     * Opens a screen with no arguments and with a back-stack entry.
     */
    public void setFragment(final Class fragmentClass, final String title, final int navId)
    {
        setFragment(fragmentClass, title, navId, false, null);
    }

    // When addToBackStack is true the transaction is NOT added to the back stack
    public void setFragment(final Class fragmentClass, final String title, final int navId, final boolean addToBackStack, final Bundle bundle)
    {
        // newInstance needs a public no-argument constructor. If it fails, the stack trace is
        // printed and fragment stays null, so the requireNonNull calls below throw
        // NullPointerException.
        Fragment fragment = null;

        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Arguments are set before the transaction, so the fragment can read them once it is
        // created.
        if(bundle != null)
            Objects.requireNonNull(fragment).setArguments(bundle);

        // Insert the fragment by replacing any existing fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes whatever fragment currently fills main_content.
        ft.replace(R.id.main_content, Objects.requireNonNull(fragment));

        // The entry has no name, so pressing Back simply undoes this replace and brings back the
        // previous screen.
        if(!addToBackStack)
            ft.addToBackStack(null);

        // commit only schedules the change, so the new fragment's view does not exist yet when
        // this method returns. Calling it after the activity has saved its state throws
        // IllegalStateException.
        ft.commit();

        setTitle(title);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Highlights the drawer entry for navId, so the drawer matches the screen shown even when
        // it is opened from code rather than from the drawer.
        navigationView.setCheckedItem(navId);
        drawer.closeDrawer(GravityCompat.START);
    }
}
