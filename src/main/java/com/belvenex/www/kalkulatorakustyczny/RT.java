/*
 * Estimates a box-shaped room's reverberation time with Sabine's formula from its three sides and
 * an average absorption coefficient, or works back from a given time to that coefficient. Both
 * calculations first rebuild surface S = 2(ab + ah + bh) and volume V = abh from the sides and
 * write them out, so values typed into S or V are never read. oblicz_RT then forms the absorption
 * area AS = alfa·S and RT = 0.16·V/AS, while oblicz_Alfa forms AS = 0.16·V/RT and alfa = AS/S.
 * Each Enter handler runs one calculation and moves focus on.
 */
package com.belvenex.www.kalkulatorakustyczny;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class RT extends AppCompatActivity {

    /**
     * bokA, bokB and bokH are the room sides; S, V and AS are only written; alfa and RT are each
     * the input of one direction and the output of the other.
     */
    private EditText bokA, bokB, bokH, S, V, alfa, AS, RT;
    private Button reset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rt);


        bokA = findViewById(R.id.bokA);
        bokB = findViewById(R.id.bokB);
        bokH = findViewById(R.id.bokH);
        S = findViewById(R.id.S);
        V = findViewById(R.id.V);
        alfa = findViewById(R.id.alfa);
        AS = findViewById(R.id.AS);
        RT = findViewById(R.id.RT);
        reset = findViewById(R.id.reset);

        S.requestFocus();
    }

    public void onClick_reset(View v){
        wyczysc();

    }


    private void wyczysc(){
        bokA.setText("");
        bokB.setText("");
        bokH.setText("");
        S.setText("");
        S.requestFocus();
        V.setText("");
        alfa.setText("");
        AS.setText("");
        RT.setText("");
    }

    public void onClick_powrot_do_menu(View v)
    {
        Intent startIntent = new Intent(RT.this, MainActivity.class);
        startActivity(startIntent);
    }

    /**
     * Focus cycles A → B → H → alfa → A, and RT is recomputed at each step so it follows the
     * latest entry.
     */
    public void onClick_wprowadzA(View v)
    {
        oblicz_RT();
        bokB.requestFocus();
    }

    public void onClick_wprowadzB(View v)
    {
        oblicz_RT();
        bokH.requestFocus();
    }

    public void onClick_wprowadzH(View v)
    {
        oblicz_RT();
        alfa.requestFocus();
    }

    public void onClick_wprowadzAlfa(View v)
    {
        oblicz_RT();
        bokA.requestFocus();
    }

    /**
     * Entering RT switches direction: alfa is computed from it, and focus stays on alfa to show
     * the result.
     */
    public void onClick_wprowadzRT(View v)
    {
        oblicz_Alfa();
        alfa.requestFocus();
    }




    /**
     * Worked case: sides 5, 4 and 3 give S = 94 and V = 60. With alfa 0.2, AS = 18.8 and RT =
     * 0.16·60/18.8 ≈ 0.51, shown as " 0.51".
     */
    public void oblicz_RT(){
        Double a=0.0;
        Double b=0.0;
        Double h=0.0;
        Double xalfa=0.0;
        Double xS=0.0;
        Double xV=0.0;
        Double xAS=1.0;
        Double xRT = 0.0;
        Boolean OK = true;


        // A side that is empty or not a number puts "???" into RT and stops AS and RT from being
        // computed. Sides that are valid are still coloured green.
        if(MainActivity.liczba(bokA.getText().toString()).isNaN())
            {
            RT.setText("???");
            OK = false;
        }
        else {a = MainActivity.liczba(bokA.getText().toString());bokA.setTextColor(Color.rgb(0, 255, 0));}
        if(MainActivity.liczba(bokB.getText().toString()).isNaN())
            {
            RT.setText("???");
            OK = false;
                }
        else {b = MainActivity.liczba(bokB.getText().toString());bokB.setTextColor(Color.rgb(0, 255, 0)); }
        if(MainActivity.liczba(bokH.getText().toString()).isNaN())
            {
            RT.setText("???");
            OK = false;
            }

        else {h = MainActivity.liczba(bokH.getText().toString());bokH.setTextColor(Color.rgb(0, 255, 0));}

        // When a side is zero, S and V stay 0 and their fields keep whatever text they held
        // before.
        if (a*b*h != 0)
        {
            xS = (a*b + a*h + b*h)*2 ;
            S.setText(String.format("%5.1f", xS));
            xV = a*b*h;
            V.setText(String.format("%5.1f", xV));
        }


        if(MainActivity.liczba(alfa.getText().toString()).isNaN() || RT.getText().toString()=="???")
        {
            RT.setText("???");
            OK = false;
        }
        else {
            xalfa = MainActivity.liczba(alfa.getText().toString());
            alfa.setTextColor(Color.rgb(0, 255, 0));
        }

            if(OK){
                    xAS = xalfa*xS;
                    AS.setText(String.format("%5.1f", xAS));}

        //wzor Sabine'a: RT = 0.16*V/A
        if(OK){
                // 0.16 is the metric Sabine constant, so sides are taken in metres and RT comes
                // out in seconds.
                xRT = xV* 0.16/xAS;
            RT.setTextColor(Color.rgb(0, 0, 0));
            RT.setText(String.format("%5.2f", xRT));}
        else RT.setText("???");
                }



    /**
     * Inverse of oblicz_RT: with sides 5, 4 and 3 and RT 0.51, AS = 0.16·60/0.51 ≈ 18.8 and alfa =
     * 18.8/94 ≈ 0.20.
     */
    public void oblicz_Alfa(){
        Double a=0.0;
        Double b=0.0;
        Double h=0.0;
        Double xalfa=0.0;
        Double xS=0.0;
        Double xV=0.0;
        Double xAS=0.0;
        Double xRT = 0.0;
        Boolean OK = true;


        if(MainActivity.liczba(bokA.getText().toString()).isNaN())
        {
            alfa.setText("???");
            OK = false;
        }
        else {a = MainActivity.liczba(bokA.getText().toString());bokA.setTextColor(Color.rgb(0, 255, 0));}
        if(MainActivity.liczba(bokB.getText().toString()).isNaN())
        {
            alfa.setText("???");
            OK = false;
        }
        else {b = MainActivity.liczba(bokB.getText().toString());bokB.setTextColor(Color.rgb(0, 255, 0)); }
        if(MainActivity.liczba(bokH.getText().toString()).isNaN())
        {
            alfa.setText("???");
            OK = false;
        }

        else {h = MainActivity.liczba(bokH.getText().toString());bokH.setTextColor(Color.rgb(0, 255, 0));}

        if (a*b*h != 0)
        {
            xS = (a*b + a*h + b*h)*2 ;
            S.setText(String.format("%5.1f", xS));
            xV = a*b*h;
            V.setText(String.format("%5.1f", xV));
        }



        // RT may hold text that this activity formatted with a locale comma; liczba reads it as a
        // decimal point.
        if(MainActivity.liczba(RT.getText().toString()).isNaN())
        {
            alfa.setText("???");
            OK = false;
        }
        else {
            xRT = MainActivity.liczba(RT.getText().toString());
            RT.setTextColor(Color.rgb(0, 255, 0));
        }

        if(OK){
            xAS = xV* 0.16/xRT;
            AS.setText(String.format("%5.1f", xAS));
            xalfa = xAS/xS;
            alfa.setTextColor(Color.rgb(0, 0, 0));
            if(OK) alfa.setText(String.format("%5.2f", xalfa));
        }
        else alfa.setText("???");
        }
}
