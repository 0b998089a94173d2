package com.zaltanix.adambajguz.avrctoolbox;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.zaltanix.adambajguz.avrctoolbox.tabs.AboutTabsPagerAdapter;

/**
 * About screen: the Information and Changelog tabs over AboutTabsPagerAdapter.
 */
public class TabbedAboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_about);
        setTitle(R.string.actionInformation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new AboutTabsPagerAdapter(getSupportFragmentManager()));

        // The tabs follow the pager's pages, in the adapter's order.
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(R.string.tab_information);
        tabLayout.getTabAt(1).setText(R.string.tab_changelog);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, as in SettingsActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
