/*
 * Converts a sound level between two distances from a source, in either direction. It uses
 * 20·log10 of the distance ratio for a point source or 10·log10 for a line source. The Enter
 * handlers call oblicz_spadek to fill L2 from L1, R1 and R2, or oblicz_spadek2 to fill R2 from L1,
 * L2 and R1, and then move focus to the next field. Both calculations read the shared typ_zr,
 * which the two source handlers set. A field that cannot be read turns the output field into the
 * "???" marker.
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
import android.widget.RadioButton;

public class LvsR extends AppCompatActivity {


    /**
     * L1 and L2 are levels in dB and R1 and R2 the matching distances; L2 and R2 are each an input
     * for one calculation and the output of the other.
     */
    private EditText L1, L2, R1, R2;
    private RadioButton radioPkt, radioLin;
    private Button reset1;


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lp_v_r);


    L1 = findViewById(R.id.L1);
    L2 = findViewById(R.id.L2);
    R1 = findViewById(R.id.R1);
    R2 = findViewById(R.id.R2);
    radioPkt = findViewById(R.id.radioPkt);
    radioLin = findViewById(R.id.radioLin);
    reset1 = findViewById(R.id.reset1);
    reset1.setEnabled(true);

    L1.setText("");
    L2.setText("");
    L2.requestFocus();
    R1.setText("");
    R2.setText("");
}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_suma, menu);
        return true;
    }

@Override
    public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();
    if (id == R.id.action_settings) {
        return true;
    }
    return super.onOptionsItemSelected(item);
}


public void onClick_reset(View v){
    wyczysc();

}

public void onClick_powrot_do_menu(View v)
{
    Intent startIntent = new Intent(LvsR.this, MainActivity.class);
    startActivity(startIntent);
}

/**
 * Recomputing L2 and then moving focus L1 → R1 → R2 → L1 lets the level and both distances be
 * typed in a loop.
 */
public void onClick_wprowadzL1(View v)
{
    oblicz_spadek();
    R1.requestFocus();

}

public void onClick_wprowadzR1(View v)
{
    oblicz_spadek();
    R2.requestFocus();
}



public void onClick_wprowadzR2(View v)
{
    oblicz_spadek();
    L1.requestFocus();
}

/**
 * Entering L2 runs the reverse calculation, which fills R2, and leaves focus where it is.
 */
public void onClick_wprowadzL2(View v)
{
    oblicz_spadek2();
}

/**
 * Multiplier of 10 in the level law: 2 gives 20·log10, about 6 dB per doubling of distance, and 1
 * gives 10·log10, about 3 dB. It is read only when a calculation runs, so changing it leaves the
 * shown result as it was until the next Enter.
 */
Integer typ_zr = 2; //zródło punktowe
public void onClick_ustawZrPkt(View v)
{
    typ_zr = 2;
}

public void onClick_ustawZrLin(View v)
{
    typ_zr = 1;
}


private void wyczysc(){
    L1.setText("");
    L2.setText("");
    L2.requestFocus();
    R1.setText("");
    R2.setText("");

}

/**
 * Computes L2 = L1 − 10·typ_zr·log10(R2/R1). For example, L1 = 80, R1 = 1 and R2 = 10 with a point
 * source give 80 − 20·1 = 60.0.
 */
private void oblicz_spadek() {
    Boolean OK = true;
    Double L1M = 0.0;
    Double R2M = 1.0;
    Double R1M = 1.0;



    // An empty L1 is taken as −40 instead of failing. A value outside 0 to just below 194 becomes
    // "???" and blocks the result.
    if (L1.getText().toString().isEmpty()) L1M = -40.0;
    else {
        L1M = MainActivity.liczba(L1.getText().toString());
        if ((L1M >= 0.0) && (L1M < 194)) L1.setTextColor(Color.rgb(0, 255, 0));
        else {
            L1.setText("???");
            OK = false;
        }
    }
    // liczba gives NaN for empty text, so unlike L1 the distances must be filled in; the marker
    // goes into the output field L2.
    if (MainActivity.liczba(R1.getText().toString()).isNaN()) {
        L2.setText("???");
        OK = false;
           }
    else {
        R1M = MainActivity.liczba(R1.getText().toString());
        R1.setTextColor(Color.rgb(0, 255, 0));
        }
    if (MainActivity.liczba(R2.getText().toString()).isNaN()) {
        L2.setText("???");
        OK = false;
    }
    else {
        R2M = MainActivity.liczba(R2.getText().toString());
        R2.setTextColor(Color.rgb(0, 255, 0));
    }
    //L2 = L1 - 10*typ_zr*log10(R2/R1)
    Double dL2M = L1M - (10*typ_zr) * Math.log10(R2M/R1M);

//zaokraglenie wartosci
    Long xdL2M = Math.round(dL2M*10);
    // Multiplying by 10, rounding and dividing back keeps one decimal, for example 73.979 → 740 →
    // 74.0.
    dL2M = Double.parseDouble(xdL2M.toString())/10;

    L2.setTextColor(Color.rgb(0, 0, 0));

    if(OK) L2.setText(dL2M.toString());
    else L2.setText("???");
}

    /**
     * Computes R2 = R1·10^((L1 − L2)/(10·typ_zr)). For example, L1 = 80, L2 = 60 and R1 = 1 with a
     * point source give 10^(20/20) = 10, shown as " 10.0".
     */
    private void oblicz_spadek2() {

        Double L1M = 1.0;
        Double L2M = 0.0;
        Double R1M = 1.0;
        Double R2M = 0.0;

        Boolean OK = true;



        if (L1.getText().toString().isEmpty()) L1M = -40.0;
        else {
            L1M = MainActivity.liczba(L1.getText().toString());
            if ((L1M >= 0.0) && (L1M < 194)) L1.setTextColor(Color.rgb(0, 255, 0));
            else {
                L1.setText("???");
                OK = false;
            }
        }
        if (L2.getText().toString().isEmpty()) L2M = -40.0;
        else {
            L2M = MainActivity.liczba(L2.getText().toString());
            if ((L2M >= 0.0) && (L2M < 194)) L2.setTextColor(Color.rgb(0, 255, 0));
            else {
                L2.setText("???");
                OK = false;
            }
        }

        if (MainActivity.liczba(R1.getText().toString()).isNaN()) {
            R2.setText("???");
            OK = false;
        }
        else {
            R1M = MainActivity.liczba(R1.getText().toString());
            R1.setTextColor(Color.rgb(0, 255, 0));
        }

        //R2 = R1 * 10^((L1 - L2)/(10*typ_zr))
        R2M = R1M * Math.pow(10.0, ((L1M - L2M)/10/typ_zr));
        R2.setTextColor(Color.rgb(0, 0, 0));
        // "%5.1f" uses the default locale, which may write a comma; liczba accepts that when
        // oblicz_spadek reads R2 back.
        if(OK)R2.setText(String.format("%5.1f", R2M));
        else R2.setText("???");
    }


}
