/*
 * Drives the level-combining screens and checks the combined level in wynik and each input's share
 * of the energy in the p fields. Levels combine through their energies, so 90 and 90 give 93.0
 * with 50.0 each. A missing, out-of-range or non-numeric entry shows "???" instead. The memory
 * test chains three screens: "Do pamięci" stores a result that the difference screen later shows
 * in L1 and L2, which is why ScreenTest empties MainActivity.M1 and M2 before each test.
 */
package com.belvenex.www.kalkulatorakustyczny;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest extends ScreenTest {

    @Test
    public void sumAddsLevelsEnergetically() {
        Activity suma = open(R.id.suma);
        type(suma, R.id.L1, "90");
        type(suma, R.id.L2, "90");
        // 10·log10(10^9 + 10^9) ≈ 93.01, and each level contributes half of the energy.
        suma.findViewById(R.id.oblicz).performClick();
        assertEquals("93.0", text(suma, R.id.wynik));
        assertEquals("50.0", text(suma, R.id.p1));
        assertEquals("50.0", text(suma, R.id.p2));
    }

    @Test
    public void averagesFeedTheDifferenceScreenThroughMemory() {
        Activity srednia1 = open(R.id.srednia1);
        type(srednia1, R.id.L1, "60");
        type(srednia1, R.id.L2, "70");
        srednia1.findViewById(R.id.oblicz).performClick();
        // The energy mean of 60 and 70 is 10·log10(11·10^6/2) ≈ 67.40, and their shares of 1/11
        // and 10/11 show as 9.1 and 90.9.
        assertEquals("67.4", text(srednia1, R.id.wynik));
        assertEquals("9.1", text(srednia1, R.id.p1));
        assertEquals("90.9", text(srednia1, R.id.p2));
        assertEquals("+10.57", text(srednia1, R.id.UAG));
        assertEquals("-oo", text(srednia1, R.id.UAD));
        press(srednia1, "Do pamięci");

        press(srednia1, "Średnia 2");
        Activity srednia2 = follow(srednia1);
        assertEquals(Srednia2Activity.class, srednia2.getClass());
        type(srednia2, R.id.L1, "60");
        type(srednia2, R.id.L2, "60");
        type(srednia2, R.id.L3, "70");
        srednia2.findViewById(R.id.oblicz).performClick();
        // For three levels, 10·log10(12·10^6/3) ≈ 66.02, and the 70 entry holds 10/12 = 83.3 % of
        // the energy.
        assertEquals("66.0", text(srednia2, R.id.wynik));
        assertEquals("8.3", text(srednia2, R.id.p2));
        assertEquals("83.3", text(srednia2, R.id.p3));
        assertEquals("+6.26", text(srednia2, R.id.UAG));
        press(srednia2, "Do pamięci");

        press(srednia2, "Różnica poziomów");
        Activity roznica = follow(srednia2);
        // Both stored averages arrive in L1 and L2. Their energy difference is 10·log10(10^6.74 −
        // 10^6.60) ≈ 61.8, and L2 holds 72.4 % of L1's energy.
        assertEquals("67.4", text(roznica, R.id.L1));
        assertEquals("66.0", text(roznica, R.id.L2));
        roznica.findViewById(R.id.oblicz).performClick();
        assertEquals("61.8", text(roznica, R.id.wynik));
        assertEquals("100.0", text(roznica, R.id.p1));
        assertEquals("72.4", text(roznica, R.id.p2));
    }

    @Test
    public void differenceSubtractsLevelsEnergetically() {
        Activity roznica = open(R.id.roznica);
        type(roznica, R.id.L1, "80");
        type(roznica, R.id.L2, "77");
        pressBeside(roznica, R.id.L2);
        // 10·log10(10^8 − 10^7.7) ≈ 76.98 rounds to 77.0, and 77 carries 50.1 % of the energy of
        // 80.
        assertEquals("77.0", text(roznica, R.id.wynik));
        assertEquals("100.0", text(roznica, R.id.p1));
        assertEquals("50.1", text(roznica, R.id.p2));
    }

    @Test
    public void differenceThatIsNotPositiveHasNoResult() {
        Activity roznica = open(R.id.roznica);
        type(roznica, R.id.L1, "70");
        type(roznica, R.id.L2, "80");
        roznica.findViewById(R.id.oblicz).performClick();
        // L2 above L1 makes the energy difference negative, so no level is shown and the shares
        // stay empty.
        assertEquals("???", text(roznica, R.id.wynik));
        assertEquals("", text(roznica, R.id.p1));
        assertEquals("", text(roznica, R.id.p2));
    }

    @Test
    public void leqWeighsLevelsByTheirDurations() {
        Activity leq = open(R.id.leq);
        type(leq, R.id.L1, "80");
        type(leq, R.id.p1, "4");
        type(leq, R.id.L2, "70");
        type(leq, R.id.p2, "4");
        leq.findViewById(R.id.oblicz).performClick();
        // Without the total time pp there is no result. With pp 8, 10·log10((4·10^8 + 4·10^7)/8) ≈
        // 77.40.
        assertEquals("???", text(leq, R.id.wynik));
        type(leq, R.id.pp, "8");
        leq.findViewById(R.id.oblicz).performClick();
        assertEquals("77.4", text(leq, R.id.wynik));
    }

    @Test
    public void ldwnWeighsDayEveningAndNight() {
        Activity ldwn = open(R.id.LDWN);
        ldwn.findViewById(R.id.oblicz).performClick();
        assertEquals("???", text(ldwn, R.id.wynik_ldwn));
        type(ldwn, R.id.LD, "60");
        type(ldwn, R.id.LW, "50");
        type(ldwn, R.id.LN, "40");
        pressBeside(ldwn, R.id.LN);
        // Day, evening and night are weighted 12, 4 and 8, with 5 and 10 added to the evening and
        // night levels: (12·10^6 + 4·10^5.5 + 8·10^5)/24 ≈ 5.86·10^5 gives 57.7. The three terms
        // make up 85.3, 9.0 and 5.7 % of the sum.
        assertEquals("57.7", text(ldwn, R.id.wynik_ldwn));
        assertEquals("85.3", text(ldwn, R.id.p1));
        assertEquals("9.0", text(ldwn, R.id.p2));
        assertEquals("5.7", text(ldwn, R.id.p3));
    }

    @Test
    public void levelOutOfRangeOrNoNumberBlocksTheResult() {
        int[] screens = {R.id.suma, R.id.srednia1, R.id.srednia2, R.id.roznica, R.id.leq, R.id.LDWN};
        // Each screen gets a valid 60 in its first field and either 194 or a lone dot in its
        // second. The leq screen also gets durations, so only the bad level can block the result.
        for (String bad : new String[] {"194", "."}) {
            for (int id : screens) {
                Activity screen = open(id);
                boolean ldwn = id == R.id.LDWN;
                type(screen, ldwn ? R.id.LD : R.id.L1, "60");
                type(screen, ldwn ? R.id.LW : R.id.L2, bad);
                if (id == R.id.leq) {
                    type(screen, R.id.p1, "1");
                    type(screen, R.id.pp, "1");
                }
                screen.findViewById(R.id.oblicz).performClick();
                assertEquals("???", text(screen, ldwn ? R.id.wynik_ldwn : R.id.wynik));
                assertEquals("???", text(screen, R.id.p2));
            }
        }
    }

    @Test
    public void leqRecoversOnceTheMarkedDurationIsRetyped() {
        Activity leq = open(R.id.leq);
        // A level of 200 puts "???" into p1, and that marker blocks the result even after L1 is
        // corrected. Once p1 is retyped, 10·log10(4·10^8/8) ≈ 76.99 shows as 77.0.
        type(leq, R.id.L1, "200");
        type(leq, R.id.p1, "4");
        type(leq, R.id.pp, "8");
        leq.findViewById(R.id.oblicz).performClick();
        assertEquals("???", text(leq, R.id.p1));
        type(leq, R.id.L1, "80");
        leq.findViewById(R.id.oblicz).performClick();
        assertEquals("???", text(leq, R.id.wynik));
        type(leq, R.id.p1, "4");
        leq.findViewById(R.id.oblicz).performClick();
        assertEquals("77.0", text(leq, R.id.wynik));
    }

    @Test
    public void noEntryGivesNoResult() {
        // With nothing entered, the result shows "???" and the first share stays empty.
        for (int id : new int[] {R.id.suma, R.id.srednia1}) {
            Activity screen = open(id);
            screen.findViewById(R.id.oblicz).performClick();
            assertEquals("???", text(screen, R.id.wynik));
            assertEquals("", text(screen, R.id.p1));
        }
    }

    @Test
    public void resetClearsAndMenuGoesBack() {
        int[] screens = {R.id.suma, R.id.srednia1, R.id.srednia2, R.id.roznica, R.id.leq, R.id.LDWN};
        for (int id : screens) {
            Activity screen = open(id);
            // LDWN names its level field LD and its result wynik_ldwn, while the other screens use
            // L1 and wynik.
            int level = id == R.id.LDWN ? R.id.LD : R.id.L1;
            int result = id == R.id.LDWN ? R.id.wynik_ldwn : R.id.wynik;
            type(screen, level, "60");
            screen.findViewById(R.id.oblicz).performClick();
            screen.findViewById(R.id.reset).performClick();
            assertEquals("", text(screen, level));
            assertEquals("", text(screen, R.id.p1));
            assertEquals("Wynik", text(screen, result));
            // Besides clearing the fields, reset puts the result back to the grey "Wynik"
            // placeholder.
            assertEquals(Color.rgb(170, 170, 170), ((TextView) screen.findViewById(result)).getCurrentTextColor());
            press(screen, "Menu");
            assertEquals(MainActivity.class.getName(), started(screen));
        }
    }
}
