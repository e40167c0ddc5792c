/*
 * Covers the remove-ads button and what a held store purchase does at start-up.
 * StoreClient.heldPurchases is filled before the activity is built, so the purchase check during
 * start-up finds the purchase. Each test starts through setup() and a main-looper idle, then reads
 * the hasAds preference, the banner's height and any started activity. Held purchases live in a
 * static list, which tearDown empties so that none leaks into the next test.
 */
package fraction.calculator.school.fractions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import billing.ProductInfo;
import billing.StoreClient;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the remove-ads button and the purchase that turns the ads off. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @After
    public void tearDown() {
        // The static list is shared by every test in the run; clearing it keeps a held purchase
        // from being acknowledged in a later test.
        StoreClient.heldPurchases.clear();
    }

    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static ActivityCalculator start() {
        ActivityCalculator activity = Robolectric.buildActivity(ActivityCalculator.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds the purchase from its JSON form with acknowledged false and registers it; it must be
     * called before start() for start-up to see it.
     */
    private static Purchase hold(int state) throws Exception {
        Purchase purchase = new Purchase(new JSONObject().put("productId", "disable_adds")
                .put("purchaseState", state).put("acknowledged", false).put("purchaseToken", "token-1"));
        StoreClient.heldPurchases.add(purchase);
        return purchase;
    }

    private static void assertBannerShown(ActivityCalculator activity) {
        View banner = activity.findViewById(R.id.adView);
        // The expected height is 50 dp converted to pixels for the test display, so the check
        // holds at any density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                activity.getResources().getDisplayMetrics());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(height, banner.getLayoutParams().height);
    }

    @Test
    public void unpaidPurchaseFlowBuysNothingAndKeepsAds() {
        ActivityCalculator activity = start();
        // The product the button buys is the one loaded from the store at start.
        assertEquals(1, activity.purchaseList.size());
        assertEquals("disable_adds", ((ProductInfo) activity.purchaseList.get(0)).productId);

        // refreshImageView is the remove-ads button, and with ads on it starts the purchase flow
        // for purchaseList's product.
        activity.findViewById(R.id.refreshImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The store answered that nothing was bought, and the answer reached the app's listener.
        assertTrue(ShadowLog.getLogsForTag("Billing:").stream()
                .anyMatch(item -> item.msg.equals("User canceled the purchase")));
        // A cancelled flow starts no activity and leaves hasAds true in both the settings object
        // and the stored preference.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.settings.hasAds);
        // Because getBoolean defaults to true here, this check also passes when the key was never
        // written.
        assertTrue(prefs().getBoolean("hasAds", true));
        assertBannerShown(activity);
    }

    @Test
    public void paidPurchaseIsAcknowledgedAndTurnsAdsOff() throws Exception {
        Purchase purchase = hold(0);
        ActivityCalculator activity = start();

        // The held purchase is acknowledged during start-up, and the app shows a toast and stores
        // hasAds false.
        assertTrue(purchase.c.getBoolean("acknowledged"));
        assertEquals("Purchase Acknowledged.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("hasAds", true));

        // The banner is hidden from DelayedUiThread through the main looper.
        View banner = activity.findViewById(R.id.adView);
        // The banner change arrives asynchronously through the main looper, so the test sleeps 20
        // ms and idles up to 100 times, about two seconds in all.
        for (int i = 0; i < 100 && banner.getLayoutParams().height != 1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // UiTask sets both the minimum height and the layout height to 1, and these two assertions
        // check both.
        assertEquals(1, banner.getLayoutParams().height);
        assertEquals(1, banner.getMinimumHeight());
    }

    @Test
    public void pendingPurchaseIsNotAcknowledgedAndKeepsAds() throws Exception {
        // The pending purchase is left unacknowledged, and the banner keeps its full height.
        Purchase purchase = hold(4);
        ActivityCalculator activity = start();

        assertFalse(purchase.c.getBoolean("acknowledged"));
        assertTrue(prefs().getBoolean("hasAds", true));
        assertBannerShown(activity);
    }

    @Test
    public void withAdsOffButtonOpensStoreSearch() {
        // Written before start() so that the activity opens with ads already off.
        prefs().edit().putBoolean("hasAds", false).commit();
        ActivityCalculator activity = start();

        // With ads off, the button opens a store search instead of the purchase flow.
        activity.findViewById(R.id.refreshImageView).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:SamplePublisher", intent.getDataString());
    }
}
