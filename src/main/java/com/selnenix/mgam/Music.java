/*
 * Runs a timed quiz in which the player picks, from three buttons, the city paired with a randomly
 * chosen country. The start button calls inicia, which starts a 60-second countdown and asks the
 * first question; each answer button goes through check, which scores the pick and asks the next
 * question via comenzarJuego and escribir. When the countdown ends, an interstitial ad is shown if
 * one is loaded, and terminar then reports the percentage of correct answers and resets the
 * counters.
 */
package com.selnenix.mgam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Music extends Activity {

	TextView title;
	TextView question;
	Button answ1;
	Button answ2;
	Button answ3;
	Button iniciar;
	CountDownTimer count;	
	/**
	 * Number of answers given in the current round; goods counts the correct ones.
	 */
	int counter;
	int goods;
	String opt="";
	String opt1="";
	String opt2="";
	String opt3="";
	String[] countries;
	String[] cities;	
	int x=0;
	int y=1;
	/**
	 * Button number (1 to 3) holding the correct city for the current question.
	 */
	int n;	
	InterstitialAd mInterstitialAd;	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music);
		title = findViewById(R.id.textView1);
		question = findViewById(R.id.textView2);
		answ1 = findViewById(R.id.button1);
		answ2 = findViewById(R.id.button2);
		answ3 = findViewById(R.id.button3);
		iniciar = findViewById(R.id.button4);	
		Resources res = getResources();
	    countries = res.getStringArray(R.array.countries_array);
		cities = res.getStringArray(R.array.cities_array);	
		conectar();
		//INTESTICIAL AD
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
		requestNewInterstitial();
	
	}
	@Override
	protected void onDestroy() {
		// A running round's timer would otherwise end it on the destroyed activity.
		if (count!=null) count.cancel();
		super.onDestroy();
	}
	private void requestNewInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mInterstitialAd.loadAd(adRequest);		
		
	}
	private void conectar()
	{
		iniciar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

					inicia();
			}
		});
		answ1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {			
					check(v,1);
				
			}
		});
		answ2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					check(v,2);			
			}
		});
		answ3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
					check(v, 3);			
			}
		});
		
		ImageView imgb = findViewById(R.id.imageView1);
		imgb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});	
	}
	protected void check(View v, int num) {
		counter++;		
		// The wrong-answer toast reads cities[x] before comenzarJuego picks a new x, so it names
		// the correct city for the question just answered.
		if (num==n) 
		{
			final Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.correct), Toast.LENGTH_SHORT);
			toast.show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {			   
			   @Override
			   public void run() {toast.cancel();
			   }
			}, 500);
			goods++;	
		}
		else Toast.makeText(this,getString(R.string.incorrect)+": "+cities[x].toUpperCase(),Toast.LENGTH_SHORT).show();
		comenzarJuego();		
	}
	
	private void inicia()
	{
		iniciar.setVisibility(View.GONE);
		question.setVisibility(View.VISIBLE);
		answ1.setVisibility(View.VISIBLE);
		answ2.setVisibility(View.VISIBLE);
		answ3.setVisibility(View.VISIBLE);
		// Counts down 60000 ms in 1000 ms steps and shows the seconds left in the title.
		count=new CountDownTimer(60000,1000){
			public void onTick(long millisUntilFinished) {
				title.setText(""+millisUntilFinished/1000);
			}
			@Override
			public void onFinish() {
				if (mInterstitialAd.isLoaded()) {
					   mInterstitialAd.show();
					}else terminar();
				// The listener is set after show(), so closing the ad requests a fresh one and
				// then ends the round.
				mInterstitialAd.setAdListener(
						new AdListener() {
							@Override
							public void onAdClosed() {
								requestNewInterstitial();
								terminar();
								}
							});
			
			}			
		}.start();
		
		comenzarJuego();
		
	}
	private void comenzarJuego() {
		// Averages two random values in [0, length-1) and truncates, so x favours middle indices.
		// For example, with length 10 and randoms 0.2 and 0.6, (1.8+5.4)/2 = 3.6 gives x = 3.
		x=(int) ((Math.random()*(countries.length-1)+Math.random()*(countries.length-1))/2);
		question.setText(getString(R.string.question)+" "+countries[x].toUpperCase()+"?");
		opt = cities[x];
		escribir();	
		
	}
	private void escribir() {
		int aleatorio;
		// Gives a value from 1 to 998: below 333 puts the correct city on C, below 666 on A, and
		// otherwise on B. For example, 500 gives n = 1.
		aleatorio = (int)((Math.random()*998)+1);
		// opt1 is the correct city, opt2 and opt3 are neighbouring entries used as distractors
		if(x==0)
			{
			// Countries and cities are read at the same index, so cities needs at least three
			// entries for x+2 to exist here.
			opt1= cities[x].toUpperCase();
			opt2= cities[x + 1].toUpperCase();
			opt3= cities[x + 2].toUpperCase();
			}
		else if (x==countries.length-1)
			{
			opt1= cities[x].toUpperCase();
			opt2= cities[x - 1].toUpperCase();
			opt3= cities[x - 2].toUpperCase();
			}
		else if (x!=countries.length-1 || x!=0)
		{
			opt1= cities[x].toUpperCase();
			opt2= cities[x + 1].toUpperCase();
			opt3= cities[x - 1].toUpperCase();
		}
		if (aleatorio<333){
		n=3;
		answ1.setText("A."+opt3);
		answ2.setText("B."+opt2);
		answ3.setText("C."+opt1);}
		else if (aleatorio<666){
		n=1;
		answ3.setText("C."+opt2);
		answ2.setText("B."+opt3);
		answ1.setText("A."+opt1);
		}
		else if (aleatorio<1000){
		n=2;
		answ3.setText("C."+opt3);
		answ1.setText("A."+opt2);
		answ2.setText("B."+opt1);}		
		
	}
	
	protected void terminar() {
		title.setText(getString(R.string.title_activity_main));			
		iniciar.setVisibility(View.VISIBLE);
		question.setVisibility(View.GONE);
		answ1.setVisibility(View.GONE);
		answ2.setVisibility(View.GONE);
		answ3.setVisibility(View.GONE);
		AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
        alertDialog.setTitle(getString(R.string.avg));
        // Uses integer division, so 7 correct out of 9 shows 77%. A round with no answers shows
        // 0%.
        alertDialog.setMessage((counter > 0 ? 100*goods/counter : 0)+"%");
        alertDialog.show();  
		 counter=0;
		 goods=0;
	}
}
