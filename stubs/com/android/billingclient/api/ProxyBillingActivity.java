// Stand-in for the Play Billing library internals (the activity that shows the store's purchase screen), not the real library.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
