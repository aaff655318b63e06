/*
 * Shows a toolbar with a back icon above a swipeable pager of three introduction fragments, with a
 * tab strip whose titles come from the same TabMenu entries. init fills the adapter in display
 * order and then attaches it to the ViewPager. It then links the TabLayout to the pager, so the
 * tabs follow the adapter's page titles and the current page.
 */
package com.caldania.kousuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.xun.widget.Tab.TabMenu;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.Fragement.IntroduceAPPFragment;
import com.caldania.kousuan.Fragement.IntroduceBiShunFragment;
import com.caldania.kousuan.Fragement.IntroduceWXFragment;
import com.caldania.kousuan.R;

import java.util.ArrayList;
import java.util.List;

public class IntroduceZhiHuiShanActivity extends AppCompatActivity
{

    @InjectView(R.id.titleTl)
    TabLayout titleTl;
    @InjectView(R.id.displayVp)
    ViewPager displayVp;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private MenuPagerAdapter menuPagerAdapter;

    /**
     * Opens the screen with a plain explicit intent and passes no extras.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, IntroduceZhiHuiShanActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticivity_introduction);
        // Injection has to run after setContentView so the annotated views exist, and before init,
        // which uses them.
        ButterKnife.inject(this);
        init();
    }

    public void init()
    {
        toolbar.setNavigationIcon(R.drawable.beautify_back_btn);
        // Once the toolbar is the support action bar, a tap on its navigation icon reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        menuPagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());
        menuPagerAdapter.addTabMenu(new TabMenu("智慧山微信", IntroduceWXFragment.newInstance()));
        menuPagerAdapter.addTabMenu(new TabMenu("笔顺", IntroduceBiShunFragment.newInstance()));
        menuPagerAdapter.addTabMenu(new TabMenu("APP", IntroduceAPPFragment.newInstance()));
        // A limit equal to the page count (3 here) keeps every page's fragment alive while
        // swiping, so none is destroyed and rebuilt.
        displayVp.setOffscreenPageLimit(menuPagerAdapter.getCount());
        displayVp.setAdapter(menuPagerAdapter);
        // The adapter must be set before this call, because the tabs are built from its
        // getPageTitle values.
        titleTl.setupWithViewPager(displayVp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The back icon closes the screen, but the item is still passed to super, and super's
        // answer is returned.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds TabMenu entries in the order they were added, so position i gives the title and
     * fragment of the i-th entry. The fragments are created up front and handed out as they are.
     */
    class MenuPagerAdapter extends FragmentPagerAdapter
    {
        public MenuPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        public void addTabMenu(TabMenu tabMenu)
        {
            tabMenus.add(tabMenu);
        }

        /**
         * Entries have to be added before setAdapter, because addTabMenu does not notify the pager
         * of a change.
         */
        List<TabMenu> tabMenus = new ArrayList<TabMenu>();

        @Override
        public CharSequence getPageTitle(int position)
        {
            return tabMenus.get(position).getName();
        }

        @Override
        public Fragment getItem(int position)
        {
            return tabMenus.get(position).getFragment();
        }

        @Override
        public int getCount()
        {
            return tabMenus.size();
        }
    }
}
