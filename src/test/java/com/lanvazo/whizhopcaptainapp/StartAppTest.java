/*
 * Checks the app's start under Robolectric: the application object must be CaptainAppContext, and
 * the manifest's launch intent must name SplashAdminActivity. The test builds that activity, taps
 * next through three walkthrough pages and follows the intent it starts to LoginActivity, whose
 * email, password and login views must be visible. On the way, print and collect write each
 * screen's visible texts to standard output by walking the window's view tree depth first, so a
 * failing run shows what each screen held.
 */
package com.lanvazo.whizhopcaptainapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.splash.SplashAdminActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher of the manifest, under the app's own Application, walks through to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherWalksThroughToLogin() {
        // Fails if the application object is not an instance of CaptainAppContext.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CaptainAppContext);
        // getLaunchIntentForPackage returns null when no activity handles MAIN/LAUNCHER; the next
        // line would then throw a NullPointerException instead of failing the assertion.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashAdminActivity.class.getName(), launch.getComponent().getClassName());

        // Passing the launch intent gives the splash activity the same intent the launcher would
        // send; setup() carries it through create, start and resume.
        SplashAdminActivity splash = Robolectric.buildActivity(SplashAdminActivity.class, launch).setup().get();
        for (int page = 0; page < 3; page++) {
            // Runs the tasks posted to the main thread, so each page is bound before its texts are
            // printed and its next view is clicked; the third click is expected to start the login
            // screen.
            Robolectric.flushForegroundThreadScheduler();
            print("Walkthrough page " + (page + 1), splash);
            splash.findViewById(R.id.relative_next).performClick();
        }
        // Returns null if the splash activity started nothing, and the next line then throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        print("Login", login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_EtEmail).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_EtPassword).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_BtnLogin).getVisibility());
    }

    /** Prints the texts a person would see on the screen. */
    static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== " + title + " ==\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children, because nothing inside
     * it shows.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty field prints its hint; if both are
            // empty, the view prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(shown).append('\n');
            }
        }
        // Children are visited in index order, so the output follows the order of the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
