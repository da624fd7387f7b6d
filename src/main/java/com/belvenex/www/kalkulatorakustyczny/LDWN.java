/*
 * Combines three levels typed into LD, LW and LN into one weighted level shown in wynik_ldwn, and
 * shows each input's percentage share in p1 to p3. Every enter button and the compute button call
 * oblicz_ldwn, which reads all three fields afresh, so fields can be changed in any order. The
 * enter buttons then move focus in the cycle LD, LW, LN. wyczysc restores the empty start state
 * with the grey "Wynik" placeholder, and no value is kept between runs apart from the views
 * themselves.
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

public class LDWN extends AppCompatActivity {
    private EditText p1;
    private EditText p2;
    private EditText p3;
    private EditText LD;
    private EditText LW;
    private EditText LN;
    private EditText wynik_ldwn;
    private Button oblicz;
    private Button reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldwn);


        LD = findViewById(R.id.LD);
        LW = findViewById(R.id.LW);
        LN = findViewById(R.id.LN);

        wynik_ldwn = findViewById(R.id.wynik_ldwn);
        // Focus starts on the result field rather than on one of the inputs.
        wynik_ldwn.requestFocus();
        p1 = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        p3 = findViewById(R.id.p3);

        oblicz = findViewById(R.id.oblicz);
        reset = findViewById(R.id.reset);
        oblicz.setEnabled(true);
        reset.setEnabled(true);

        LD.setText("");
        LW.setText("");
        LN.setText("");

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
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClick_reset(View v){
        wyczysc();
    }


    public void onClick_wprowadzLD(View v){

        oblicz_ldwn();
        LW.requestFocus();
    }

    public void onClick_wprowadzLW(View v){

        oblicz_ldwn();
        LN.requestFocus();
    }

    public void onClick_wprowadzLN(View v){

        oblicz_ldwn();
        LD.requestFocus();
    }



    public void onClick_ldwn(View v){
        oblicz_ldwn();
    }



    public void onClick_powrot_do_menu(View v){

        Intent startIntent = new Intent(this, MainActivity.class);
        startActivity(startIntent);
    }


    private void wyczysc(){
        LD.setText("");
        LW.setText("");
        LN.setText("");
        // Grey "Wynik" is the placeholder; oblicz_ldwn switches the colour to black once it writes
        // a value.
        wynik_ldwn.setTextColor(Color.rgb(170, 170, 170));
        wynik_ldwn.setText("Wynik");
        wynik_ldwn.requestFocus();
        p1.setText("");
        p2.setText("");
        p3.setText("");
    }


    /**
     * Converts each valid level to a linear energy term, averages the terms with weights 12, 4 and
     * 8 over 24, and converts the mean back to decibels; LW and LN get 5 and 10 dB added first.
     * Example: all three at 60 give terms 1e6, about 3.162e6 and 1e7, a mean of about 4.360e6, a
     * displayed 66.4 and shares 11.5, 12.1 and 76.5.
     */
    private void oblicz_ldwn(){

        Double xw1 = 0.0;
        Double xw2 = 0.0;
        Double xw3 = 0.0;
        Double xw = 0.0;
        Double xxw;
        Double xu1=0.0;
        Double xu2=0.0;
        Double xu3=0.0;
        Double xld = 0.0;
        Double xln = 0.0;
        Double xlw = 0.0;
        Double xww;
        // Old shares are cleared first, so a failed run shows no stale percentages beside "???".
        p1.setText("");
        p2.setText("");
        p3.setText("");

        Boolean OK = true;


        // An empty field leaves its energy term at 0.0, so it adds nothing to the mean; the -40.0
        // set here is not read again.
        if(LD.getText().toString().isEmpty()){
            xld = -40.0;
        }
        else{
            xld = MainActivity.liczba(LD.getText().toString());

            // The accepted range is 0 up to but not including 194, and a NaN fails both tests. A
            // valid field turns green, while an invalid one marks its share field with "???" and
            // blocks every output.
            if((xld >= 0.0)&(xld < 194.0)) {
                LD.setTextColor(Color.rgb(0, 255, 0));
                xw1 = Math.pow(10.0, 0.1*xld);
            }
            else{
                p1.setText("???");
                OK=false;
            }

        }


        if(LW.getText().toString().isEmpty()){
            xlw = -40.0;
        }
        else{
            xlw = MainActivity.liczba(LW.getText().toString());

            if((xlw >= 0.0)&(xlw < 194.0)) {
                LW.setTextColor(Color.rgb(0, 255, 0));
                xw2 = Math.pow(10.0, 0.1*(xlw+5.0));
            }
            else{
                p2.setText("???");
                OK=false;
            }

        }


        if(LN.getText().toString().isEmpty()){
            xln = -40.0;
        }
        else{
            xln = MainActivity.liczba(LN.getText().toString());

            if((xln >= 0.0)&(xln < 194.0)) {
                LN.setTextColor(Color.rgb(0, 255, 0));
                xw3 = Math.pow(10.0, 0.1*(xln+10.0));
            }
            else{
                p3.setText("???");
                OK=false;
            }
        }


        // The weights sum to 24, so xww is a weighted mean of the three energy terms.
        xww=(12.0*xw1+4.0*xw2+8.0*xw3)/24.0;
        // A mean that rounds to 0, such as when all three fields are empty, is treated as failure
        // instead of taking log10 of zero.
        if(Math.round(xww) !=0){
            xw=10.0*Math.log10(xww);
        }
        else {
            OK=false;
        }
        // Each share is that term's weighted part of the mean, because 12/24, 4/24 and 8/24 are
        // 1/2, 1/6 and 1/3, so the three shares add up to 100.
        xu1=(100.0*xw1/xww)/2.0;
        xu2=(100.0*xw2/xww)/6.0;
        xu3=(100.0*xw3/xww)/3.0;

        // Rounds to one decimal: 66.389 becomes 663.89, rounds to 664, parses back from "664.0"
        // and is divided to give 66.4.
        xxw=(double)Math.round(xw*10.0);
        xw =Double.parseDouble(xxw.toString())/10.0;
        wynik_ldwn.setTextColor(Color.rgb(0, 0, 0));
        if(OK)  wynik_ldwn.setText(xw.toString());
        else wynik_ldwn.setText("???");

        // %5.1f pads to width 5 with one decimal and uses the device's default locale.
        if(OK)  p1.setText(String.format("%5.1f",xu1));

        if(OK)  p2.setText(String.format("%5.1f",xu2));

        if(OK)  p3.setText(String.format("%5.1f",xu3));


    }




}
