/*
 * Second energy-average screen: up to five dB levels are checked, turned into linear values and
 * averaged, then shown as a mean in dB with offsets to the mean plus and minus sigma and each
 * entry's percent share. The entry buttons and the calculate button all call oblicz_srednia, which
 * rebuilds every output from the fields' current text, while wyczysc clears them. The last valid
 * mean is held in Wynik for onClick_mem2 to copy into MainActivity.M2. The screen also has an
 * options menu and a link to RoznicaActivity.
 */
package com.belvenex.www.kalkulatorakustyczny;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import static java.lang.Math.log10;
import static java.lang.Math.pow;
import static java.lang.Math.round;
import static java.lang.Math.sqrt;

public class Srednia2Activity extends AppCompatActivity {

    private EditText L1;
    private EditText L2;
    private EditText L3;
    private EditText L4;
    private EditText L5;
    private EditText wynik;
    private Button oblicz;
    private Button reset;
    /**
     * Show each entry's percent share of the linear sum after a valid calculation, or "???" beside
     * an entry that failed the range check.
     */
    private EditText p1;
    private EditText p2;
    private EditText p3;
    private EditText p4;
    private EditText p5;
    /**
     * Hold the dB distance from the mean to the mean plus sigma and to the mean minus sigma,
     * filled only when two or more entries exist.
     */
    private EditText UAG;
    private EditText UAD;

    /**
     * Last mean that passed every check, as text; stays "" until then and is not overwritten by a
     * failed calculation.
     */
    public String Wynik = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srednia2);


        L1 = findViewById(R.id.L1);
        L2 = findViewById(R.id.L2);
        L3 = findViewById(R.id.L3);
        L4 = findViewById(R.id.L4);
        L5 = findViewById(R.id.L5);

        wynik = findViewById(R.id.wynik);
        wynik.requestFocus();

        p1 = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        p3 = findViewById(R.id.p3);
        p4 = findViewById(R.id.p4);
        p5 = findViewById(R.id.p5);

        UAG = findViewById(R.id.UAG);
        UAD = findViewById(R.id.UAD);

        oblicz = findViewById(R.id.oblicz);
        reset = findViewById(R.id.reset);

        oblicz.setEnabled(true);
        reset.setEnabled(true);

        L1.setText("");
        L2.setText("");
        L3.setText("");
        L4.setText("");
        L5.setText("");
        UAG.setText("");
        UAD.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_suma, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action; any other item goes to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClick_reset(View v) {
        wyczysc();
    }

    public void onClick_srednia(View v) {
        oblicz_srednia();
    }

    /**
     * Pressing an entry's button recalculates straight away and steps focus forward, L5 returning
     * to L1.
     */
    public void onClick_wprowadzL1(View v) {
        oblicz_srednia();
        L2.requestFocus();
    }

    public void onClick_wprowadzL2(View v) {
        oblicz_srednia();
        L3.requestFocus();
    }

    public void onClick_wprowadzL3(View v) {
        oblicz_srednia();
        L4.requestFocus();
    }

    public void onClick_wprowadzL4(View v) {
        oblicz_srednia();
        L5.requestFocus();
    }

    public void onClick_wprowadzL5(View v) {
        oblicz_srednia();
        L1.requestFocus();
    }

    /**
     * Copies the most recent valid mean, or an empty string if none has succeeded yet.
     */
    public void onClick_mem2(View v) {
        MainActivity.M2 = Wynik;
    }

    public void onClick_Ekran_Emisja(View v) {
        Intent startIntent = new Intent(this, RoznicaActivity.class);
        startActivity(startIntent);
    }

    public void onClick_powrot_do_menu(View v) {
        Intent startIntent = new Intent(this, MainActivity.class);
        startActivity(startIntent);
    }

    private void wyczysc() {
        L1.setText("");
        // The request on wynik further down comes later, so focus ends there whenever wynik can
        // take it.
        L1.requestFocus();
        L2.setText("");
        L3.setText("");
        L4.setText("");
        L5.setText("");
        wynik.setTextColor(Color.rgb(170, 170, 170));
        wynik.setText("Wynik");
        wynik.requestFocus();

        p1.setText("");
        p2.setText("");
        p3.setText("");
        p4.setText("");
        p5.setText("");
        UAG.setText("");
        UAD.setText("");
    }

    /**
     * Stateless between calls apart from Wynik and the views: all inputs are reread and all
     * outputs rewritten every time.
     */
    private void oblicz_srednia() {

        // pomocniecze

        Double xw1 = 0.0;
        Double xw2 = 0.0;
        Double xw3 = 0.0;
        Double xw4 = 0.0;
        Double xw5 = 0.0;
        Double[] xwt = {0.0, 0.0, 0.0, 0.0, 0.0};

        int n = 0;

        Double xl1 = 0.0;
        Double xl2 = 0.0;
        Double xl3 = 0.0;
        Double xl4 = 0.0;
        Double xl5 = 0.0;
        Double xww = 0.0;
        Double xw = 0.0;
        Double sigma = 0.000;
        Double xu1 = 0.0;
        Double xu2 = 0.0;
        Double xu3 = 0.0;
        Double xu4 = 0.0;
        Double xu5 = 0.0;
        Double ug = 0.0;
        Double ud = 0.0;
        Boolean OK;

        p1.setText("");
        p2.setText("");
        p3.setText("");
        p4.setText("");
        p5.setText("");


        // Cleared by any out-of-range entry or a zero mean; nothing below writes a result while it
        // is false.
        OK = true;

        if (L1.getText().toString().isEmpty()) {
            // Blank fields are ignored entirely and leave n unchanged.
            xl1 = -40.0;
        } else {
            // Text that is not a number reads as NaN, which fails the range check below.
            xl1 = MainActivity.liczba(L1.getText().toString());
            // Levels from 0 to below 194 dB are accepted and stored as 10^(L/10) in the next
            // packed xwt slot. Example: 60 dB gives 1e6.
            if (xl1 >= 0.0 && xl1 < 194.0) {
                L1.setTextColor(Color.rgb(0, 255, 0));
                xwt[n] = pow(10, 0.1 * xl1);   // L1 w skali liniowej
                xw1 = xwt[n];   // L1 w skali liniowej
            } else {
                p1.setText("???");
                OK = false;
            }
            // Counted even when rejected, in which case its xwt slot keeps 0.0.
            n++;
        }

        if (L2.getText().toString().isEmpty()) {
            xl2 = -40.0;
        } else {
            xl2 = MainActivity.liczba(L2.getText().toString());
            if (xl2 >= 0.0 && xl2 < 194.0) {
                L2.setTextColor(Color.rgb(0, 255, 0));
                xwt[n] = pow(10, 0.1 * xl2);   // L2 w skali liniowej
                xw2 = xwt[n];
            } else {
                p2.setText("???");
                OK = false;
            }
            n++;
        }

        if (L3.getText().toString().isEmpty()) {
            xl3 = -40.0;
        } else {
            xl3 = MainActivity.liczba(L3.getText().toString());
            if (xl3 >= 0.0 && xl3 < 194.0) {
                L3.setTextColor(Color.rgb(0, 255, 0));
                xwt[n] = pow(10, 0.1 * xl3);   // L3 w skali liniowej
                xw3 = xwt[n];   // L3 w skali liniowej
            } else {
                p3.setText("???");
                OK = false;
            }
            n++;
        }


        if (L4.getText().toString().isEmpty()) {
            xl4 = -40.0;
        } else {
            xl4 = MainActivity.liczba(L4.getText().toString());
            if (xl4 >= 0.0 && xl4 < 194.0) {
                L4.setTextColor(Color.rgb(0, 255, 0));
                xwt[n] = pow(10, 0.1 * xl4);   // L4 w skali liniowej
                xw4 = xwt[n];    // L4 w skali liniowej
            } else {
                p4.setText("???");
                OK = false;
            }
            n++;
        }


        if (L5.getText().toString().isEmpty()) {
            xl5 = -40.0;
        } else {
            xl5 = MainActivity.liczba(L5.getText().toString());
            if (xl5 >= 0.0 && xl5 < 194.0) {
                L5.setTextColor(Color.rgb(0, 255, 0));
                xwt[n] = pow(10, 0.1 * xl5);   // L5 w skali liniowej
                xw5 = xwt[n];   // L5 w skali liniowej
            } else {
                p5.setText("???");
                OK = false;
            }
            n++;
        }


        // Example: three entries of 60 dB sum to 3e6, and n = 3 brings the mean to 1e6.
        xww = xw1 + xw2 + xw3 + xw4 + xw5;

// uśrednenie
        if (n > 0) {
            xww = xww / n;
        } else {
            wynik.setText("???");
        }

// Ocena niepewności

        if (round(xww) != 0) {
            // A zero mean happens when no field was filled; it is flagged instead of passed to
            // log10. The example mean 1e6 gives 60.0 dB.
            xw = 10.0 * log10(xww);  // odp w dB
        } else {
            OK = false;
        }

        UAG.setText("");
        UAD.setText("");


// Wybór współczynnika
        if (n == 2) {
            // Standard error of the mean, sqrt(sum of squared deviations / (n(n-1))), scaled by a
            // factor that equals two-sided 95% Student t for n−1 degrees of freedom; the divisors
            // 2, 6, 12 and 20 are n(n-1). Three identical 60 dB entries give sigma = 0.
            sigma = 12.71 * sqrt(((xwt[0] - xww) * (xwt[0] - xww) + (xwt[1] - xww) * (xwt[1] - xww)) / 2.0);
        }
        if (n == 3) {
            sigma = 4.30 * sqrt(((xwt[0] - xww) * (xwt[0] - xww) + (xwt[1] - xww) * (xwt[1] - xww) + (xwt[2] - xww) * (xwt[2] - xww)) / 6.0);
        }
        if (n == 4) {
            sigma = 3.18 * sqrt(((xwt[0] - xww) * (xwt[0] - xww) + (xwt[1] - xww) * (xwt[1] - xww) + (xwt[2] - xww) * (xwt[2] - xww) + (xwt[3] - xww) * (xwt[3] - xww)) / 12.0);
        }
        if (n == 5) {
            sigma = 2.78 * sqrt(((xwt[0] - xww) * (xwt[0] - xww) + (xwt[1] - xww) * (xwt[1] - xww) + (xwt[2] - xww) * (xwt[2] - xww) + (xwt[3] - xww) * (xwt[3] - xww) + (xwt[4] - xww) * (xwt[4] - xww)) / 20.0);
        }

// błąd maksymalny
        if (n > 1) {
            // Skipped for a single entry, leaving both offsets blank. With sigma = 0 the upper
            // offset is 10·log10(xww) − xw = 0, shown as "+0.00".
            ug = 10.0*log10(xww+sigma) - xw;

            if (OK) {
                UAG.setText((String.format("%+5.2f", ug)));
            } else {
                wynik.setText("???");
            }

            // If sigma reaches the mean there is no positive lower bound to take a logarithm of,
            // so "-oo" is shown instead.
            if ((xww - sigma) > 0.0) {
                ud =  10.0*log10(xww-sigma) - xw;
                if (OK) {
                    UAD.setText((String.format("%+5.2f", ud)));
                } else {
                    wynik.setText("???");
                }
            } else {
                if (OK) {
                    UAD.setText("-oo");
                } else {
                    wynik.setText("???");
                }
            }
        }

// wyliczenie niepewności proporcjonalnych
//   tzn. jakimi elementami obarczony będzie wynik
        xu1 = (xw1 * 100.0 / (xww)) / n;
        // Since xww is the sum over n, dividing by xww and then n leaves each entry's share of the
        // sum in percent: three equal entries give 33.3 each.
        xu2 = (xw2 * 100.0 / (xww)) / n;
        xu3 = (xw3 * 100.0 / (xww)) / n;
        xu4 = (xw4 * 100.0 / (xww)) / n;
        xu5 = (xw5 * 100.0 / (xww)) / n;

// zaokraglenie do 0,1

        Long xxw;

        // One decimal place via a long: 63.05 × 10 = 630.5 rounds to 631, giving 63.1.
        xxw = round(xw * 10);

        xw = Double.parseDouble(xxw.toString()) / 10.0;

// wydruk wyników obliczeń

        wynik.setTextColor(Color.rgb(0, 0, 0));
        // An invalid run shows "???", keeps the old Wynik, and leaves the percent fields as set at
        // the start or by the range checks.
        if (OK) {
            wynik.setText(xw.toString());
            Wynik=xw.toString();
        } else {
            wynik.setText("???");
        }

        if (OK) p1.setText((String.format("%5.1f", xu1)));
        if (OK) p2.setText((String.format("%5.1f", xu2)));
        if (OK) p3.setText((String.format("%5.1f", xu3)));
        if (OK) p4.setText((String.format("%5.1f", xu4)));
        if (OK) p5.setText((String.format("%5.1f", xu5)));


    } // koniec procedury
}
