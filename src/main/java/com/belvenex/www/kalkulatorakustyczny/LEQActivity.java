/*
 * Computes a time-weighted equivalent level from up to five levels L1 to L5, each with its own
 * duration p1 to p5, divided by the total duration typed into pp. The compute button runs
 * oblicz_LEQ, which reads all eleven fields afresh, so nothing carries over between runs. wyczysc
 * empties every field and restores the grey "Wynik" placeholder. The p fields serve both as
 * duration inputs and as the place where a rejected level is flagged with "???".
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

public class LEQActivity extends AppCompatActivity {
    private EditText L1;
    private EditText p1;
    private EditText L2;
    private EditText p2;
    private EditText L3;
    private EditText p3;
    private EditText L4;
    private EditText p4;
    private EditText L5;
    private EditText p5;
    private EditText pp;
    private EditText wynik;


    private Button oblicz;
    private Button reset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leq);



        L1 = findViewById(R.id.L1);
        // Focus starts on the first level, so entry can begin right away.
        L1.requestFocus();
        L2 = findViewById(R.id.L2);
        L3 = findViewById(R.id.L3);
        L4 = findViewById(R.id.L4);
        L5 = findViewById(R.id.L5);
        wynik = findViewById(R.id.wynik);
        p1 = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        p3 = findViewById(R.id.p3);
        p4 = findViewById(R.id.p4);
        p5 = findViewById(R.id.p5);
        pp = findViewById(R.id.pp);

        oblicz = findViewById(R.id.oblicz);
        reset = findViewById(R.id.reset);
        oblicz.setEnabled(true);
        reset.setEnabled(true);

        L1.setText("");
        L2.setText("");
        L3.setText("");
        L4.setText("");
        L5.setText("");
        p1.setText("");
        p2.setText("");
        p3.setText("");
        p4.setText("");
        p5.setText("");
        pp.setText("");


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


    public void onClick_powrot_do_menu(View v){

        Intent startIntent = new Intent(this, MainActivity.class);
        startActivity(startIntent);
    }

    public void onClick_LEQ(View v){
        oblicz_LEQ();
    }


    private void wyczysc(){
        L1.setText("");
        L1.requestFocus();
        L2.setText("");
        L3.setText("");
        L4.setText("");
        L5.setText("");
        // Grey "Wynik" is the placeholder; oblicz_LEQ switches the colour to black when it writes
        // a result.
        wynik.setTextColor(Color.rgb(170, 170, 170));
        wynik.setText("Wynik");
        p1.setText("");
        p2.setText("");
        p3.setText("");
        p4.setText("");
        p5.setText("");
        pp.setText("");
    }


    /**
     * Turns each valid level into 10^(L/10), sums duration times energy, divides by pp and
     * converts back to dB rounded to one decimal. Example: L1=80 for 2 and L2=70 for 6 with pp=8
     * give (2e8+6e7)/8 = 3.25e7 and a result of 75.1. An out-of-range level, a zero total or a
     * mean that rounds to 0 shows "???".
     */
    private void oblicz_LEQ(){

        Double xw1 = 0.0;
        Double xw2 = 0.0;
        Double xw3 = 0.0;
        Double xw4 = 0.0;
        Double xw5 = 0.0;
        Double xw = 0.0;
        Double xxw;
        Double xx1 = 0.0;
        Double xx2 = 0.0;
        Double xx3 = 0.0;
        Double xx4 = 0.0;
        Double xx5 = 0.0;
        Double xww = 0.0;
        Double xl1 = 0.0;
        Double xl2 = 0.0;
        Double xl3 = 0.0;
        Double xl4 = 0.0;
        Double xl5 = 0.0;
        Double xt1 = 0.0;
        Double xt2 = 0.0;
        Double xt3 = 0.0;
        Double xt4 = 0.0;
        Double xt5 = 0.0;
        Double xtt = 0.0;

        Boolean OK = true;

        // Durations are read before the level checks below can write "???" into a p field, so this
        // run still uses the duration that was typed. An empty duration counts as 0 and drops its
        // level from the sum.
        xt1 = p1.getText().toString().isEmpty() ? 0.0 : MainActivity.liczba(p1.getText().toString());
        xt2 = p2.getText().toString().isEmpty() ? 0.0 : MainActivity.liczba(p2.getText().toString());
        xt3 = p3.getText().toString().isEmpty() ? 0.0 : MainActivity.liczba(p3.getText().toString());
        xt4 = p4.getText().toString().isEmpty() ? 0.0 : MainActivity.liczba(p4.getText().toString());
        xt5 = p5.getText().toString().isEmpty() ? 0.0 : MainActivity.liczba(p5.getText().toString());
        xtt = pp.getText().toString().isEmpty() ? 0.0 : MainActivity.liczba(pp.getText().toString());


        // An empty level keeps its energy term at 0.0, so it contributes nothing even when its
        // duration is filled in; the -40.0 is not read again.
        if(L1.getText().toString().isEmpty()){
            xl1 = -40.0;
        }
        else{
            xl1 = MainActivity.liczba(L1.getText().toString());

            // The accepted range is 0 up to but not including 194, tested with a non-short-circuit
            // &, and a NaN fails both tests. An invalid level flags its duration field and forces
            // the result to "???".
            if((xl1 >= 0.0)&(xl1 < 194.0)) {
                L1.setTextColor(Color.rgb(0, 255, 0));
                xw1 = Math.pow(10.0, 0.1*xl1);
            }
            else{
                p1.setText("???");
                OK=false;
            }

        }


        if(L2.getText().toString().isEmpty()){
            xl2 = -40.0;
        }
        else{
            xl2 = MainActivity.liczba(L2.getText().toString());

            if((xl2 >= 0.0)&(xl2 < 194.0)) {
                L2.setTextColor(Color.rgb(0, 255, 0));
                xw2 = Math.pow(10.0, 0.1*xl2);
            }
            else{
                p2.setText("???");
                OK=false;
            }

        }


        if(L3.getText().toString().isEmpty()){
            xl3 = -40.0;
        }
        else{
            xl3 = MainActivity.liczba(L3.getText().toString());

            if((xl3 >= 0.0)&(xl3 < 194.0)) {
                L3.setTextColor(Color.rgb(0, 255, 0));
                xw3 = Math.pow(10.0, 0.1*xl3);
            }
            else{
                p3.setText("???");
                OK=false;
            }


        }

        if(L4.getText().toString().isEmpty()){
            xl4 = -40.0;
        }
        else{
            xl4 = MainActivity.liczba(L4.getText().toString());

            if((xl4 >= 0.0)&(xl4 < 194.0)) {
                L4.setTextColor(Color.rgb(0, 255, 0));
                xw4 = Math.pow(10.0, 0.1*xl4);
            }
            else{
                p4.setText("???");
                OK=false;
            }


        }


        if(L5.getText().toString().isEmpty()){
            xl5 = -40.0;
        }
        else{
            xl5 = MainActivity.liczba(L5.getText().toString());

            if((xl5 >= 0.0)&(xl5 < 194.0)) {
                L5.setTextColor(Color.rgb(0, 255, 0));
                xw5 = Math.pow(10.0, 0.1*xl5);
            }
            else{
                p5.setText("???");
                OK=false;
            }


        }


        // The divisor is the value typed in pp, not the sum of p1 to p5. Example: L1=80 for 2 with
        // pp=4 gives 2e8/4 = 5e7, which is 77.0 dB.
        if(xtt != 0) {
            xww = (xt1 * xw1 + xt2 * xw2 + xt3 * xw3 + xt4 * xw4 + xt5 * xw5) / xtt;


            if (Math.round(xww) != 0) {
                xw = 10.0 * Math.log10(xww);
            } else {
                OK = false;
            }

            xx1=100.0*xt1*xw1/xww/xtt;
            xx2=100.0*xt2*xw2/xww/xtt;
            xx3=100.0*xt3*xw3/xww/xtt;
            xx4=100.0*xt4*xw4/xww/xtt;
            xx5=100.0*xt5*xw5/xww/xtt;


            }
           else
                    {
                       // With a zero or empty total, xww stays 0.0, so the check below also fails
                       // and writes the same "???" again.
                       wynik.setText("???");
                     }



        // Converts the mean to dB once more and rounds it to one decimal: 75.119 becomes 751.19,
        // then 751, then 75.1. A mean under 0.5, such as when every level field is empty, rounds
        // to 0 and counts as failure instead of being logged.
        if(Math.round(xww) !=0){
            xw=10.0*Math.log10(xww);
            xxw=(double)Math.round(xw*10.0);
            xw =Double.parseDouble(xxw.toString())/10.0;
        }
        else {
            OK=false;
        }


        // Black marks a computed value, in contrast to the grey placeholder.
        wynik.setTextColor(Color.rgb(0, 0, 0));
        if(OK)  wynik.setText(xw.toString());
        else wynik.setText("???");


    }

}
