/*
 * Acts as the app's main menu: each screen handler starts one calculator activity with an explicit
 * Intent, Akcja_www opens a web page, and onClick_STOP closes the task's activities. It also holds
 * what the calculator screens share. liczba parses field text for them, and RoznicaActivity copies
 * the static strings M1 and M2 into its two level fields when it is created.
 */
package com.belvenex.www.kalkulatorakustyczny;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class MainActivity extends AppCompatActivity {

    private Button suma;
    private Button RT;
    private Button LW;
    private Button emisja;
    private Button spadek;
    private Button LDWN;
    private Button leq;
    private Button roznica;
    private Button srednia2;
    private Button srednia1;
    private Button STOP;
    private ImageView logoNTL;

    /**
     * Static fields last only as long as the process. Their empty defaults make RoznicaActivity
     * open with blank level fields.
     */
    static String M1 = "";
    static String M2 = "";

    /**
     * Reads a field as a number. Results written with String.format use the locale's decimal
     * separator, so a comma counts as the point. Text that is no number, such as "." or the
     * "???" marker, gives NaN, which fails every range check.
     */
    static Double liczba(String tekst) {
        try {
            // parseDouble also fails on an empty string, so a blank field yields NaN. Callers that
            // want a default for blank input, as LvsR does for levels, must check isEmpty first.
            return Double.parseDouble(tekst.replace(',', '.'));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_main);

       // The public methods below that take a View have the signature Android requires for
       // handlers named in a layout's onClick attribute.
       suma = findViewById(R.id.suma);
        srednia1 = findViewById(R.id.srednia1);
        srednia2 = findViewById(R.id.srednia2);
        roznica = findViewById(R.id.roznica);
        leq = findViewById(R.id.leq);
        LDWN = findViewById(R.id.LDWN);
        spadek = findViewById(R.id.spadek);
        emisja = findViewById(R.id.emisja);
        RT = findViewById(R.id.RT);
        LW = findViewById(R.id.LW);
        STOP = findViewById(R.id.STOP);



    }



        /*Inflate the menu; this adds items to the action bar if it is present.*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu); // w katalogu menu zdefiniowana struktura menu(drzewa menu)
        return true;   // true -> pokazuje menu
    }

/* Jednostka obslugi menu*/


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Obsluguj klikniecia na ACTION BAR  poprzez parsowanie zawartego id

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; other items go to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);




    }


    public void Akcja_www(View v){
        String webURI = "https://www.calculator.example";
       Uri web = Uri.parse(webURI);

        Intent webIntent = new Intent(Intent.ACTION_VIEW, web);
        // resolveActivity returns null when no installed app can view the URI. The check skips
        // startActivity, which would otherwise throw ActivityNotFoundException, so the click
        // simply does nothing.
        if (webIntent.resolveActivity(getPackageManager()) != null) startActivity(webIntent);
    }
    public void onClick_Ekran_Suma(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, Suma.class);
        startActivity(startIntent);
    }

    public void onClick_Ekran_LEQ(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, LEQActivity.class);

        startActivity(startIntent);
    }

    public void onClick_Ekran_LDWN(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, LDWN.class);
        startActivity(startIntent);
    }


    public void onClick_Ekran_Srednia1(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, Srednia1Activity.class);
        startActivity(startIntent);
    }

    public void onClick_Ekran_Srednia2(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, Srednia2Activity.class);
        startActivity(startIntent);
    }

    public void onClick_Ekran_Emisja(View v)
    {
        // Opens RoznicaActivity, the level-subtraction screen.
        Intent startIntent = new Intent(MainActivity.this, RoznicaActivity.class);
        startActivity(startIntent);
    }

    public void onClick_Ekran_L_vs_R(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, LvsR.class);
        startActivity(startIntent);
    }

    public void onClick_Ekran_L_vs_LW(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, LvsLW.class);
        startActivity(startIntent);
    }

    public void onClick_Ekran_LW(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, LW.class);
        startActivity(startIntent);
    }

    public void onClick_Ekran_RT(View v)
    {
        Intent startIntent = new Intent(MainActivity.this, RT.class);
        startActivity(startIntent);
    }

    public void onClick_STOP(View v) {

        // finishAffinity finishes this activity together with those below it in the task that
        // share its affinity, so earlier calculator screens close too.
        finishAffinity();
    }
}
