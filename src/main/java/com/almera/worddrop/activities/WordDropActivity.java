/*
 * Hosts the game. onCreate reads the display metrics and builds a single full-size GameView. It
 * then loads preferences, bitmaps, sounds and paints, and starts the game thread only to pause it
 * at once. Lifecycle callbacks pass pause, resume and teardown on to the GameView, the
 * SoundManager, the wake lock and the ad libraries. The options menu and the back key act on the
 * GameThread's current mode. The show* methods wrap each dialog or toast in a Runnable posted with
 * runOnUiThread, so other threads can call them.
 */
package com.almera.worddrop.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.HighScoreTable;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.R;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.achievement.Achievement;
import com.almera.worddrop.game.GameThread;
import com.almera.worddrop.game.GameView;
import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.wordlist.SowpodsPlusWebstersWordListLoader;
import com.almera.worddrop.wordlist.SowpodsWordListLoader;
import com.almera.worddrop.wordlist.WebstersWordListLoader;
import com.almera.worddrop.wordlist.WordListLoader;
import com.staticads.lib.BannerPosition;
import com.staticads.lib.c_2;
import com.staticads.lib.d;

import java.util.ArrayList;
import java.util.List;

public class WordDropActivity extends Activity
{
    private GameView gameView;

    private PowerManager.WakeLock wakeLock;
    /**
     * Autosave period in milliseconds, so 600000 is ten minutes; this class only stores it and
     * hands it out through the getter and setter.
     */
    private int autosaveInterval = 600000;

    /**
     * The single Toast reused by showToast and showNotAWord, created in onCreate with top gravity.
     */
    private Toast toast;

    /**
     * Stays null until startLoading picks a loader from the dictionary preference.
     */
    private WordListLoader dictionary;

    /**
     * Dedicated lock for wakeLock, so an acquire and a release on different threads can't
     * interleave their null checks and updates.
     */
    private Object wakeLockMonitor = new Object();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        org.fenveto.core.a_2.a(true);

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        ScreenLayout.initFormats(this);
        ScreenLayout.applyMetrics(dm);
        // The volume keys now adjust STREAM_MUSIC even while no sound is playing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // requestWindowFeature has to come before setContentView below; calling it after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        gameView = new GameView(this);

        // MATCH_PARENT in both directions with weight 0 makes the GameView fill the whole vertical
        // layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0);

        layout.addView(gameView, params);

        // Starts with empty text; ShowToast sets the real message each time this toast is reused.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0);

        setContentView(layout);

        Preferences.load(this);
        GameBitmaps.initialize(this, dm);
        SoundManager.init(this);
        ScreenLayout.initPaints();
        // The thread is started and then paused at once; startGame later calls resumeThread, and
        // restartGame calls pauseThread again.
        gameView.startThread();
        gameView.pauseThread();

        // Ad setup runs last, once the content view and the game thread already exist.
        initAds();
    }

    /**
     * Registers one banner and one interstitial placement name and registers a load listener. The
     * listener's int callback calls preloadAd to request another load, and its String callback
     * only logs under the LOAD tag. Any Throwable from the call inside the try block is discarded,
     * so the bottom banner call after it still runs.
     */
    private void initAds() {
        List<String> bannerPlacements = new ArrayList<>();
        bannerPlacements.add("MainScreenBottomBanner");
        List<String> interstitialPlacements = new ArrayList<>();
        interstitialPlacements.add("Interstitial");
        d.a(bannerPlacements, interstitialPlacements, getApplicationContext());

        d.a();

        boolean isTestMode = false;
        org.fenveto.a_2.a(WordDropActivity.this, isTestMode);
        org.fenveto.a_2.b(WordDropActivity.this, isTestMode);

        org.fenveto.ads.b.a().a(WordDropActivity.this, new org.fenveto.ads.d() {
            @Override
            public void a(int error) {
                preloadAd();
            }

            @Override
            public void a_(String message) {
                Log.d("LOAD", message);
            }
        });

        try {
            d.a(this);
        } catch (Throwable ignored) {

        }

        d.a(WordDropActivity.this, "MainScreenBottomBanner", BannerPosition.BOTTOM);

    }

    /**
     * Registers a listener whose callbacks only log: the int one under onLoadResult, the String
     * one under onError, and the two-argument one does nothing.
     */
    private void preloadAd() {
        org.fenveto.ads.b.a().a(WordDropActivity.this, new org.fenveto.ads.f() {
            @Override
            public void b_(int type) {
                Log.d("onLoadResult", String.valueOf(type));
            }

            @Override
            public void a_(String message) {
                Log.d("onError", message);
            }

            @Override
            public void a(int code, String message) {
            }
        });
    }

    /**
     * Passes the Interstitial placement name with a listener that logs only on its second
     * callback; nothing retries after that.
     */
    private static void loadInterstitial() {
        d.a("Interstitial", new c_2() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
                Log.d("interstitial", "error");
            }
        });
    }

    /**
     * Of the listener's five callbacks only the String one acts, falling back to loadInterstitial;
     * the other four are empty.
     */
    private void playRewardedAd() {
        Log.d("playAd", "playAd");

        org.fenveto.ads.b.a().a(new org.fenveto.ads.g() {
            @Override
            public void a() {

            }

            @Override
            public void a(String s) {
                // load interstitial
                loadInterstitial();
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        org.fenveto.ads.b.a().a(this);
        // The second ad call is wrapped so any Throwable it raises is printed instead of breaking
        // onStart.
        try {
            d.b(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Rendering stops and sounds are released before the ad calls, and the first-run flag is
        // cleared each time the activity is destroyed.
        gameView.stopRendering();
        SoundManager.release();
        Preferences.setFirstRun(false);
        org.fenveto.ads.b.a().e(this);
        try {
            d.d(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // The wake lock is released on every pause so the screen isn't held on in the background;
        // onResume takes it again only when the preference asks for it.
        releaseWakeLock();
        gameView.setPaused(true);
        // Sound is muted on pause; onResume unmutes it only when the game isn't paused and the
        // mute preference is off.
        SoundManager.setMuted(true);
        org.fenveto.ads.b.a().d(this);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        org.fenveto.ads.b.a().c(this);
        d.a();
        if (Preferences.isUsingWakeLock()) acquireWakeLock();

        // If the game itself was paused, the view resumes but the game pause is applied again and
        // sound stays muted, so the player comes back to a paused game. Otherwise sound is
        // restored unless the user muted it.
        if (gameView.getGameThread().isGamePaused())
        {
            gameView.setPaused(false);
            gameView.getGameThread().setGamePaused(true);
        }
        else
        {
            gameView.setPaused(false);
            if (!Preferences.isMuteSound()) SoundManager.setMuted(false);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // Returns true with no items so the menu can open at all; the items are built each time in
        // onPrepareOptionsMenu.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        // This runs every time the menu is shown, so clearing first stops items from piling up.
        menu.clear();
        final int state = gameView.getGameThread().getMode();
        final boolean paused = gameView.getGameThread().isPaused();

        // The toggle item reads Resume with a play icon while the thread reports paused, and Pause
        // with a pause icon otherwise.
        String play = paused ? "Resume" : "Pause";
        int iconId = paused ? R.drawable.menu_icon_play : R.drawable.menu_icon_pause;

        // The play modes get the in-game items (save, pause/resume, abandon). Practice and game
        // over get load, credits, instructions and exit, and only practice offers the autosave.
        // Any other mode shows an empty menu.
        switch (state)
        {
            case GameThread.NEW_GAME:
            case GameThread.WAIT_FOR_SUBMIT:
            case GameThread.EVALUATE_SUBMIT:
            {
                if (Preferences.isInProgress()) menu.add(0, 8, 0, "Undo").setIcon(R.drawable.menu_icon_back); //Only put option if in progress
                menu.add(0, 6, 0, "Save Game").setIcon(R.drawable.menu_icon_save);
                menu.add(0, 5, 0, play).setIcon(iconId);
                menu.add(0, 4, 0, "Abandon Current Game").setIcon(R.drawable.menu_icon_stop);
                break;
            }
            case GameThread.PRACTICE_GAME:
            {
                // Each load item appears only when its saved data is non-null: the autosave props
                // for item 9 and the save game for item 7.
                if (Preferences.getAutosaveProps() != null) menu.add(0, 9, 0, "Resume From Autosave").setIcon(R.drawable.menu_icon_load);
                if (Preferences.getSaveGame() != null) menu.add(0, 7, 0, "Load Saved Game").setIcon(R.drawable.menu_icon_load);
                menu.add(0, 0, 0, "Credits").setIcon(R.drawable.menu_icon_heart);
                menu.add(0, 1, 0, "Instructions").setIcon(R.drawable.menu_icon_page);
                menu.add(0, 3, 0, "Exit").setIcon(R.drawable.menu_icon_stop);
                break;
            }
            case GameThread.GAME_OVER:
            {
                if (Preferences.getSaveGame() != null) menu.add(0, 7, 0, "Load Saved Game").setIcon(R.drawable.menu_icon_load);
                menu.add(0, 0, 0, "Credits").setIcon(R.drawable.menu_icon_heart);
                menu.add(0, 1, 0, "Instructions").setIcon(R.drawable.menu_icon_page);
                menu.add(0, 3, 0, "Exit").setIcon(R.drawable.menu_icon_stop);
                break;
            }
            default: {}
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Ids match those added in onPrepareOptionsMenu: 0 credits, 1 instructions, 3 exit, 4
        // abandon, 5 pause toggle, 6 save, 7 load, 8 undo and 9 autosave. Any other id returns
        // false so the platform can handle it.
        switch (item.getItemId())
        {
            case 7:
            {
                gameView.getGameThread().loadGame();
                break;
            }
            case 9:
            {
                gameView.getGameThread().resumeFromAutosave();
                showToast("Resumed From Autosave");
                break;
            }
            case 4:
            {
                // Pause is cleared before switching to GAME_OVER, so the abandoned game isn't left
                // paused.
                gameView.getGameThread().setGamePaused(false);
                gameView.getGameThread().setMode(GameThread.GAME_OVER);
                break;
            }
            case 5:
            {
                gameView.getGameThread().togglePause();
                break;
            }
            case 3:
            {
                finish();
                break;
            }
            case 6:
            {
                // saveGame returns the text that the toast shows.
                showToast(gameView.getGameThread().saveGame());
                break;
            }
            case 8:
            {
                gameView.getGameThread().undo();
                showToast("Undo");
                break;
            }
            case 0:
            {
                showCredits();
                break;
            }
            case 1:
            {
                showInstructions();
                break;
            }
            default:
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press is handled here; repeats from holding the key go straight to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            final int state = gameView.getGameThread().getMode();
            boolean isEventProcessed = false;

            // A paused game comes first: back only unpauses it, whatever the mode.
            if (gameView.getGameThread().isGamePaused())
            {
                gameView.getGameThread().togglePause();
                isEventProcessed = true;
            }
            else switch (state)
            {
                // NEW_GAME and WAIT_FOR_SUBMIT show an ad before the abandon dialog, while
                // EVALUATE_SUBMIT shows the dialog without one.
                case GameThread.NEW_GAME:
                {
                    showAd();
                    showAbandonDialog();
                    isEventProcessed = true;
                    break;
                }
                case GameThread.WAIT_FOR_SUBMIT:
                {
                    showAd();
                    showAbandonDialog();
                    isEventProcessed = true;
                    break;
                }
                case GameThread.EVALUATE_SUBMIT:
                {
                    showAbandonDialog();
                    isEventProcessed = true;
                    break;
                }
                case GameThread.GAME_OVER:
                {
                    showAd();
                    // In GAME_OVER, back returns to PRACTICE_GAME instead of leaving the activity.
                    gameView.getGameThread().setMode(GameThread.PRACTICE_GAME);
                    isEventProcessed = true;
                    break;
                }
                default: {}
            }

            // Modes not listed, such as PRACTICE_GAME, leave the flag false and fall through to
            // the platform's normal back handling.
            if (isEventProcessed) return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Re-creates the paints and pauses the game thread, leaving it for startGame to resume.
     */
    public void restartGame()
    {
        ScreenLayout.initPaints();
        gameView.pauseThread();
    }


    @Override
    protected void onStop()
    {
        super.onStop();
        d.c(this);
        org.fenveto.ads.b.a().b(this);
    }


    public void startGame()
    {
        gameView.resumeThread();
    }


    public void initGame()
    {
        gameView.stopThread();
    }


    /**
     * Dictionary setting 0 selects the Scrabble list, 1 Websters, and any other value both.
     * getDictionary returns null until this has run.
     */
    public void startLoading()
    {
        switch (Preferences.getDictionary())
        {
            case 0:
            {
                dictionary = new SowpodsWordListLoader();
                break;
            }
            case 1:
            {
                dictionary = new WebstersWordListLoader();
                break;
            }
            default:
            {
                dictionary = new SowpodsPlusWebstersWordListLoader();
                break;
            }
        }
    }


    public WordListLoader getDictionary()
    {
        return dictionary;
    }


    public void showCredits()
    {
        runOnUiThread(new ShowCreditsDialog(this));
    }


    public void showInstructions()
    {
        runOnUiThread(new ShowInstructionsDialog(this));
    }


    public void showResult(final String word, final HighScoreTable highScores, final int wordScore, final int position)
    {
        // Hands the word, the score table, the word's score and its position to
        // ShowNewHiscoreDialogRunnable, which runs on the UI thread.
        runOnUiThread(new ShowNewHiscoreDialogRunnable(this, word, highScores, wordScore, position));
    }


    public void showAbandonDialog()
    {
        runOnUiThread(new ShowAbandonDialog(this));
    }


    public void showToast(final String textToShow)
    {
        runOnUiThread(new ShowToast(this, toast, textToShow));
    }


    public void showNotAWord(final char[] input)
    {
        // Turns the typed letters into text on the shared toast; for example, input {'c','a','t'}
        // shows "Unknown word: cat".
        runOnUiThread(new ShowToast(this, toast, "Unknown word: " + String.valueOf(input)));
    }


    public void showAchievement(Achievement achievement)
    {
        runOnUiThread(new ShowAchievementToast(this, achievement));
    }


    public void showGameModes()
    {
        runOnUiThread(new ShowGameOverDialog(this));
    }

    public void showOptions()
    {
        runOnUiThread(new ShowWinDialog(this));
    }

    public void showSaveDialog()
    {
        runOnUiThread(new ShowSaveDialog(this));
    }

    public void showAd() {
        // If the boolean from the ads call is true, playRewardedAd runs; otherwise
        // loadInterstitial and preloadAd both run.
        if (org.fenveto.ads.b.a().c()) {
            playRewardedAd();
        } else {
            loadInterstitial();
            preloadAd();
        }
    }


    public int getAutosaveInterval()
    {
        return autosaveInterval;
    }


    /**
     * The value is stored as given, in milliseconds, with no check on zero or negative numbers.
     */
    public void setAutosaveInterval(int autosaveInterval)
    {
        this.autosaveInterval = autosaveInterval;
    }


    public void abandonGame()
    {
        // Switches straight to GAME_OVER. The menu's abandon item also clears the game pause
        // first, but this method leaves the pause as it is.
        gameView.getGameThread().setMode(GameThread.GAME_OVER);
    }


    public void acquireWakeLock()
    {
        synchronized (wakeLockMonitor)
        {
            // The null check means a lock is created and acquired only when none is held, so
            // repeated calls never stack locks that would each need a release.
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and SCREEN_BRIGHT
            // keeps it at full brightness.
            if (wakeLock == null)
            {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "WordDrop");
                wakeLock.acquire();
            }
        }
    }


    public void releaseWakeLock()
    {
        synchronized (wakeLockMonitor)
        {
            if (wakeLock != null)
            {
                wakeLock.release();
                // Clearing the field lets acquireWakeLock create a fresh lock next time and makes
                // a second release call do nothing.
                wakeLock = null;
            }
        }
    }
}
