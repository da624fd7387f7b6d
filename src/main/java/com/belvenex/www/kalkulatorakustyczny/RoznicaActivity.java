/*
 * Subtracts one sound level from another on an energy basis. Each valid level L in dB becomes
 * 10^(L/10), the second is subtracted from the first, and the difference is turned back into dB.
 * The level fields start from MainActivity.M1 and M2, and both Enter handlers and the emisja
 * button run oblicz_roznica. The result goes to wynik, and p1 and p2 show each input's energy as a
 * percentage of the first. "???" marks a level out of range or a difference that is not positive.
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

public class RoznicaActivity extends AppCompatActivity {

    private EditText    L1, L2, wynik, p1, p2, UAG, UAD;
    private Button oblicz, reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roznica);

        L1 = findViewById(R.id.L1);
        L1.requestFocus();
        L2 = findViewById(R.id.L2);
        wynik = findViewById(R.id.wynik);
        p1   = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        UAG = findViewById(R.id.UAG);
        UAD = findViewById(R.id.UAD);
        oblicz = findViewById(R.id.oblicz);
        reset  = findViewById(R.id.reset);
        oblicz.setEnabled(true);
        reset.setEnabled(true);

        // Prefills the levels from MainActivity's static strings, which start empty.
        L1.setText(MainActivity.M1);
        L2.setText(MainActivity.M2);
        UAG.setText("");
        UAD.setText("");


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

       // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_suma, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClick_reset(View v){
        wyczysc();

    }
    public void onClick_emisja(View v){
        oblicz_roznica();

    }

    public void onClick_powrot_do_menu(View v)
    {
        Intent startIntent = new Intent(RoznicaActivity.this, MainActivity.class);
        startActivity(startIntent);
    }

    public void onClick_wprowadzL1(View v)
    {
        oblicz_roznica();
        L2.requestFocus();
    }

    public void onClick_wprowadzL2(View v)
    {
        oblicz_roznica();
        L1.requestFocus();
    }

private void wyczysc(){
        L1.setText("");
        L1.requestFocus();
        L2.setText("");
        // Restores the grey "Wynik" placeholder; the next calculation draws the result in black.
        wynik.setTextColor(Color.rgb(170, 170, 170));
        wynik.setText("Wynik");
        p1.setText("");
        p2.setText("");
        UAG.setText("");
        UAD.setText("");
    }

    /**
     * Example: L1 = 80 and L2 = 77 give 10^8 − 10^7.7 ≈ 4.988·10^7, whose 10·log10 is 76.98, shown
     * as 77.0. p1 shows 100.0 and p2 shows 50.1.
     */
    private void oblicz_roznica() {
        Double L1M, L2M, xww;
        Double xw1=0.0;
        Double xw2=0.0;

        int n=0;
        Double u=0.0;
        Long xxw;
        Double xxu1=0.0, xxu2=0.0;
        Double xw=0.0;

        p1.setText("");
        p2.setText("");

        Boolean OK = true;

        // An empty field is set to −40 but its energy stays 0. An empty L2 therefore passes L1
        // through unchanged, while an empty L1 makes the difference non-positive and the result
        // "???".
        if (L1.getText().toString().isEmpty()) L1M = -40.0;
        else {
            L1M = MainActivity.liczba(L1.getText().toString());
            // An out-of-range level puts "???" into its percent field rather than its level field,
            // and blocks every output.
            if ((L1M >= 0.0) && (L1M < 194)) {
                L1.setTextColor(Color.rgb(0, 255, 0));
                xw1 = Math.pow(10, L1M*0.1);
            } else {
                p1.setText("???");
                OK = false;
            }
        }
        if (L2.getText().toString().isEmpty()) L2M = -40.0;
        else {
            L2M = MainActivity.liczba(L2.getText().toString());
            if ((L2M >= 0.0) && (L2M < 194)) {
                L2.setTextColor(Color.rgb(0, 255, 0));
                xw2 = Math.pow(10, L2M*0.1);
            } else {
                p2.setText("???");
                OK = false;
            }

        }

        //odejmowanie energetyczne poziomow
        xww = xw1 - xw2;
        // The log is taken only of a positive energy difference; otherwise there is no result.
        if(xww > 0){
                xw = Math.log10(xww)*10;
            }
            else { wynik.setText("???"); OK = false; }


        UAG.setText("");
        UAD.setText("");

        // Percentages are relative to L1's energy, so p1 shows 100.0 whenever the calculation
        // succeeds.
        xxu1=100.0*xw1/xw1;
        xxu2=100.0*xw2/xw1;


        if (n > 1){
            Double yyw=((Math.log10(xww + u))*10) - xw;
            if (OK) UAG.setText(String.format("%+5.2f", yyw));
            else wynik.setText("???");

            if (xww - u > 0.0) {
                Double yyd=((Math.log10(xww - u))*10) - xw;
                if (OK) UAD.setText(String.format("%+5.2f", yyd));
                else wynik.setText("???");
            }
            else if (OK) UAD.setText("-oo");
            else wynik.setText("???");
        }

        // One-decimal rounding: multiply by 10, round, then divide back.
        xxw = Math.round(xw*10);
        xw = (Double.parseDouble(xxw.toString()))/10;

        wynik.setTextColor(Color.rgb(0, 0, 0));
        if (OK) wynik.setText(xw.toString());
        else    wynik.setText("???");


        // On failure, p1 and p2 keep the empty text set at the start unless "???" was written to
        // them.
        if (OK) p1.setText(String.format("%5.1f", xxu1));
        if (OK) p2.setText(String.format("%5.1f", xxu2));

    }
}
