/*
 * Checks the start menu. Each of ten screen buttons must open the expected activity with a layout
 * set, and the logo must start a web view only when some app resolves it. STOP must finish the
 * activity, and the options menu must hold a settings item that it handles.
 */
package com.belvenex.www.kalkulatorakustyczny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    @Test
    public void eachButtonOpensItsScreen() {
        int[] buttons = {R.id.suma, R.id.srednia1, R.id.srednia2, R.id.roznica, R.id.leq,
                R.id.LDWN, R.id.spadek, R.id.emisja, R.id.RT, R.id.LW};
        Class<?>[] screens = {Suma.class, Srednia1Activity.class, Srednia2Activity.class,
                RoznicaActivity.class, LEQActivity.class, LDWN.class, LvsR.class, LvsLW.class,
                RT.class, LW.class};
        // buttons and screens are parallel arrays, and a child under the content view shows that
        // the screen's layout was set.
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(buttons[i]);
            assertEquals(screens[i], screen.getClass());
            assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }

    @Test
    public void logoOpensTheWebPageOnlyWhenABrowserExists() {
        // With no activity registered for the view intent, the click starts nothing.
        menu.findViewById(R.id.logoNTL).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.calculator.example"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registering a resolver for this intent makes the same click start ACTION_VIEW with the
        // same URI.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(view, browser);
        menu.findViewById(R.id.logoNTL).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }

    @Test
    public void stopClosesTheApp() {
        menu.findViewById(R.id.STOP).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void optionsMenuHoldsTheSettingsItem() {
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill, and
        // onOptionsItemSelected must return true for the settings item.
        Menu options = new PopupMenu(menu, menu.findViewById(R.id.suma)).getMenu();
        menu.onCreateOptionsMenu(options);
        assertNotNull(options.findItem(R.id.action_settings));
        assertTrue(menu.onOptionsItemSelected(options.findItem(R.id.action_settings)));
    }
}
