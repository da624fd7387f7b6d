/*
 * Converts a measured level Lp, taken at distance R from a point source or over an area S, into a
 * sound power level shown in the LW field. The radio buttons set typ_zr, which chooses both the
 * formula and the label for R1. Pressing enter on Lp or on R1 recalculates from both fields and
 * moves focus to the other one. wyczysc empties the fields and returns focus to LW.
 */
package com.belvenex.www.kalkulatorakustyczny;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class LW extends AppCompatActivity {
    private EditText R1;
    private TextView info;
    private TextView labelR1;
    private TextView labelR2;
    private TextView labelR3;
    private EditText LW;
    private EditText Lp;
    private TextView labelLW;
    private Button reset;
    private RadioButton radioS;
    private RadioButton radioPkt;
    /**
     * 2 selects the distance formula and any other value the area formula; it starts at 2, so
     * distance applies until onClick_ustawZrS sets 0.
     */
    Integer typ_zr=2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lw);

        radioPkt = findViewById(R.id.radioPkt);
        radioS = findViewById(R.id.radioS);
        Lp = findViewById(R.id.Lp);
        labelR1 = findViewById(R.id.labelR1);
        R1 = findViewById(R.id.R1);
        labelR2 = findViewById(R.id.labelR2);
        labelR3 = findViewById(R.id.labelR3);
        LW = findViewById(R.id.LW);
        reset = findViewById(R.id.reset);
        Lp.setText("");
        R1.setText("");
        LW.setText("");
        LW.requestFocus();
    }


    public void onClick_reset(View v){

        wyczysc();
    }

    private void wyczysc(){
        Lp.setText("");
        R1.setText("");
        // labelLW is never looked up in onCreate
        if (labelLW != null) labelLW.setText("L<sub>W</sub> =");
        LW.setText("");
        LW.requestFocus();
    }
    public void onClick_powrot_do_menu(View v){

        Intent startIntent = new Intent(this, MainActivity.class);
        startActivity(startIntent);
    }


    public void onClick_ustawZrPkt(View v) {
        typ_zr = 2;
        labelR1.setText("R =");
        labelR3.setVisibility(View.INVISIBLE);

    }

    public void onClick_ustawZrS(View v){
        typ_zr = 0;
        labelR1.setText("S =");
        labelR3.setVisibility(View.VISIBLE);
    }

    public void onClick_wprowadzLp(View v){
        oblicz_LW1(typ_zr);
        R1.requestFocus();
    }

    public void onClick_wprowadzR(View v){
        oblicz_LW1(typ_zr);
        Lp.requestFocus();
    }

    /**
     * The parameter shadows the typ_zr field, and the locals LW and Lp shadow the views, so the
     * views are reached through this. Example: Lp=70 with R=10 gives 70+8+20 = 98.0 for a point
     * source, and Lp=70 with S=100 gives 70+20 = 90.0 for an area.
     */
    public void oblicz_LW1(Integer typ_zr){
        Double R = 1.0;
        Double LW=0.0;
        Double Lp=0.0;

        Boolean OK = true;


        // An empty Lp enters the formula as -40.0, so an empty Lp with R=10 in point mode yields
        // -12.0.
        if(this.Lp.getText().toString().isEmpty()){
            Lp = -40.0;
        }
        else{
            Lp = MainActivity.liczba(this.Lp.getText().toString());

            // An out-of-range Lp replaces the typed text with "???" in the Lp field itself; the
            // calculation still runs, but the result shows "???".
            if((Lp >= 0.0)&(Lp < 194.0)) {
                this.Lp.setTextColor(Color.rgb(0, 255, 0));
            }
            else{
                this.Lp.setText("???");
                OK=false;
            }

        }




        // R1 is parsed once for the NaN test and again to get its value.
        if(MainActivity.liczba(R1.getText().toString()).isNaN()){
            this.LW.setText("???");
            OK = false;
        }
        else {
            R = MainActivity.liczba(R1.getText().toString());
            this.R1.setTextColor(Color.rgb(0, 255, 0));
        }

        if(typ_zr == 2){    //jeśli kierunkowość to 2 - R


             LW=Lp+8.0+20.0*Math.log10(R);
        }

        else {
           LW=Lp+10.0*Math.log10(R);


        }
        // Rounds to one decimal by scaling by 10, rounding to a Long and dividing back.
        Long xxw=Math.round(LW*10.0);
        LW =Double.parseDouble(xxw.toString())/10.0;
        this.LW.setTextColor(Color.rgb(0, 0, 0));
        if(OK)  this.LW.setText(LW.toString());
        else this.LW.setText("???");

    }


}
