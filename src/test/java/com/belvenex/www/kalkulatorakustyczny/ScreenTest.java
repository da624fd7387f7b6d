package com.belvenex.www.kalkulatorakustyczny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Drives the app as a user does: from the start menu, through the layouts' own buttons. */
abstract class ScreenTest {

    MainActivity menu;

    @Before
    public void startApp() {
        MainActivity.M1 = "";
        MainActivity.M2 = "";
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a start-menu button and opens the screen it starts. */
    Activity open(int buttonId) {
        menu.findViewById(buttonId).performClick();
        return follow(menu);
    }

    /** Opens the activity that {@code from} started last. */
    static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    /** Taps the button that stands in the same row as the field {@code id}. */
    static void pressBeside(Activity a, int id) {
        ViewGroup row = (ViewGroup) a.findViewById(id).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof Button) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button beside the field");
    }

    /** Taps the button labelled {@code label}. */
    static void press(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(android.R.id.content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
