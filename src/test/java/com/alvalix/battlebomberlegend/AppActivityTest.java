package com.alvalix.battlebomberlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.List;

/** Each entry point called as the native side calls it, through AndroidNDKHelper, on AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final String STORE = "market://details?id=";
    private static final String PACKAGE = "com.alvalix.battlebomberlegend";
    /**
     * Aliases the static list in AndroidNDKHelper, so it outlives each test and launch() must
     * clear it first.
     */
    private final List<String> sent = AndroidNDKHelper.messagesToNative;
    private AppActivity activity;
    private IntentForResult signInRequest;

    @Before
    public void launch() {
        sent.clear();
        // setup() runs the full create, start and resume sequence; idle() then runs anything the
        // activity posted to the main looper.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        // Kept before clearing so tests can answer the sign-in screen later through receiveResult.
        signInRequest = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void startsWithGameViewBannerOverlayAndSignInScreen() {
        // The chooser and its size fields are read by reflection; the six values are joined in
        // red, green, blue, alpha, depth, stencil order.
        Object chooser = ReflectionHelpers.getField(content().getChildAt(0), "mEGLConfigChooser");
        String config = "";
        for (String size : new String[] {"Red", "Green", "Blue", "Alpha", "Depth", "Stencil"}) {
            config += ReflectionHelpers.getField(chooser, "m" + size + "Size") + ",";
        }
        assertTrue(content().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals("5,6,5,0,16,8,", config);

        // Child 0 is the GL view and child 1 the overlay, so a content child count of 2 means no
        // full-screen ad is showing.
        assertSame(activity.mLayout, content().getChildAt(1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.mLayout.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.mLayout.getLayoutParams().height);
        int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        assertSame(activity, AppActivity.getInstance());
        assertEquals(9001, signInRequest.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signInRequest.intent.getAction());
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        assertEquals("CgkIXXXXXXXXXXXXXXXX/HIGH_LEVEL_LEADERBOARD_ID",
                activity.getString(R.string.leader_board_high_level));
    }

    @Test
    public void signInResultBindsLeaderboardAndLaterStartSignsInSilently() throws Exception {
        // A cancelled result carries no account, so the submission that follows must start no
        // leaderboard screen.
        shadowOf(activity).receiveResult(signInRequest.intent, Activity.RESULT_CANCELED, null);
        call("submitHighScoreLeaderboard", "{\"key_levelGame\":\"7\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());

        signIn("player@example.com");
        assertEquals(7, submitAndOpenLeaderboard("{\"key_levelGame\":\"7\"}"));

        launch();
        assertEquals(7, submitAndOpenLeaderboard("{\"key_levelGame\":\"3\"}"));
    }

    @Test
    public void leaderboardKeepsBestLevelAndWithoutKeySubmitsTheLevelBefore() throws Exception {
        signIn("player@example.com");
        assertEquals(7, submitAndOpenLeaderboard("{\"key_levelGame\":\"7\"}"));
        assertEquals(7, submitAndOpenLeaderboard("{\"key_levelGame\":\"3\"}"));
        signIn("other@example.com");
        // The new account has no scores, so 3 here shows that a submission without key_levelGame
        // used the last level given, 3, and not the best, 7.
        assertEquals(3, submitAndOpenLeaderboard("{}"));
    }

    @Test
    public void bannerLoadsShowsAndHides() throws Exception {
        AdView banner = banner();
        assertEquals(0, banner.getHeight());
        call("loadAdBanner", "{}");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A loaded banner is AdSize.BANNER's 50 dp high; with density 1.5, Math.round(75.0) gives
        // 75 px.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());

        call("hideAdBanner", "{}");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Once hidden, loadAdBanner leaves the banner invisible, while loadAdBannerNow shows it
        // again.
        call("loadAdBanner", "{}");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        call("loadAdBannerNow", "{}");
        assertEquals(View.VISIBLE, banner.getVisibility());
        call("hideAdBanner", "{}");
        call("showAdBanner", "{}");
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnlyWhenLoaded() throws Exception {
        call("showAdFullScreen", "{}");
        // Showing before any load adds no view.
        assertEquals(2, content().getChildCount());
        call("loadAdFullScreen", "{}");
        call("showAdFullScreen", "{}");
        closeAd();
        call("showAdFullScreenWithNoCallBack", "{}");
        closeAd();

        // Without a network the load fails, so the later show must add nothing.
        noNetwork();
        call("loadAdFullScreen", "{}");
        call("showAdFullScreen", "{}");
        assertEquals(2, content().getChildCount());
    }

    @Test
    public void rewardedVideoSendsRewardWhenClosed() throws Exception {
        call("loadRewardedVideoAd", "{}");
        call("showRewardedVideoAd", "{}");
        // The reward is sent only when the placeholder is clicked, in the form name, space,
        // parameters.
        assertTrue(sent.isEmpty());
        closeAd();
        assertEquals(List.of("getRewardFromAd {}"), sent);

        noNetwork();
        call("loadRewardedVideoAd", "{}");
        call("showRewardedVideoAd", "{}");
        assertEquals(2, content().getChildCount());
    }

    @Test
    public void rateGameOpensOwnStorePage() throws Exception {
        call("rateGame", "{}");
        assertEquals(STORE + PACKAGE, nextStarted());
    }

    @Test
    public void requestRateGameSendsTheChosenAnswerOnlyWithNetwork() throws Exception {
        // Clicks are paired by index: the negative button is expected to send "rate", the neutral
        // "remind" and the positive "cancel".
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
        String[] answers = {"rate", "remind", "cancel"};
        for (int i = 0; i < buttons.length; i++) {
            call("requestRateGame", "{}");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(buttons[i]).performClick();
            idle();
            assertEquals("callBackRequestGame {\"callbackRate\":\"" + answers[i] + "\"}", sent.get(i));
        }
        // Only the "rate" answer opened the store page, so after it no other activity was started.
        assertEquals(STORE + PACKAGE, nextStarted());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        noNetwork();
        call("requestRateGame", "{}");
        // Without a network no new dialog appears and nothing more is sent.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, sent.size());
    }

    @Test
    public void moreGameOpensNamedOrOwnStorePage() throws Exception {
        call("moreGame", "{\"IdMoreGame\":\"some.other.game\"}");
        assertEquals(STORE + "some.other.game", nextStarted());
        // An empty or missing IdMoreGame falls back to the app's own package.
        call("moreGame", "{\"IdMoreGame\":\"\"}");
        assertEquals(STORE + PACKAGE, nextStarted());
        call("moreGame", "{}");
        assertEquals(STORE + PACKAGE, nextStarted());
    }

    @Test
    public void exitGameNowEndsProcess() throws Exception {
        assertTrue(endsProcess("exitGameNow", "{}"));
    }

    @Test
    public void handleCallbackEndsProcessOnlyForAnotherPackage() throws Exception {
        assertTrue(endsProcess("handleCallback", "{\"IdCallBack\":\"some.other.game\"}"));
        // Naming the app's own package, or naming none, must return without exiting.
        assertFalse(endsProcess("handleCallback", "{\"IdCallBack\":\"" + PACKAGE + "\"}"));
        assertFalse(endsProcess("handleCallback", "{}"));
    }

    private void call(String method, String prms) throws Exception {
        // The method is found by reflection, so a misspelt name fails here with
        // NoSuchMethodException.
        AndroidNDKHelper.ReceiveCppMessage(method, new JSONObject(prms));
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private AdView banner() {
        return (AdView) activity.mLayout.getChildAt(0);
    }

    /** Clicks the word that closes the full-screen ad laid over the overlay. */
    private void closeAd() {
        // While an ad shows, its placeholder is a third child of the content root; clicking it
        // removes the view and runs the close callback.
        assertEquals(3, content().getChildCount());
        content().getChildAt(2).performClick();
        assertEquals(2, content().getChildCount());
    }

    private void noNetwork() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Every store page is opened as an ACTION_VIEW Intent whose data string is the market URI.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private void signIn(String email) {
        shadowOf(activity).receiveResult(signInRequest.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, email));
    }

    /** Submits a level and returns the score that the opened leaderboard screen shows. */
    private long submitAndOpenLeaderboard(String prms) throws Exception {
        call("submitHighScoreLeaderboard", prms);
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // 5001 is the request code the activity starts the leaderboard screen with; the id must be
        // the high-level leaderboard.
        assertEquals(5001, screen.requestCode);
        assertEquals(activity.getString(R.string.leader_board_high_level), screen.intent.getStringExtra("leaderboardId"));
        // Returns -1 when the screen Intent carries no "score" extra.
        return screen.intent.getLongExtra("score", -1);
    }

    /** Calls the method with System.exit trapped, and tells whether it tried to end the process. */
    @SuppressWarnings("removal")
    private static boolean endsProcess(String method, String prms) throws Exception {
        // checkPermission allows everything, so the finally block may remove this manager;
        // checkExit throws, turning System.exit into an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            AndroidNDKHelper.ReceiveCppMessage(method, new JSONObject(prms));
            // Reaching here means the method returned without calling System.exit.
            return false;
        } catch (InvocationTargetException e) {
            // Reflection wraps the thrown SecurityException, so its cause shows that exit was
            // attempted; other causes count as no exit.
            return e.getCause() instanceof SecurityException;
        } finally {
            // Removing the manager stops the trap from reaching later tests.
            System.setSecurityManager(null);
        }
    }
}
