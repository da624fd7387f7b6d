/*
 * Energy-averages up to five sound levels typed in dB and shows the mean, upper and lower dB
 * offsets, and each entry's percent share. Every entry button and the calculate button run
 * oblicz_srednia, which reads all five fields, checks and converts them, then rewrites every
 * result field. wyczysc blanks them again. A successful result is kept as text in Wynik so
 * onClick_mem1 can copy it into MainActivity.M1, and the remaining handlers open Srednia2Activity
 * or MainActivity.
 */
package com.belvenex.www.kalkulatorakustyczny;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import static java.lang.Math.log10;
import static java.lang.Math.pow;
import static java.lang.Math.round;
import static java.lang.Math.sqrt;

public class Srednia1Activity extends AppCompatActivity {

    private EditText L1;
    private EditText L2;
    private EditText L3;
    private EditText L4;
    private EditText L5;
    private EditText wynik;
    private Button oblicz;
    private Button reset;
    /**
     * Per-entry output: that entry's percent share of the summed linear values, or "???" when the
     * entry is out of range.
     */
    private EditText p1;
    private EditText p2;
    private EditText p3;
    private EditText p4;
    private EditText p5;
    /**
     * Offsets in dB from the mean to the mean plus and minus sigma; left blank when fewer than two
     * entries are given.
     */
    private EditText UAG;
    private EditText UAD;

    /**
     * Text of the last successful mean; a failed calculation leaves it unchanged, so onClick_mem1
     * then stores the earlier result.
     */
    public String Wynik = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srednia1);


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

    public void onClick_reset(View v) {
        wyczysc();
    }

    public void onClick_srednia(View v) {
        oblicz_srednia();
    }

    /**
     * Each entry button recalculates and then moves focus to the next field, with L5 wrapping back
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

    public void onClick_mem1(View v) {
        MainActivity.M1 = Wynik;
    }

    public void onClick_Ekran_Srednia2(View v) {
        Intent startIntent = new Intent(this, Srednia2Activity.class);
        startActivity(startIntent);
    }

    public void onClick_powrot_do_menu(View v) {
        Intent startIntent = new Intent(this, MainActivity.class);
        startActivity(startIntent);
    }

    /**
     * Restores the grey "Wynik" placeholder; the green colour given to accepted entries is left as
     * it is.
     */
    private void wyczysc() {
        L1.setText("");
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
     * Rebuilds every output from the fields' current text on each call; nothing but Wynik and the
     * views carries over between calls.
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


        // OK stays true only if every non-empty entry is in range and the mean is non-zero; all
        // displayed results below are gated on it.
        OK = true;

        if (L1.getText().toString().isEmpty()) {
            // An empty field is skipped: it adds nothing to the sum and does not count in n.
            xl1 = -40.0;
        } else {
            // Text that is not a number reads as NaN, which fails the range check below.
            xl1 = MainActivity.liczba(L1.getText().toString());
            // Accepted range is 0 up to but not including 194 dB. A level L becomes 10^(L/10),
            // written to the next free xwt slot so xwt stays packed from index 0.
            if (xl1 >= 0.0 && xl1 < 194.0) {
                L1.setTextColor(Color.rgb(0, 255, 0));
                xwt[n] = pow(10, 0.1 * xl1);   // L1 w skali liniowej
                xw1 = xwt[n];   // L1 w skali liniowej
            } else {
                p1.setText("???");
                OK = false;
            }
            // n counts every non-empty field, a rejected one included, whose xwt slot stays 0.0.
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


        // Example: 60 and 70 dB give 1e6 + 1e7 = 1.1e7, and with n = 2 the mean is 5.5e6.
        xww = xw1 + xw2 + xw3 + xw4 + xw5;

// uśrednenie
        if (n > 0) {
            xww = xww / n;
        } else {
            wynik.setText("???");
        }

// Ocena niepewności

        if (round(xww) != 0) {
            xw = 10.0 * log10(xww) ;  // odp w dB
        } else {
            OK = false;
        }

        UAG.setText("");
        UAD.setText("");


// Wybór współczynnika
        if (n == 2) {
            // sigma is sqrt(sum of squared deviations / (n(n-1))) times a factor per n; 12.71,
            // 4.30, 3.18 and 2.78 equal two-sided 95% Student t for 1 to 4 degrees of freedom. For
            // 1e6 and 1e7 the deviations are ±4.5e6, so sigma ≈ 12.71 × 4.5e6 ≈ 5.72e7.
            sigma = 12.71 * sqrt(((xwt[0] - xww) * (xwt[0] - xww) + (xwt[1] - xww) * (xwt[1] - xww)) / 2.0);
        }
        if (n == 3) {
            sigma = 4.30 * sqrt(((xwt[0] - xww) * (xwt[0] - xww) + (xwt[1] - xww) * (xwt[1] - xww) + (xwt[2] - xww) * (xwt[2] - xww) ) / 6.0);
        }
        if (n == 4) {
            sigma = 3.18 * sqrt(((xwt[0] - xww) * (xwt[0] - xww) + (xwt[1] - xww) * (xwt[1] - xww) + (xwt[2] - xww) * (xwt[2] - xww) + (xwt[3] - xww) * (xwt[3] - xww)) / 12.0);
        }
        if (n == 5) {
            sigma = 2.78 * sqrt(((xwt[0] - xww) * (xwt[0] - xww) + (xwt[1] - xww) * (xwt[1] - xww) + (xwt[2] - xww) * (xwt[2] - xww) + (xwt[3] - xww) * (xwt[3] - xww) + (xwt[4] - xww) * (xwt[4] - xww) ) / 20.0);
        }

// błąd maksymalny
        if (n > 1) {
            // With one entry this block is skipped and UAG and UAD stay blank. In the example the
            // upper offset is 10·log10(5.5e6 + 5.72e7) − 67.40 ≈ +10.57 dB.
            ug = 10.0*log10(xww+sigma) - xw;

            if (OK) {
                UAG.setText((String.format("%+5.2f", ug)));
            } else {
                wynik.setText("???");
            }

            // When sigma is at least the mean the lower bound has no logarithm, so UAD shows
            // "-oo"; the example above lands here.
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
        // Dividing by xww and then by n equals dividing by the plain linear sum, so each value is
        // that entry's percent share: 1e6 and 1e7 give 9.1 and 90.9, and empty fields give 0.0.
        xu2 = (xw2 * 100.0 / (xww)) / n;
        xu3 = (xw3 * 100.0 / (xww)) / n;
        xu4 = (xw4 * 100.0 / (xww)) / n;
        xu5 = (xw5 * 100.0 / (xww)) / n;

// zaokraglenie do 0,1

        Long xxw;

        // Rounds to one decimal: 67.404 becomes 674 and then 67.4.
        xxw = round(xw * 10);

        xw = Double.parseDouble(xxw.toString()) / 10.0;

// wydruk wyników obliczeń

        wynik.setTextColor(Color.rgb(0, 0, 0));
        // On failure "???" replaces the result, and the percent fields keep the blanks or markers
        // set earlier.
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
