/*
 * Opens MainActivity when the string resource activa equals "si" (case ignored), and otherwise
 * opens the Music quiz.
 */
package com.selnenix.mgam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Splash extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        if(getString(R.string.activa).equalsIgnoreCase("si"))
        {startActivity(new Intent(this,MainActivity.class));}
        else{
        startActivity(new Intent(this,Music.class));
        }
        // Closes the splash, so Back from the opened activity does not return to it.
        finish();
    }

}
