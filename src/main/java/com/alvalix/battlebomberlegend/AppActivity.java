/*
 * Hosts the Cocos2d-x game in an Android activity and connects it to Google sign-in, Play Games
 * leaderboards, banner, interstitial and rewarded ads, and the Play Store. onCreate registers the
 * activity with AndroidNDKHelper, starts an interactive sign-in, initialises Mobile Ads and stacks
 * an overlay RelativeLayout holding a bottom-centred banner over the game view. The public methods
 * that take a JSONObject load or show ads, open store pages, prompt for a rating or submit a level
 * score, and do their view and ad work on the UI thread. Ads and the leaderboard client sit in
 * shared fields, so a show call does nothing until its load callback has filled the field, and a
 * score submission only works after onConnected has run. Results go back to the game through
 * SendMessageWithParameters as callBackRequestGame and getRewardFromAd.
 */
package com.alvalix.battlebomberlegend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and returned by getInstance, so it holds the most recently created activity
     * and is null before the first onCreate.
     */
    private static AppActivity instance;
    private AdView adBanner;
    /**
     * Ad unit given to the banner AdView built in onCreate.
     */
    private String idAdmobBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
    
    /**
     * Ad unit requested by loadAdFullScreen.
     */
    private String idAdmobFullScreen = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
    
    /**
     * Ad unit requested by loadRewardedVideoAd.
     */
    private String idAdmobRewardedVideo = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID";
    
    /**
     * Written by submitHighScoreLeaderboard on the caller's thread and read later by
     * handleSubmitHighScore on the UI thread; it keeps its previous value when key_levelGame
     * cannot be read.
     */
    private int currentHighLevel= 0;
    /**
     * Filled by a successful rewarded load and set to null by a failed one; showRewardedVideoAd
     * skips showing while it is null.
     */
    private RewardedAd rewardedVideo;
    
    /**
     * Turns true on the banner's first successful load and is never reset. From then on
     * loadAdBanner returns early, while loadAdBannerNow does not check it.
     */
    boolean isLoadedLayoutBanner =false;

    /**
     * Full-screen overlay added over the game view; its only child is the banner.
     */
    protected RelativeLayout mLayout;
    /**
     * Replaced on each successful interstitial load and set to null on a failed one, so a failed
     * reload drops an earlier ad.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class sets up the game's content here, and the overlay added below with
        // addContentView is stacked on top of it.
        super.onCreate(savedInstanceState);
        // Assigned before anything else so that getInstance returns this activity for any call
        // made during the rest of setup.
        instance = this;
        // Registers this activity with AndroidNDKHelper as the receiver for calls coming from the
        // game.
        AndroidNDKHelper.SetNDKReceiver(this);

//        Play Service
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        // The client field's null initializer runs when the object is constructed, before
        // onCreate, so the assignment above is the value that stays. The interactive sign-in below
        // is started on every create, and its result comes back to onActivityResult under
        // RC_SIGN_IN.
        Intent intent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);

		
        // The completion listener is empty, and ad loads elsewhere do not wait for initialisation
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // cau hinh adBanner

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Views may only be created and attached on the UI thread, which is why this whole
                // block is posted there.
                mLayout = new RelativeLayout(AppActivity.this);
                addContentView(mLayout, new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                adBanner = new AdView(AppActivity.this);
                // BANNER is the fixed standard banner size. The layout rules below pin it to the
                // bottom edge, centred horizontally.
                adBanner.setAdSize(AdSize.BANNER);
                adBanner.setAdUnitId(idAdmobBanner);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adBanner.setLayoutParams(layoutParams);
                mLayout.addView(adBanner);
                adBanner.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Only the first successful load triggers a relayout; later refreshes
                        // leave the layout alone.
                        if(!isLoadedLayoutBanner){
                            isLoadedLayoutBanner = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Asks the overlay to measure and lay out again now that the
                                    // wrap_content banner has content.
                                    mLayout.requestLayout();
                                }
                            });
                        }

                    }
                });
            }
        });
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments are red, green, blue, alpha, depth and stencil bits: RGB565 with no alpha,
        // a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. A success creates the leaderboard client, and a failure clears it.
        signInSilently();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only sign-in results are handled here. The leaderboard screen, started with RC_UNUSED,
        // falls through unhandled.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A cancelled or failed interactive sign-in changes nothing, so whatever client an
            // earlier silent sign-in set stays in place.
            if (result != null && result.isSuccess()) {
                // The signed in account is stored in the result.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult rethrows a failed task as ApiException, and that path clears the
                    // leaderboard client.
                    GoogleSignInAccount signedInAccount = task.getResult(ApiException.class);
                    onConnected(signedInAccount);
                } catch (ApiException apiException) {

                    onDisconnected();
                }
            }
        }
    }

    public static void alertJNI() {
    }

    /**
     * Returns null if no activity has been created yet.
     */
    public static AppActivity getInstance(){
        return instance;
    }

    /*****************************admob********************************/
    public void hideAdBanner(final JSONObject prms){
        // Runs on the UI thread because views can only change there. If adBanner has not been
        // created yet, the NullPointerException is caught and ignored. INVISIBLE keeps the
        // banner's space in the layout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adBanner.setVisibility(View.INVISIBLE);
                }catch (Exception e){

                }
            }
        });
    }
    public void showAdBanner(final JSONObject prms){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    adBanner.setVisibility(View.VISIBLE);
                }catch (Exception e){

                }

            }
        });
    }



    public void loadAdBanner(final JSONObject prms) {
        // The flag is read on the caller's thread. Once any banner load has succeeded, this method
        // neither requests a new ad nor makes the banner visible again.
        if(isLoadedLayoutBanner){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle extras = new Bundle();
                // The max_ad_content_rating extra limits served ads to the G, general-audience
                // rating.
                extras.putString("max_ad_content_rating", "G");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adBanner.loadAd(adRequest);
                // The banner becomes visible at once, before the requested ad has arrived.
                adBanner.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Does the same as loadAdBanner but skips the loaded-flag check, so every call sends a fresh
     * ad request.
     */
    public void loadAdBannerNow(final JSONObject prms) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "G");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adBanner.loadAd(adRequest);
                adBanner.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadAdFullScreen(final JSONObject prms) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Loading is asynchronous. The interstitial field changes only when the
                    // callback fires, so showAdFullScreen called right after this still sees the
                    // earlier value.
                    InterstitialAd.load(AppActivity.this, idAdmobFullScreen, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitial = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitial = null;
                        }
                    });
                } catch (Exception e){}
            }
        });
    }

    public void showAdFullScreen(final JSONObject prms) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Does nothing if no interstitial has loaded. No full-screen content callback
                    // is attached, so the game gets no message when the ad closes.
                    if (interstitial != null) {
                        interstitial.show(AppActivity.this);
                    }
                } catch (Exception e){

                }
            }
        });

    }
	
	/**
	 * Has the same body as showAdFullScreen.
	 */
	public void showAdFullScreenWithNoCallBack(final JSONObject prms) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (interstitial != null) {
                        interstitial.show(AppActivity.this);
				     }
                } catch (Exception e){

                }
            }
        });

    }
    public void exitGameNow(final JSONObject prms)
    {
        // Ends the whole process at once, without running the activity's remaining lifecycle
        // callbacks.
        System.exit(0);
    }

    /**
     * If prms is null or lacks IdCallBack, idCallBack stays empty and the method returns. If it
     * holds this app's package name, nothing happens. Any other string exits the process. Example:
     * an IdCallBack of "other.pkg" passed to a differently named app exits.
     */
    public void handleCallback(JSONObject prms) {
        String idCallBack = "";
        try { idCallBack = prms.getString("IdCallBack");  }
        catch (Exception e) {}

        if(idCallBack.equals("")){return;}
        if(!getPackageName().equals(idCallBack)){
            System.exit(0);
        }

    }
    public void rateGame(final JSONObject prms){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The market scheme is opened by an installed store app. If nothing can handle
                    // it, the exception thrown by startActivity is caught and ignored.
                    Uri marketUri = Uri.parse("market://details?id="+getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                    startActivity(marketIntent);
                } catch (Exception e){}
            }
        });
    }
    public void requestRateGame(JSONObject prms){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // The prompt is shown only while an active network is connected. Offline,
                    // nothing is shown and no callBackRequestGame message is sent.
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        // setCancelable(false) means the back key and taps outside cannot close
                        // the dialog, so it ends only through one of its three buttons. Each
                        // button sends a different callbackRate value: rate, remind or cancel.
                        new AlertDialog.Builder(AppActivity.this)
                                .setTitle("Rate this app")
                                .setMessage("If like this game, please rate us. Thank you for your support!")
                                .setCancelable(false)
                                .setNegativeButton("Rate Now", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This startActivity call is not wrapped in a try, and it
                                        // runs before the rate message is sent.
                                        Uri marketUri = Uri.parse("market://details?id="+getPackageName());
                                        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                                        startActivity(marketIntent);
                                        try {
                                            JSONObject obj = new JSONObject();
                                            obj.put("callbackRate","rate");
                                            AndroidNDKHelper.SendMessageWithParameters("callBackRequestGame", obj);
                                        }
                                        catch (org.json.JSONException e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                }).setNeutralButton("Remind later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("callbackRate","remind");
                                    AndroidNDKHelper.SendMessageWithParameters("callBackRequestGame", obj);

                                }
                                catch (org.json.JSONException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        }).setPositiveButton("No, thanks", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("callbackRate","cancel");
                                    AndroidNDKHelper.SendMessageWithParameters("callBackRequestGame", obj);

                                }
                                catch (org.json.JSONException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        })
                                .create()
                                .show();
                    }
                } catch (Exception e){}
            }
        });
    }

    public void moreGame(final JSONObject prms){
        String idMoreGame = "";
        try { idMoreGame = prms.getString("IdMoreGame"); }
        catch (Exception e) {}
        final String storePackage = idMoreGame.equals("") ? getPackageName() : idMoreGame;
        
    runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri marketUri = Uri.parse("market://details?id="+storePackage);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                    startActivity(marketIntent);
                } catch (Exception e){}
            }
        });
    }

    public void submitHighScoreLeaderboard(final JSONObject prms){
        try {
            // The key's value is read as a string and parsed as a decimal int, so "12" stores 12.
            // Only JSONException is caught here.
            currentHighLevel = Integer.parseInt(prms.getString("key_levelGame"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
		
                // isSignedIn looks at the last signed-in account, not at mLeaderboardsClient, so a
                // stale account can still reach handleSubmitHighScore while the client is null.
                if(isSignedIn()){
                    handleSubmitHighScore();
                }	
            }
        });
    }
    /**
     * Submits currentHighLevel to the high-level leaderboard and then opens that leaderboard's
     * screen. Any exception thrown here, including one from a null client, is caught and ignored.
     */
    public void handleSubmitHighScore(){
        try {
            
            mLeaderboardsClient.submitScore(getString(R.string.leader_board_high_level), currentHighLevel);

            mLeaderboardsClient.getLeaderboardIntent(getString(R.string.leader_board_high_level))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // Started with RC_UNUSED so that onActivityResult ignores the screen's
                            // result.
                            startActivityForResult(intent, RC_UNUSED);
                        }
                    });
        } catch (Exception e){

        }
    }

    /*****************************Play Service********************************/
    @SuppressWarnings("FieldCanBeLocal")
    private GoogleSignInClient mGoogleSignInClient = null;
    private LeaderboardsClient mLeaderboardsClient = null;

    /**
     * Request code that onActivityResult matches to recognise the sign-in result.
     */
    private static int RC_SIGN_IN = 9001;
    private static final int RC_UNUSED = 5001;


    public void signInSilently() {
        // Because the listener is bound to this activity, it is removed if the activity stops
        // before the task completes.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            onConnected(task.getResult());
                        } else {
                            onDisconnected();
                        }
                    }
                });
    }

    /**
     * Does nothing if no account is cached. Once the sign-out task completes, successful or not,
     * the leaderboard client is cleared.
     */
    private void signOut() {

        if (!isSignedIn()) {
            return;
        }

        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        onDisconnected();
                    }
                });
    }

    private boolean isSignedIn() {
        // Reads the locally cached account and does not check whether the leaderboard client
        // exists.
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        // Builds a leaderboard client bound to the given account, replacing any earlier one.
        mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);

    }

    private void onDisconnected() {

        // After this, leaderboard calls throw inside handleSubmitHighScore, where the exception is
        // caught, until the next successful sign-in.
        mLeaderboardsClient = null;

    }

    /********************Admob Video******************/
    public void loadRewardedVideoAd(final JSONObject prms) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The rewardedVideo field is updated asynchronously by the callbacks below, so
                    // a show call made before they fire still sees the previous value.
                    RewardedAd.load(AppActivity.this, idAdmobRewardedVideo,adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            rewardedVideo = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            rewardedVideo = rewardedAd;
                        }
                    });
                } catch (Exception e){}
            }
        });
    }

    public void showRewardedVideoAd(final JSONObject prms) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only shows an ad if one has loaded. The reward listener fires only when the
                    // user earns the reward, so closing the ad early sends no message to the game.
                    if (rewardedVideo != null) {
                        rewardedVideo.show(AppActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // The message carries an empty JSON object. The reward's amount
                                // and type are not passed on.
                                AndroidNDKHelper.SendMessageWithParameters("getRewardFromAd", new JSONObject());
                            }
                        });

                    }
                } catch (Exception e){

                }
            }
        });

    }

}
