/* The example host: it plays the Unity game app's part (the game is not rebuilt), under Robolectric. */
package com.lansara.example;

import android.app.Activity;

public class MainActivity extends Activity {
}
