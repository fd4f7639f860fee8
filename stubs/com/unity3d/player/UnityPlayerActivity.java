// Stand-in for the Unity player's activity, which the Unity project that takes this plug-in
// has: a plain Activity, compiled in for the build and the tests and left out of the jar.
package com.unity3d.player;

import android.app.Activity;

/**
 * A plain Activity here. Unity's class also creates and shows its player view.
 */
public class UnityPlayerActivity extends Activity {
}
