package com.selnenix.mgam;

/** The main activity that Splash opens: the quiz itself. */
public class MainActivity extends Music {
}
