// Stand-in for the JPush push SDK (cn.jpush.android.api): base activity the SDK instruments.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
