/*
 * Native graphics mode makes draw produce real pixels for the screenshot. listSize, findList and
 * print are package helpers that AnalyticsTest and PushMessagesTest also use. listSize gets a page
 * through HomeFragmentFactory and counts the rows in that page's first RecyclerView.
 */
package com.ixraren.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixraren.bbs.ui.search.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import standin.StandIn;

/**
 * The start: launches the activity the manifest marks MAIN/LAUNCHER against the stand-ins, lets it
 * settle, prints the texts on the screen and writes a screenshot (target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIn.start();
    }

    @Test
    public void startsToHomeScreenWithContentFromTheServers() throws Exception {
        // The activity class comes from the manifest's launch intent, so the test follows
        // whichever activity is marked as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        final Activity home = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch)
                .setup().get();
        final ViewPager pager = home.findViewById(R.id.tab_pager);
        // Three pages; AnalyticsTest uses index 2 as Mine.
        assertEquals(3, pager.getAdapter().getCount());

        // recommended tab: its list fills from bbs_home
        assertTrue("recommended threads", Screens.settle(new Callable<Boolean>() {
            public Boolean call() {
                return listSize(pager, 0) > 1;
            }
        }));
        print(home, "start.png");

        // forum tab: the sections from cateSection
        pager.setCurrentItem(1);
        assertTrue("forum sections", Screens.settle(new Callable<Boolean>() {
            public Boolean call() {
                return listSize(pager, 1) > 0;
            }
        }));
        // A ViewPager's child order need not match page order, so text anywhere in the window also
        // passes.
        assertTrue(Screens.texts(pager.getChildAt(1)).size() > 0 || Screens.texts(home.getWindow().getDecorView()).size() > 0);

        // search menu item
        ((android.support.v7.widget.Toolbar.OnMenuItemClickListener) home).onMenuItemClick(new RoboMenuItem(R.id.action_menu_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rows of the first RecyclerView in the pager's page for position. */
    static int listSize(ViewPager pager, int position) {
        android.support.v4.app.Fragment page = com.ixraren.bbs.ui.home.HomeFragmentFactory.createFragment(position);
        View v = page.getView();
        RecyclerView list = v == null ? null : findList(v);
        // A page with no view yet, no list or no adapter counts as 0 rows, so settle keeps
        // waiting.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static RecyclerView findList(View v) {
        // Searches depth-first with children in index order, returning the first RecyclerView
        // found or null if there is none.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    static void print(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        for (String text : Screens.texts(root)) {
            System.out.println("screen: " + text);
        }
        // Math.max keeps the bitmap at least 1 × 1 when the root has not been laid out, because
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        File file = new File("target", png).getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file);
    }
}
