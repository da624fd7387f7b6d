/*
 * Adds up to five sound levels in decibels typed into fields L1 to L5 by summing their energies,
 * then shows the total in wynik rounded to one decimal and each level's percentage share in p1 to
 * p5. Empty fields are left out of the sum. A level outside the allowed range puts "???" next to
 * that field and in the result. Each per-field handler recalculates everything and moves focus to
 * the next field, while reset restores the blank state.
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

public class Suma extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suma);
        // All views are looked up here, so every click handler below depends on onCreate having
        // run first.
        L1 = findViewById(R.id.L1);
        L2 = findViewById(R.id.L2);
        L3 = findViewById(R.id.L3);
        L4 = findViewById(R.id.L4);
        L5 = findViewById(R.id.L5);
        wynik = findViewById(R.id.wynik); wynik.requestFocus();
        p1 = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        p3 = findViewById(R.id.p3);
        p4 = findViewById(R.id.p4);
        p5 = findViewById(R.id.p5);
        oblicz = findViewById(R.id.oblicz);
        reset = findViewById(R.id.reset);
        oblicz.setEnabled(true);
        reset.setEnabled(true);
        L1.setText(""); L2.setText(""); L3.setText(""); L4.setText(""); L5.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_suma, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClick_reset(View v) {
        wyczysc();
    }

    public void onClick_powrot_do_menu(View v) {
        // przejscie do menu głównego
        Intent startIntent = new Intent(this, MainActivity.class);  // obiekt Intent dla aktywności
        startActivity(startIntent);
    }

    /**
     * Each of these handlers recalculates the whole sum, not just one field, then moves focus to
     * the next field, with L5 wrapping back to L1.
     */
    public void onClick_wprowadzL1(View v) {
        oblicz_sume(); L2.requestFocus();
    }

    public void onClick_wprowadzL2(View v) {
        oblicz_sume(); L3.requestFocus();
    }

    public void onClick_wprowadzL3(View v) {
        oblicz_sume(); L4.requestFocus();
    }

    public void onClick_wprowadzL4(View v) {
        oblicz_sume(); L5.requestFocus();
    }

    public void onClick_wprowadzL5(View v) {
        oblicz_sume(); L1.requestFocus();
    }

    public void onClick_suma(View v) {
        // operacja sumowania poziomów
        oblicz_sume();
    }

    /**
     * L1 to L5 hold the input levels, wynik holds the total and p1 to p5 hold the percentage
     * shares in the same order.
     */
    private EditText L1, L2, L3, L4, L5, wynik, p1, p2, p3, p4, p5;
    private Button oblicz, reset;

    private void wyczysc() {
        // wyczyść zawartość okienek pól
        L1.setText(""); L2.setText(""); L3.setText(""); L4.setText(""); L5.setText("");
        // Grey placeholder text marks that no result is shown; oblicz_sume switches wynik back to
        // black.
        wynik.setTextColor(Color.rgb(170, 170, 170));
        wynik.setText("Wynik"); wynik.requestFocus();
        p1.setText(""); p2.setText(""); p3.setText(""); p4.setText(""); p5.setText("");
    }

    private void oblicz_sume() {
        // energetyczne sumowanie poziomów i udział procentowy każdego z nich
        Double xl1=0.0, xl2=0.0, xl3=0.0, xl4=0.0, xl5=0.0, xw1=0.0,
                xw2=0.0, xw3=0.0, xw4=0.0, xw5=0.0, xww=0.0, xw=0.0, xu1, xu2, xu3, xu4, xu5;
        // Shares are cleared first so an old result never stays beside new invalid input.
        p1.setText(""); p2.setText(""); p3.setText(""); p4.setText(""); p5.setText("");
        Boolean OK = true;
        // An empty field leaves its energy xw1 at 0.0, so it adds nothing to the total or its
        // share.
        if (L1.getText().toString().isEmpty())
            xl1 = -40.0;
        else {
            // Text that is not a number reads as NaN and fails the range check.
            xl1 = MainActivity.liczba(L1.getText().toString());
            // Only levels from 0 inclusive up to but not including 194 are accepted; a valid level
            // becomes linear power 10^(L/10), e.g. 90 dB gives 1e9.
            if (xl1 >= 0.0 && xl1 < 194.0) {
                L1.setTextColor(Color.rgb(0, 255, 0));
                xw1 = Math.pow(10,xl1*0.1);
            } else { p1.setText("???"); OK = false; }
        }
        if (L2.getText().toString().isEmpty())
            xl2 = -40.0;
        else {
            xl2 = MainActivity.liczba(L2.getText().toString());
            if (xl2 >= 0.0 && xl2 < 194.0) {
                L2.setTextColor(Color.rgb(0, 255, 0));
                xw2 = Math.pow(10,xl2*0.1);
            } else { p2.setText("???"); OK = false; }
        }
        if (L3.getText().toString().isEmpty())
            xl3 = -40.0;
        else {
            xl3 = MainActivity.liczba(L3.getText().toString());
            if (xl3 >= 0.0 && xl3 < 194.0) {
                L3.setTextColor(Color.rgb(0, 255, 0));
                xw3 = Math.pow(10,xl3*0.1);
            } else { p3.setText("???"); OK = false; }
        }
        if (L4.getText().toString().isEmpty())
            xl4=-40.0;
        else {
            xl4 = MainActivity.liczba(L4.getText().toString());
            if (xl4 >= 0.0 && xl4 < 194.0) {
                L4.setTextColor(Color.rgb(0, 255, 0));
                xw4 = Math.pow(10,xl4*0.1);
            } else { p4.setText("???"); OK = false; }
        }
        if (L5.getText().toString().isEmpty())
            xl5 = -40.0;
        else {
            xl5 = MainActivity.liczba(L5.getText().toString());
            if (xl5 >= 0.0 && xl5 < 194.0) {
                L5.setTextColor(Color.rgb(0, 255, 0));
                xw5 = Math.pow(10,xl5*0.1);
            } else { p5.setText("???"); OK = false; }
        }
        xww = xw1+xw2+xw3+xw4+xw5;
        // With every field empty the energy total is 0, so no logarithm is taken and the result
        // shows "???". A single 0 dB entry still gives 1 and passes.
        if(Math.round(xww)!=0) {
            // Example: 90 and 90 dB give 2e9, and 10·log10(2e9) ≈ 93.01 dB.
            xw = 10.0*Math.log10(xww);
        } else {
            OK = false;
        }
        // Shares come from linear powers, not decibels: 90 and 80 dB give 1e9 and 1e8 out of
        // 1.1e9, about 90.9 % and 9.1 %. When the total is 0 these divisions are not displayed
        // because OK is false.
        xu1 = xw1*100/xww; xu2 = xw2*100/xww; xu3 = xw3*100/xww; xu4 = xw4*100/xww; xu5 = xw5*100/xww;
        // zaokrąglenie wyniku do jednego miejsca po przecinku
        Long xxw;
        // Rounds to one decimal through a long: 93.0103 × 10 = 930.103 rounds to 930, giving 93.0.
        xxw = Math.round(xw*10.0); xw = Double.parseDouble(xxw.toString())/10.0;
        wynik.setTextColor(Color.rgb(0, 0, 0));
        if (OK) wynik.setText(xw.toString());
        else wynik.setText("???");
        // String.format without a locale uses the device's default locale for the decimal
        // separator.
        if (OK) p1.setText(String.format("%5.1f",xu1));
        if (OK) p2.setText(String.format("%5.1f",xu2));
        if (OK) p3.setText(String.format("%5.1f",xu3));
        if (OK) p4.setText(String.format("%5.1f",xu4));
        if (OK) p5.setText(String.format("%5.1f",xu5));
    }

}
