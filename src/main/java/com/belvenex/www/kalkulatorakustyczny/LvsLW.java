/*
 * Relates a sound power level LW to the level Lp at distance R, for a point source (typ_zr 2) or a
 * line source (typ_zr 1). Entering LW or R calls oblicz_spadek, which computes Lp from LW and R.
 * Entering Lp calls oblicz_spadek2, which instead solves for R from LW and Lp. Both read the
 * fields afresh and show their result with one decimal, and typ_zr is set only by the radio-button
 * handlers.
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
import android.widget.TextView;

public class LvsLW extends AppCompatActivity {
    private EditText LW;
    private TextView label1;
    private TextView label1b;
    private EditText Lp;
    private EditText R1;
    private Button reset1;
    private RadioButton radioLin;
    private RadioButton radioPkt;
    /**
     * Starts at 2 (point source). Only 1 and 2 are ever assigned, which keeps the division by
     * typ_zr in oblicz_spadek2 away from zero.
     */
    Integer typ_zr=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l_v_lw);

        label1 = findViewById(R.id.label1);
        label1b = findViewById(R.id.label1b);
        LW = findViewById(R.id.LW);
        Lp = findViewById(R.id.Lp);
        R1 = findViewById(R.id.R1);
        radioPkt = findViewById(R.id.radioPkt);
        radioLin = findViewById(R.id.radioLin);
        reset1 = findViewById(R.id.reset1);
        reset1.setEnabled(true);

        LW.setText("");
        Lp.setText("");
        Lp.requestFocus();
        R1.setText("");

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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClick_reset(View v){
        wyczysc();
    }


    public void onClick_powrot_do_menu(View v){

        Intent startIntent = new Intent(this, MainActivity.class);
        startActivity(startIntent);
    }


    public void onClick_wprowadzLW(View v){
        oblicz_spadek();
        R1.requestFocus();
    }

    public void onClick_wprowadzR(View v){
        oblicz_spadek();
        LW.requestFocus();
    }

    /**
     * Entering Lp solves for distance rather than for level, then moves focus to LW.
     */
    public void onClick_wprowadzLp(View v){
        oblicz_spadek2();
        LW.requestFocus();
    }
    public void onClick_ustawZrPkt(View v) {
        typ_zr = 2;
        label1b.setVisibility(View.INVISIBLE);

    }

    public void onClick_ustawZrLin(View v){
        typ_zr = 1;
        label1b.setVisibility(View.VISIBLE);
    }


    private void wyczysc(){
        LW.setText("");
        Lp.setText("");
        Lp.requestFocus();
        R1.setText("");
    }

    /**
     * For a point source the constants reduce to Lp = LW - 8 - 20 log10 R, and for a line source
     * to LW - 5 - 10 log10 R. Example: LW=100 at R=10 gives 72.0 for a point source and 85.0 for a
     * line source.
     */
    private void oblicz_spadek(){
        Double R = 1.0;
        Double LW=0.0;
        Double Lp=0.0;

        Boolean OK = true;

        // An empty LW enters the formula as -40.0 rather than failing.
        if(this.LW.getText().toString().isEmpty()){
            LW = -40.0;

        }else {
            LW = MainActivity.liczba(this.LW.getText().toString());
            if (LW.isNaN()) OK = false;
            this.LW.setTextColor(Color.rgb(0, 255, 0));
        }
        // A distance that parses to NaN writes "???" into the output field and clears OK.
        if (MainActivity.liczba(R1.getText().toString()).isNaN()){
            this.Lp.setText("???");
            OK = false;
        } else {
            R = MainActivity.liczba(R1.getText().toString());
            this.R1.setTextColor(Color.rgb(0, 255, 0));
        }

         // The Integer typ_zr is unboxed, so 3*(typ_zr-2) and 10*typ_zr are int products. typ_zr 2
         // adds 0 dB and typ_zr 1 adds 3 dB, with slopes of 20 and 10 dB per decade of distance.
         Lp=LW-11.0-3*(typ_zr-2)+3-10*typ_zr*Math.log10(R);


        Long xxw=Math.round(Lp*10.0);
        Lp =Double.parseDouble(xxw.toString())/10.0;
        this.Lp.setTextColor(Color.rgb(0, 0, 0));
        if(OK)  this.Lp.setText(Lp.toString());
        else this.Lp.setText("???");




    }


    /**
     * Inverts oblicz_spadek: R = 10^((LW - Lp - 8)/20) for a point source and 10^((LW - Lp -
     * 5)/10) for a line source. Example: LW=100 with Lp=72 (point) and LW=100 with Lp=85 (line)
     * both give 10.0.
     */
    private void oblicz_spadek2(){
        Double R = 1.0;
        Double LW=0.0;
        Double Lp=0.0;

        Boolean OK = true;

        if(this.LW.getText().toString().isEmpty()){
            LW = -40.0;

        }else {
            LW = MainActivity.liczba(this.LW.getText().toString());
            if (LW.isNaN()) OK = false;
            this.LW.setTextColor(Color.rgb(0, 255, 0));
        }
        // An empty Lp counts as -40.0; for example, LW=100 in point mode gives an exponent of
        // (100+40-8)/20 = 6.6, so R is about 3981071.7.
        if (this.Lp.getText().toString().isEmpty()){
            Lp = -40.0;
        } else {
            Lp = MainActivity.liczba(this.Lp.getText().toString());
            if (Lp.isNaN()) OK = false;
            this.Lp.setTextColor(Color.rgb(0, 255, 0));
        }

         R=Math.pow(10,(LW-Lp-11.0-3*(typ_zr-2)+3)/10.0/typ_zr);

        // Rounds to one decimal, so any distance under 0.05 is shown as 0.0.
        Long xxw=Math.round(R*10.0);
        R =Double.parseDouble(xxw.toString())/10.0;
        R1.setTextColor(Color.rgb(0, 0, 0));
        if(OK)  R1.setText(R.toString());
        else R1.setText("???");

    }
}
