/*
 * Starts the app from its launcher intent the way Android would, then follows the activities each
 * screen asks to start during five simulated seconds. It prints the visible text of the screen it
 * ends on and checks that this screen is the guide. A second test opens two screens directly and
 * checks that their title back button finishes them. The private start turns an explicit intent
 * into a running activity, and texts walks the view tree depth first to collect what the screen
 * shows.
 */
package com.evnonia.zzsj.sj;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.zzsj.sj.activity.AddRouteActivity;
import com.evnonia.zzsj.sj.activity.ChatActivity;
import com.evnonia.zzsj.sj.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * The start: the host's part of launching the app. It opens the manifest's launcher activity as
 * Android would, lets the app's own delays run, opens each screen the app starts, and prints the
 * screen it lands on. README: mvn -B -q test -Dtest=StartTest#freshInstallReachesTheGuide
 */
public class StartTest extends AppTest {

    @Test
    public void freshInstallReachesTheGuide() throws Exception {
        // The intent comes from the package manager, so it reflects the manifest's launcher entry
        // rather than a class named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start(launch);
        // Each pass advances time by one second, then starts at most one screen the current one
        // asked for, so chains of up to five hops are followed and a longer chain would stop
        // short.
        for (int second = 0; second < 5; second++) {
            idle(1000);
            Intent next = next(screen);
            if (next != null) screen = start(next);
        }
        StringBuilder shown = new StringBuilder();
        texts(screen.getWindow().getDecorView(), shown);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\nShows:" + shown);
        assertTrue(screen instanceof GuideActivity);
    }

    @Test
    public void screensNothingStartsOpenAndGoBack() {
        for (Class<? extends Activity> type : new Class[]{AddRouteActivity.class, ChatActivity.class}) {
            Activity screen = start(type, new Intent());
            click(screen, R.id.layout_title_iv_back);
            assertTrue(screen.isFinishing());
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work: the component's class name is loaded by reflection, and
        // asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start and resume, so the returned activity is already laid out and
        // visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is GONE or INVISIBLE ends the walk for its whole subtree, so hidden text is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
