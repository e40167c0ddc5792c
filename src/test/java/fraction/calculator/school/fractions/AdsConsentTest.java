/*
 * Drives ActivityCalculator under Robolectric to check when ads start. start() builds the activity
 * through setup() and then drains the main looper, because the consent request and the ad loads
 * that follow it are posted there and run only when the looper idles. The static interstitialAd is
 * reset around every test, so one test's loaded ad cannot leak into the next. The ads-off case is
 * set up by writing hasAds=false to the default preferences file before the activity is built.
 */
package fraction.calculator.school.fractions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 5: the consent request at start, the banner and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {

    /**
     * Runs both before and after each test because interstitialAd is static and would otherwise
     * carry over from one activity to the next.
     */
    @Before
    @After
    public void resetInterstitial() {
        ActivityCalculator.interstitialAd = null;
    }

    private static ActivityCalculator start() {
        ActivityCalculator activity = Robolectric.buildActivity(ActivityCalculator.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ActivityCalculator activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void startWithAdsOnCompletesConsentAndLoadsAds() {
        ActivityCalculator activity = start();

        assertTrue(activity.consentInformation.a());
        assertTrue(Y0.E0_2.f().d());
        View banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getLayoutParams().height > 1);
        assertNotNull(ActivityCalculator.interstitialAd);
    }

    @Test
    public void adsWaitForTheConsentRequestToComplete() {
        // The consent request is posted to the main thread; until it runs no ad is requested.
        ActivityCalculator activity = Robolectric.buildActivity(ActivityCalculator.class).create().get();
        // Built with create() only, so the posted consent request has not run yet; the check that
        // ConsentFormListener makes before initializeAds is still false here.
        assertFalse(activity.consentInformation.a());
        assertFalse(activity.initializedAdSDK.get());
        idle();
        assertTrue(activity.initializedAdSDK.get());
    }

    @Test
    public void interstitialShowsOnlyAfterMoreThanFiveClicksThenNextLoads() {
        ActivityCalculator activity = start();
        d1.a_2 first = ActivityCalculator.interstitialAd;
        assertNotNull(first);

        // Every "=" with a valid expression counts a click and may show the ad. Up to 5 clicks it
        // never shows, whatever the chance gives.
        click(activity, R.id.squareButton0);
        // After the first result the line stays a valid "1", so every press of "=" is counted and
        // the total is exactly five.
        for (int i = 0; i < 5; i++) {
            click(activity, R.id.button_equals);
        }
        assertEquals(5, activity.settings.clickCount);
        for (int i = 0; i < 100; i++) {
            activity.maybeShowInterstitial();
        }
        assertSame(first, ActivityCalculator.interstitialAd);

        // Past 5 clicks, a chance of about one in four per click: shown and dismissed at once,
        // which clears the held ad and requests the next.
        for (int i = 0; i < 200 && ActivityCalculator.interstitialAd == first; i++) {
            activity.findViewById(R.id.button_equals).performClick();
        }
        assertNull(ActivityCalculator.interstitialAd);
        idle();
        assertNotNull(ActivityCalculator.interstitialAd);
        assertNotSame(first, ActivityCalculator.interstitialAd);
    }

    @Test
    public void withAdsOffBannerShrinksAndNoAdIsRequested() {
        Context context = RuntimeEnvironment.getApplication();
        // The default preferences file is the package name plus "_preferences"; writing it before
        // start() makes onCreate treat ads as off.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("hasAds", false).commit();
        ActivityCalculator activity = start();

        View banner = activity.findViewById(R.id.adView);
        assertEquals(1, banner.getLayoutParams().height);
        assertEquals(1, banner.getMinimumHeight());
        // With ads off, consentInformation is never set and no interstitial is loaded, so neither
        // consent nor ads are requested.
        assertNull(activity.consentInformation);
        assertNull(ActivityCalculator.interstitialAd);
    }
}
