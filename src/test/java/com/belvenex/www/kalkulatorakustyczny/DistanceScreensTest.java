/*
 * Drives the four distance and room screens (spadek, emisja, LW, RT) from the start menu and
 * checks what each row's button writes into another field. Radio buttons switch between a point
 * source, a line source or an area. A missing, out-of-range or "???" entry makes the computed
 * field show "???". Each test starts from a fresh MainActivity built by ScreenTest, and only the
 * locale test changes global state, which it restores in a finally block.
 */
package com.belvenex.www.kalkulatorakustyczny;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DistanceScreensTest extends ScreenTest {

    @Test
    public void levelFallsWithDistance() {
        Activity lvsr = open(R.id.spadek);
        type(lvsr, R.id.L1, "80");
        type(lvsr, R.id.R1, "1");
        type(lvsr, R.id.R2, "10");
        // The button beside R2 fills L2, and the expected 60.0 equals 80 − 20·log10(10/1).
        pressBeside(lvsr, R.id.R2);
        assertEquals("60.0", text(lvsr, R.id.L2));
        // With the line-source option the same inputs give 70.0, which is 80 − 10·log10(10), so
        // the drop for a tenfold distance halves.
        lvsr.findViewById(R.id.radioLin).performClick();
        pressBeside(lvsr, R.id.R1);
        assertEquals("70.0", text(lvsr, R.id.L2));

        lvsr.findViewById(R.id.radioPkt).performClick();
        // Back on the point source, the reverse case is checked: L1 80, L2 60 and R1 1 give R2
        // 10.0.
        type(lvsr, R.id.L2, "60");
        pressBeside(lvsr, R.id.L2);
        assertEquals("10.0", text(lvsr, R.id.R2));
    }

    @Test
    public void levelFollowsFromSoundPowerAndBack() {
        Activity lvslw = open(R.id.emisja);
        type(lvslw, R.id.LW, "100");
        type(lvslw, R.id.R1, "10");
        // The expected 72.0 equals 100 − 10·log10(2π·10²), about 100 − 28.0.
        pressBeside(lvslw, R.id.R1);
        assertEquals("72.0", text(lvslw, R.id.Lp));
        // For a line source, 85.0 equals 100 − 10·log10(π·10), about 100 − 15.0.
        lvslw.findViewById(R.id.radioLin).performClick();
        pressBeside(lvslw, R.id.LW);
        assertEquals("85.0", text(lvslw, R.id.Lp));

        lvslw.findViewById(R.id.radioPkt).performClick();
        type(lvslw, R.id.Lp, "72");
        // R1 still holds 10 from above, so it is cleared and the 10.0 checked below can only come
        // from solving for R1 out of Lp.
        type(lvslw, R.id.R1, "");
        pressBeside(lvslw, R.id.Lp);
        assertEquals("10.0", text(lvslw, R.id.R1));
    }

    @Test
    public void soundPowerFromDistanceOrArea() {
        Activity lw = open(R.id.LW);
        type(lw, R.id.Lp, "70");
        type(lw, R.id.R1, "10");
        // The expected 98.0 equals 70 + 10·log10(2π·10²).
        pressBeside(lw, R.id.R1);
        assertEquals("98.0", text(lw, R.id.LW));

        // radioS turns the R1 field into an area labelled "S =", and with S 100 the result is 70 +
        // 10·log10(100) = 90.0.
        lw.findViewById(R.id.radioS).performClick();
        assertEquals("S =", text(lw, R.id.labelR1));
        type(lw, R.id.R1, "100");
        pressBeside(lw, R.id.Lp);
        assertEquals("90.0", text(lw, R.id.LW));
    }

    @Test
    public void reverberationTimeAndAbsorptionFromTheRoom() {
        Activity rt = open(R.id.RT);
        type(rt, R.id.bokA, "5");
        type(rt, R.id.bokB, "4");
        type(rt, R.id.bokH, "3");
        type(rt, R.id.alfa, "0.2");
        // For a 5 × 4 × 3 room, S = 2·(20 + 15 + 12) = 94, V = 60 and A = 0.2·94 = 18.8, while
        // 0.161·60/18.8 ≈ 0.514 is shown with two decimals as 0.51.
        pressBeside(rt, R.id.alfa);
        assertEquals("94.0", text(rt, R.id.S));
        assertEquals("60.0", text(rt, R.id.V));
        assertEquals("18.8", text(rt, R.id.AS));
        assertEquals("0.51", text(rt, R.id.RT));

        // Clearing alfa lets the reverse step solve for it from RT: 0.161·60/(0.51·94) ≈ 0.2015,
        // shown as 0.20.
        type(rt, R.id.alfa, "");
        type(rt, R.id.RT, "0.51");
        pressBeside(rt, R.id.RT);
        assertEquals("0.20", text(rt, R.id.alfa));
    }

    @Test
    public void missingDistanceOrSideGivesNoResult() {
        Activity lvsr = open(R.id.spadek);
        type(lvsr, R.id.L1, "80");
        type(lvsr, R.id.R2, "10");
        // R1 is left empty, so L2 gets "???", and solving for R2 without R1 fails the same way.
        pressBeside(lvsr, R.id.L1);
        assertEquals("???", text(lvsr, R.id.L2));
        type(lvsr, R.id.L2, "60");
        pressBeside(lvsr, R.id.L2);
        assertEquals("???", text(lvsr, R.id.R2));

        Activity lvslw = open(R.id.emisja);
        type(lvslw, R.id.LW, "100");
        pressBeside(lvslw, R.id.LW);
        assertEquals("???", text(lvslw, R.id.Lp));

        Activity lw = open(R.id.LW);
        type(lw, R.id.Lp, "70");
        pressBeside(lw, R.id.Lp);
        assertEquals("???", text(lw, R.id.LW));

        Activity rt = open(R.id.RT);
        // bokH is missing, so neither RT nor, in the reverse step, alfa can be computed.
        type(rt, R.id.bokA, "5");
        type(rt, R.id.bokB, "4");
        type(rt, R.id.alfa, "0.2");
        pressBeside(rt, R.id.alfa);
        assertEquals("???", text(rt, R.id.RT));
        type(rt, R.id.RT, "0.51");
        pressBeside(rt, R.id.RT);
        assertEquals("???", text(rt, R.id.alfa));
    }

    @Test
    public void markerLeftInAFieldCountsAsNoValue() {
        Activity lvsr = open(R.id.spadek);
        type(lvsr, R.id.L1, "80");
        type(lvsr, R.id.R2, "10");
        // This press writes "???" into L2, and the next press reads that marker as an empty L2, so
        // R2 gets "???" as well.
        pressBeside(lvsr, R.id.L1);
        pressBeside(lvsr, R.id.L2);
        assertEquals("???", text(lvsr, R.id.R2));
        // Even with R1 filled, R2 now holds the marker, so L2 stays unknown.
        type(lvsr, R.id.R1, "1");
        pressBeside(lvsr, R.id.R1);
        assertEquals("???", text(lvsr, R.id.L2));
        // An L1 of 200 gives no result from either row, but once L1 is back at 80 the same rows
        // give 60.0 again.
        type(lvsr, R.id.L1, "200");
        type(lvsr, R.id.R2, "10");
        pressBeside(lvsr, R.id.L1);
        pressBeside(lvsr, R.id.R1);
        assertEquals("???", text(lvsr, R.id.L2));
        type(lvsr, R.id.L1, "80");
        pressBeside(lvsr, R.id.R2);
        assertEquals("60.0", text(lvsr, R.id.L2));

        Activity lvslw = open(R.id.emisja);
        type(lvslw, R.id.LW, "100");
        // The first press leaves "???" in Lp, and the second press reads it as missing, so R1
        // cannot be solved.
        pressBeside(lvslw, R.id.LW);
        pressBeside(lvslw, R.id.Lp);
        assertEquals("???", text(lvslw, R.id.R1));

        Activity lw = open(R.id.LW);
        // A level of 200 is refused by both row buttons that compute LW.
        type(lw, R.id.Lp, "200");
        type(lw, R.id.R1, "10");
        pressBeside(lw, R.id.Lp);
        pressBeside(lw, R.id.R1);
        assertEquals("???", text(lw, R.id.LW));

        Activity rt = open(R.id.RT);
        type(rt, R.id.bokA, "5");
        type(rt, R.id.bokB, "4");
        // With bokH missing, this press puts "???" into alfa. After bokH is typed, RT still fails
        // because alfa holds the marker, and then alfa fails because RT now holds one.
        pressBeside(rt, R.id.RT);
        type(rt, R.id.bokH, "3");
        pressBeside(rt, R.id.bokH);
        assertEquals("???", text(rt, R.id.RT));
        pressBeside(rt, R.id.RT);
        assertEquals("???", text(rt, R.id.alfa));
    }

    @Test
    public void resultsWrittenWithADecimalCommaReadBack() {
        // Polish as the default locale makes results appear with a decimal comma, and the finally
        // block restores the old default so later tests keep their formatting.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("pl", "PL"));
        try {
            Activity lvsr = open(R.id.spadek);
            type(lvsr, R.id.L1, "80");
            type(lvsr, R.id.L2, "60");
            type(lvsr, R.id.R1, "1");
            pressBeside(lvsr, R.id.L2);
            assertEquals("10,0", text(lvsr, R.id.R2));
            // The R1 row reads R2's "10,0" as 10 and recomputes L2, whose expected text keeps a
            // dot even under this locale.
            pressBeside(lvsr, R.id.R1);
            assertEquals("60.0", text(lvsr, R.id.L2));

            Activity rt = open(R.id.RT);
            type(rt, R.id.bokA, "5");
            type(rt, R.id.bokB, "4");
            type(rt, R.id.bokH, "3");
            type(rt, R.id.alfa, "0.2");
            pressBeside(rt, R.id.alfa);
            assertEquals("0,51", text(rt, R.id.RT));
            // Each comma-written field is parsed again by the next press, so the round trip RT →
            // alfa → RT keeps its values.
            pressBeside(rt, R.id.RT);
            assertEquals("0,20", text(rt, R.id.alfa));
            pressBeside(rt, R.id.bokA);
            assertEquals("0,51", text(rt, R.id.RT));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void sourceTypeSwitchesTheLabels() {
        // label1b is visible only while the line-source option is selected.
        Activity lvslw = open(R.id.emisja);
        assertEquals(View.INVISIBLE, lvslw.findViewById(R.id.label1b).getVisibility());
        lvslw.findViewById(R.id.radioLin).performClick();
        assertEquals(View.VISIBLE, lvslw.findViewById(R.id.label1b).getVisibility());
        lvslw.findViewById(R.id.radioPkt).performClick();
        assertEquals(View.INVISIBLE, lvslw.findViewById(R.id.label1b).getVisibility());

        Activity lw = open(R.id.LW);
        // labelR3 appears with the area option, and going back to the point source restores "R ="
        // and hides labelR3 again.
        assertEquals(View.INVISIBLE, lw.findViewById(R.id.labelR3).getVisibility());
        lw.findViewById(R.id.radioS).performClick();
        assertEquals(View.VISIBLE, lw.findViewById(R.id.labelR3).getVisibility());
        lw.findViewById(R.id.radioPkt).performClick();
        assertEquals("R =", text(lw, R.id.labelR1));
        assertEquals(View.INVISIBLE, lw.findViewById(R.id.labelR3).getVisibility());
    }

    @Test
    public void resetClearsAndMenuGoesBack() {
        // The three arrays are parallel: each screen has a field to fill and a reset button, whose
        // id differs between screens.
        int[] screens = {R.id.spadek, R.id.emisja, R.id.LW, R.id.RT};
        int[] fields = {R.id.L1, R.id.LW, R.id.Lp, R.id.bokA};
        int[] resets = {R.id.reset1, R.id.reset1, R.id.reset, R.id.reset};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(screens[i]);
            type(screen, fields[i], "5");
            screen.findViewById(resets[i]).performClick();
            assertEquals("", text(screen, fields[i]));
            // The Menu button must start MainActivity, and started reads the next intent that the
            // screen fired.
            press(screen, "Menu");
            assertEquals(MainActivity.class.getName(), started(screen));
        }
    }
}
