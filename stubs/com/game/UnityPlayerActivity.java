// Stand-in for Unity's player activity (the engine host), which only ships with a Unity build: a plain Activity.
package com.game;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
