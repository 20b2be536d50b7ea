/*
 * Runs the word game as a state machine on a drawing thread. step advances timers, applies any
 * pending state and runs the current state's step routine. draw renders the matching screen, and
 * handleTouchEvent turns touches into board actions or control-bar button presses. State changes
 * go only through setGameState, which records a pending state. step applies it under
 * pendingStateLock at the start of a frame, resets stateMillis and sets doStateInit so the new
 * state's step routine runs its one-time setup. Step routines write the shared fields (board,
 * score, timers, best and longest word, combo level), which drawing, saveGame and the achievement
 * checks read.
 */
package com.almera.worddrop.views;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.almera.worddrop.Board;
import com.almera.worddrop.GameGraphics;
import com.almera.worddrop.GameOverBoard;
import com.almera.worddrop.GameSounds;
import com.almera.worddrop.IntroBoard;
import com.almera.worddrop.LoadingScreenBoard;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.achievements.Achievement;
import com.almera.worddrop.dialogs.YourWordsDialog;
import com.almera.worddrop.gamemodes.GameMode;
import com.almera.worddrop.gamemodes.GameModes;
import com.almera.worddrop.particles.ParticleManager;
import com.almera.worddrop.particles.WordParticle;
import com.almera.worddrop.util.FunkyTextRenderer;
import com.almera.worddrop.util.PointPool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * This is the central logic for the entire game.
 */
public class WordDropThread extends BaseSurfaceViewThread {
	
	/**
	 * In untimed games an ad refresh is requested at each 10th whole minute of game time, and only
	 * if more than 9 minutes have passed since the last refresh.
	 */
	private static final int UNTIMED_GAME_AD_REFRESH_PERIOD = 10;
	
	/**
	 * Button ids equal the index computed as x / (CONTROL_BAR_WIDTH / 3), so 0, 1 and 2 are the
	 * left, middle and right thirds; -1 means no button is held.
	 */
	private static final int CONTROL_BUTTON_NONE = -1;
	private static final int CONTROL_BUTTON_LEFT = 0;
	private static final int CONTROL_BUTTON_MIDDLE = 1;
	private static final int CONTROL_BUTTON_RIGHT = 2;
	private WordDropView parent;
	/**
	 * Reused every frame by the drawing code so that drawing allocates no new rectangles.
	 */
	Rect scoreDigitRect = new Rect();
	Rect controlBarButtonRect = new Rect();
	Rect addWispsRect = new Rect();
	/**
	 * Values stored in state and pendingState; pendingState uses -1 to mean no change is waiting.
	 */
	public static final int STATE_LOADING_SCREEN = 0;
	public static final int STATE_SHOWING_INTRO = 1;
	public static final int STATE_STARTING_GAME = 2;
	public static final int STATE_MOVE_IN_PROGRESS = 3;
	public static final int STATE_MOVE_COMPLETE = 4;
	public static final int STATE_GAME_OVER = 5;
	public static final int STATE_LOADING_SAVE_GAME = 6;
	private ParticleManager particleManager;
	private Board board;
	private int state;
	/**
	 * Set when a pending state is applied; each state's step routine does its setup while this is
	 * true and then clears it, so setup runs once per entry.
	 */
	private boolean doStateInit;
	/**
	 * Milliseconds spent in the current state, reset to 0 on each state change; game over uses it
	 * to ignore the control bar for the first second.
	 */
	private int stateMillis;
	private String messageBarText;
	/**
	 * Written by setGameState from any caller and consumed by step; both sides hold
	 * pendingStateLock.
	 */
	private int pendingState = -1;
	private Object pendingStateLock = new Object();
	/**
	 * Counts down in timed modes; kept between 0 and the mode's getMaxTimeMillis by step and by
	 * the time-bonus clamp.
	 */
	private int playerTimeLeftMillis;
	private int playerScore;
	private int playerMoves;
	/**
	 * Grows only while a move state is active, so loading, intro, starting and game-over time is
	 * not counted.
	 */
	private int totalGameTime;
	private int bestWordScore;
	/**
	 * Both stay -1 until a word first becomes the best word; the index is whatever
	 * selectedWordContainsComboBonus returned for that word.
	 */
	private int bestWordComboBonusIndex;
	private int bestWordComboBonusLevel;
	/**
	 * Both words hold the raw tile letters, before any Q is expanded to QU, and stay null until
	 * the first accepted word of a game.
	 */
	private char[] bestWord;
	private char[] longestWord;
	/**
	 * Combo level drives both the score multiplier and the success sound; a discard resets it to
	 * 0.
	 */
	private int comboLevel;
	/**
	 * Accepted words in the form "WORD (score), WORD (score)", shown by the words dialog and
	 * stored in the save game.
	 */
	private StringBuffer submittedWordsBuffer;
	private int controlButtonDepressed;
	private WordParticle scoreWordParticle;
	private boolean isNewHighscore;
	/**
	 * userPaused is true once the pause has taken effect, and userPausePending is true from the
	 * request until the next draw carries it out.
	 */
	private boolean userPaused;
	private boolean userPausePending;
	private int millisSinceLastAd;
	/**
	 * Achievements not yet unlocked; filled from the social gaming network when loading starts and
	 * again at each game start.
	 */
	List<Achievement> lockedAchievementList = new ArrayList<Achievement>();
	/**
	 * Rolling window of at most 20 frame durations used to compute fps.
	 */
	private transient List<Integer> lastStepMilliseconds = new ArrayList<Integer>();
	private transient float fps;
	private transient DecimalFormat fpsDf = new DecimalFormat("00.00");
	/**
	 * Frames drawn since the control bar was marked dirty; drawControlBar paints only while this
	 * is below 2.
	 */
	private int cleanControlBarFrameCount=0;
	/**
	 * In timed modes the ticking sound plays once 10000 ms (10 seconds) or less remain.
	 */
	public static final int START_CLOCK_TICKING_TIME = 10000;

	/**
	 * The loading-screen state is only queued here and takes effect on the first step. The score
	 * particle lives 2000 ms and drifts upward at 20 * WIDTH_SCALE. It starts dead and is revived
	 * each time a word scores.
	 */
	public WordDropThread(WordDropView parent, SurfaceHolder surfaceHolder) {
		super(surfaceHolder);
		setName("WordDropThread");
		this.parent = parent;
		setGameState(STATE_LOADING_SCREEN);
		submittedWordsBuffer = new StringBuffer();
		particleManager = new ParticleManager();
		controlButtonDepressed = CONTROL_BUTTON_NONE;
		scoreWordParticle = new WordParticle();
		scoreWordParticle.setMaxAge(2000);
		scoreWordParticle.getVelocity().x = 0f;
		scoreWordParticle.getVelocity().y = -20 * UIConstants.WIDTH_SCALE;
		scoreWordParticle.setAlive(false);
	}
	
	/**
	 * Paint and speed are read again from UIConstants, and everything is marked dirty so the next
	 * draw uses the new theme. board is null until the first step runs.
	 */
	public void initForNewTheme() {
		scoreWordParticle.setPaint(UIConstants.SCORE_WORD_PARTICLE_PAINT);
		scoreWordParticle.getVelocity().y = -20 * UIConstants.WIDTH_SCALE;
		if (board!=null) {
			board.setDirty();
		}
		setControlBarDirty();
	}
	
	/**
	 * Going back to the loading screen makes stepLoading create a new word list loader and start
	 * loading again.
	 */
	public void initForNewDictionary() {
		setGameState(STATE_LOADING_SCREEN);
	}
	
	public void initForNewGameMode() {
		if (board!=null) {
			board.setDirty();
		}
	}
	
	@Override
	public void setPixelSize(int width, int height) {
		super.setPixelSize(width, height);
		particleManager.setPixelSize(width, height);
	}
	
	/**
	 * Each frame first averages the frame rate, then applies any pending state, advances particles
	 * and the current state, and finally runs the game clock. While a pause is pending, nothing
	 * after the fps update runs, so state, timers and particles stay frozen.
	 */
	@Override
	public void step(int milliseconds) {
		// Average fps over the window, for example 20 frames totalling 660 ms gives 1000 * 20 /
		// 660 ≈ 30.3. Float division means a total of 0 yields infinity rather than an exception.
		int maxSteps = 20;
		lastStepMilliseconds.add(milliseconds);
		if (lastStepMilliseconds.size() > maxSteps) {
			lastStepMilliseconds.remove(0);
		}
		int total = 0;
		for (int i = 0; i < lastStepMilliseconds.size(); i++) {
			total+=lastStepMilliseconds.get(i);
		}
		fps = (float)((1000f * (float)lastStepMilliseconds.size()) / (float)total);
		
		if (!userPausePending) {
			synchronized (pendingStateLock) {
				//if we have a pending state change, make the change then reset pending state
				if (pendingState != -1) {
					// Applying the change here means states switch only between frames on this
					// thread, never while a step routine or a draw is running.
					state = pendingState;
					stateMillis = 0;
					doStateInit = true;
					pendingState = -1;
					
					//redraw the control bar for the new state
					setControlBarDirty();
				}
			}
			// stateMillis counts the frame in which the new state was applied, so it is never 0
			// inside a step routine.
			stateMillis+=milliseconds;
			particleManager.step(milliseconds);
			if (scoreWordParticle.isAlive()) {
				scoreWordParticle.step(milliseconds);
			}
			switch (state) {
				
				case STATE_LOADING_SCREEN:
					stepLoading(milliseconds);
					break;
					
				case STATE_SHOWING_INTRO:
					stepIntro(milliseconds);
					break;
					
				case STATE_STARTING_GAME:
					stepGameStart(milliseconds);
					break;
		
				case STATE_MOVE_IN_PROGRESS:
					stepMoveInProgress(milliseconds);
					break;
		
				case STATE_MOVE_COMPLETE:
					stepMoveComplete(milliseconds);
					break;
		
				case STATE_GAME_OVER:
					stepGameOver(milliseconds);
					break;
					
				case STATE_LOADING_SAVE_GAME:
					stepLoadingSaveGame(milliseconds);
					break;
			}
			// The clock runs only in the two move states, so building the board or showing game
			// over costs no player time.
			if (gameInProgress()) {
				totalGameTime += milliseconds;
				if (Preferences.getGameMode().isTimed()) {
					playerTimeLeftMillis -= milliseconds;
					// Time running out only queues game over, so the current frame still finishes
					// in the move state with the clock at 0.
					if (playerTimeLeftMillis <= 0) {
						playerTimeLeftMillis = 0;
						setGameState(STATE_GAME_OVER);
						GameSounds.stopTickingSound();
					} else {
						// The ticking sound starts at or below 10 s and stops again if a time
						// bonus lifts the clock back above 10 s.
						if (playerTimeLeftMillis <= START_CLOCK_TICKING_TIME) {
							GameSounds.playTickingSound();
						} else if (playerTimeLeftMillis > START_CLOCK_TICKING_TIME) {
							GameSounds.stopTickingSound();
						}
					}
				} else {
					millisSinceLastAd+=milliseconds;
					// A whole-minute boundary is detected by comparing minutes before and after
					// this frame. For example, going from 599980 to 600013 ms gives 9 then 10. 10
					// % 10 is 0, so if millisSinceLastAd exceeds 540000 the ad is refreshed and
					// the counter reset.
					int minutesBefore = (totalGameTime-milliseconds)/60000;
					int minutesNow = totalGameTime/60000;
					if (minutesBefore!=minutesNow && ((minutesNow)%(UNTIMED_GAME_AD_REFRESH_PERIOD))==0 && millisSinceLastAd>60000*(UNTIMED_GAME_AD_REFRESH_PERIOD-1) ) {
						millisSinceLastAd=0;
						parent.getActivity().refreshAd();
					}
				}
			}
			GameSounds.step();
		}
	}
	
	/**
	 * A live score particle forces the board to redraw so the area it moves over is repainted. A
	 * pending pause draws the overlay on this frame and only then completes the pause, so the last
	 * frame shown is the paused screen.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (scoreWordParticle.isAlive()) {
			//need to register particle as dirty...
			board.setDirty();
		}
		switch (state) {
			
			case STATE_LOADING_SCREEN:
				drawLoading(canvas);
				break;
			
			case STATE_SHOWING_INTRO:
				drawIntro(canvas);
				break;
			
			case STATE_STARTING_GAME:
				drawGameStart(canvas);
				break;
				
			case STATE_MOVE_IN_PROGRESS:
				drawMoveInProgress(canvas);
				break;
				
			case STATE_MOVE_COMPLETE:
				drawMoveComplete(canvas);
				break;
				
			case STATE_GAME_OVER:
				drawGameOver(canvas);
				break;
				
			case STATE_LOADING_SAVE_GAME:
				drawLoadingSaveGame(canvas);
				break;
		}
		if (userPausePending) {
			canvas.drawRect(UIConstants.BOARD_BACKGROUND_RECT, UIConstants.PAUSED_PAINT);
			canvas.drawText(UIConstants.PAUSED_LABEL, UIConstants.PAUSED_LABEL_X, UIConstants.PAUSED_LABEL_Y, UIConstants.PAUSED_LABEL_PAINT);
			doUserPause();
		}
	}
	
	@Override
	public int getMillisPerFrame() {
		return 33; // ~30fps
	}
	
	/**
	 * The screen is split vertically into the score bar (y < SCORE_BAR_HEIGHT), the board, and the
	 * control bar below it. A touch below the control bar only releases any held button.
	 */
	public void handleTouchEvent(MotionEvent motionEvent) {
		int x = (int)motionEvent.getX();
		int y = (int)motionEvent.getY();
		if (y > UIConstants.CONTROL_BAR_RECT.bottom) {
			//the user has dragged their finger off the bottom of the screen
			setControlButtonDepressed(CONTROL_BUTTON_NONE);
		} else {
			// A down touch on the right half of the pro score bar toggles the pause. It is checked
			// before isPausedByUser so that a paused game can still be resumed.
			if (UIConstants.USING_PRO_SCORE_BAR && gameStartingOrInProgress() && y < UIConstants.SCORE_BAR_HEIGHT && motionEvent.getAction() == MotionEvent.ACTION_DOWN && x > UIConstants.WIDTH/2) {
				userRequestPauseToggle();
			}
			if (!isPausedByUser()) {
				// A down touch on the left half of the pro score bar flips the saved mute setting
				// and pauses or resumes game sounds to match.
				if (UIConstants.USING_PRO_SCORE_BAR && gameStartingOrInProgress() && y < UIConstants.SCORE_BAR_HEIGHT && motionEvent.getAction() == MotionEvent.ACTION_DOWN && x < UIConstants.WIDTH/2) {
					//mute/unmute touch
					boolean nowMuted = !Preferences.isMuteSound();
					Preferences.setMuteSound(nowMuted);
					if (nowMuted) {
						GameSounds.setPaused(true);
					} else {
						GameSounds.setPaused(false);
					}
				}
				switch (state) {
					
					case STATE_SHOWING_INTRO:
						//look for touches within the board area
						if (y>=UIConstants.SCORE_BAR_HEIGHT && y<=(UIConstants.SCORE_BAR_HEIGHT+UIConstants.BOARD_HEIGHT)) {
							setControlButtonDepressed(CONTROL_BUTTON_NONE);
							//let the social gaming network handle the touch first
							boolean handled = Preferences.getSocialGamingNetwork().handleIntroMotionEvent(motionEvent, parent.getActivity());
							if (!handled) {
								particleManager.addWisps(x, y, 5);
							}
						} else if (y>UIConstants.SCORE_BAR_HEIGHT+UIConstants.BOARD_HEIGHT) {
							// With CONTROL_BAR_WIDTH 480 each button is 160 px wide, so x = 170
							// gives 1, the middle button.
							int controlButton = x / (UIConstants.CONTROL_BAR_WIDTH / 3);
							if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
								setControlButtonDepressed(controlButton);
							} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
								// A button acts only when the up touch lands on the same button
								// that received the down touch, so sliding off a button cancels
								// it.
								if (controlButton == CONTROL_BUTTON_LEFT && controlButtonDepressed == CONTROL_BUTTON_LEFT) {
									parent.getActivity().showGameModesDialog();
								} else if (controlButton == CONTROL_BUTTON_MIDDLE && controlButtonDepressed == CONTROL_BUTTON_MIDDLE) {
									parent.getActivity().showOptionsDialog();
								} else if (controlButton == CONTROL_BUTTON_RIGHT && controlButtonDepressed == CONTROL_BUTTON_RIGHT) {
									setGameState(STATE_STARTING_GAME);
								}
								setControlButtonDepressed(CONTROL_BUTTON_NONE);
							}
						}
						break;
						
					case STATE_MOVE_IN_PROGRESS:
						if (y>=UIConstants.SCORE_BAR_HEIGHT && y<=(UIConstants.SCORE_BAR_HEIGHT+UIConstants.BOARD_HEIGHT)) {
							setControlButtonDepressed(CONTROL_BUTTON_NONE);
							board.handleTouchEvent(motionEvent);
						} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && board.getSelectionMode() == 0){
							board.completeSelection();
						} else if (motionEvent.getY()>UIConstants.SCORE_BAR_HEIGHT+UIConstants.BOARD_HEIGHT) {
							int controlButton = x / (UIConstants.CONTROL_BAR_WIDTH / 3);
							if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
								setControlButtonDepressed(controlButton);
							} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
								// Discard and shuffle each consume a move by going to the
								// move-complete state. Discard also resets the combo. Submit only
								// completes the selection, and the move-complete state follows
								// from stepMoveInProgress.
								if (controlButton == CONTROL_BUTTON_LEFT && controlButtonDepressed == CONTROL_BUTTON_LEFT) {
									board.deselectLetters();
									board.discard();
									comboLevel = 0;
									setGameState(STATE_MOVE_COMPLETE);
								} else if (controlButton == CONTROL_BUTTON_MIDDLE && controlButtonDepressed == CONTROL_BUTTON_MIDDLE) {
									board.deselectLetters();
									board.shuffle();
									setGameState(STATE_MOVE_COMPLETE);
								} else if (controlButton == CONTROL_BUTTON_RIGHT && controlButtonDepressed == CONTROL_BUTTON_RIGHT) {
									if (board.isSelectionStarted()) {
										board.completeSelection();
									}
								}
								setControlButtonDepressed(CONTROL_BUTTON_NONE);
							}
						}
						break;
						
					case STATE_GAME_OVER:
						//look for touches within the game board
						if (y>=UIConstants.SCORE_BAR_HEIGHT && y<=(UIConstants.SCORE_BAR_HEIGHT+UIConstants.BOARD_HEIGHT)) {
							setControlButtonDepressed(CONTROL_BUTTON_NONE);
							//let the social gaming network handle the touch first
							boolean handled = Preferences.getSocialGamingNetwork().handleGameOverMotionEvent(motionEvent, parent.getActivity());
							if (!handled) {
								particleManager.addWisps(x, y, 5);
							}
						} else if (y>UIConstants.SCORE_BAR_HEIGHT+UIConstants.BOARD_HEIGHT) {
							// During the first 1000 ms of game over, control-bar touches only
							// clear the pressed button.
							if (stateMillis<1000) {
								//require 1 second to elapse before user clicks control bar
								setControlButtonDepressed(CONTROL_BUTTON_NONE);
							} else {
								int controlButton = x / (UIConstants.CONTROL_BAR_WIDTH / 3);
								if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
									setControlButtonDepressed(controlButton);
								} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
									if (controlButton == CONTROL_BUTTON_LEFT && controlButtonDepressed == CONTROL_BUTTON_LEFT) {
										// The left button goes back to the intro, whichever of its
										// two icons drawControlBar shows.
										setGameState(STATE_SHOWING_INTRO);
									} else if (controlButton == CONTROL_BUTTON_MIDDLE && controlButtonDepressed == CONTROL_BUTTON_MIDDLE) {
										YourWordsDialog yourWordsDialog = new YourWordsDialog(parent.getActivity(), submittedWordsBuffer.toString());
										yourWordsDialog.show();
									} else if (controlButton == CONTROL_BUTTON_RIGHT && controlButtonDepressed == CONTROL_BUTTON_RIGHT) {
										setGameState(STATE_STARTING_GAME);
									}
									setControlButtonDepressed(CONTROL_BUTTON_NONE);
								}
							}
						}
						break;
				}
			}
		}
	}
	
	/**
	 * Only records the request, so it can be called from the touch or activity thread. If it is
	 * called twice before the next step, the second state wins.
	 */
	public void setGameState(int state) {
		synchronized (pendingStateLock) {
			pendingState = state;
		}
	}
	
	public int getGameState() {
		return state;
	}
	
	/**
	 * The first frame builds a loading board, starts loading the word list and fetches locked
	 * achievements. After that the board animates until it settles while loading runs. Once
	 * loading is done, a full board has its selected letters removed; when the board is no longer
	 * full the intro is queued.
	 */
	private void stepLoading(int milliseconds) {
		if (doStateInit) {
			board = new LoadingScreenBoard();
			board.fill();
			board.setParticleManager(particleManager);
			//start loading the word list
			parent.getActivity().createWordListLoader();
			parent.getActivity().getWordListLoader().startLoad(parent.getActivity());
			//start with no message
			setMessageBarText("");
			Preferences.getSocialGamingNetwork().getLockedAchievements(lockedAchievementList);
			doStateInit = false;
		}
		
		if (parent.getActivity().getWordListLoader().isLoadingComplete()) {
			if (board.isFull()) {
				board.removeSelectedLetters();
			} else {
				setGameState(WordDropThread.STATE_SHOWING_INTRO);
			}
		} else {
			if (!board.isSettled()) {
				board.step(milliseconds);
			}
		}
	}

	/**
	 * The whole board is redrawn every frame here. The progress line grows with the loader's
	 * fraction, so 0.5 draws half of LOADING_BAR_LENGTH, and the time-bar drawable is painted over
	 * it as a cover.
	 */
	private void drawLoading(Canvas canvas) {
		if (canvas != null) {
			//redraw the whole board every frame
			board.setDirty();
			board.draw(canvas);
			drawScoreBar(canvas);
			float proportion = parent.getActivity().getWordListLoader().fractionComplete();
			canvas.drawLine(UIConstants.LOADING_BAR_X, UIConstants.LOADING_BAR_Y, UIConstants.LOADING_BAR_X + UIConstants.LOADING_BAR_LENGTH * proportion, UIConstants.LOADING_BAR_Y, UIConstants.LOADING_BAR_PAINT);
			GameGraphics.timeBar.setBounds(UIConstants.LOADING_BAR_COVER_RECT);
			GameGraphics.timeBar.draw(canvas);
			particleManager.draw(canvas);
			drawControlBar(canvas);
		}
	}

	/**
	 * Besides building the intro board, setup calls initForNewTheme so the score particle and
	 * control bar pick up the current theme whenever the intro starts.
	 */
	private void stepIntro(int milliseconds) {
		if (doStateInit) {
			board = new IntroBoard();
			board.fill();
			board.setParticleManager(particleManager);
			//start with no message
			setMessageBarText("");
			initForNewTheme();
			doStateInit = false;
		}
		
		if (!board.isSettled()) {
			board.step(milliseconds);
		}
	}
	
	/**
	 * The network overlay and instruction label are painted only if the board was not clean before
	 * or after its draw, that is, only on frames where the board repainted the area under them.
	 */
	private void drawIntro(Canvas canvas) {
		boolean wasDrawnCleanly = board.isDrawnCleanly();
		board.draw(canvas);
		if (!wasDrawnCleanly || !board.isDrawnCleanly()) {
			Preferences.getSocialGamingNetwork().drawIntro(canvas);
			FunkyTextRenderer.renderShadowText(canvas, UIConstants.MENU_FOR_INSTRUCTIONS_LABEL, (UIConstants.BOARD_WIDTH - UIConstants.MENU_FOR_INSTRUCTIONS_LABEL_WIDTH)/2, UIConstants.SCORE_BAR_HEIGHT + UIConstants.BOARD_HEIGHT - (int)(4*UIConstants.WIDTH_SCALE), UIConstants.MAIN_SMALL_LABELS_PAINT);
		}
		
		drawScoreBar(canvas);
		particleManager.draw(canvas);
		drawControlBar(canvas);
	}

	/**
	 * Setup resets every per-game statistic and the state of each locked achievement. The clock is
	 * set only once the new board has settled, so the fill animation does not use any of the
	 * player's time.
	 */
	private void stepGameStart(int milliseconds) {
		if (doStateInit) {
			board = new Board(Preferences.getBoardSize(), Preferences.getBoardSize());
			board.fill();
			board.setParticleManager(particleManager);
			playerScore = 0;
			playerMoves = 0;
			bestWordScore = 0;
			bestWordComboBonusIndex = -1;
			bestWordComboBonusLevel = -1;
			bestWord = null;
			longestWord = null;
			comboLevel = 0;
			submittedWordsBuffer = new StringBuffer();
			isNewHighscore = false;
			//start with no message
			setMessageBarText("");
			lockedAchievementList.clear();
			Preferences.getSocialGamingNetwork().getLockedAchievements(lockedAchievementList);
			//reset achievement state for the new game
			for (int i = 0; i < lockedAchievementList.size(); i++) {
				lockedAchievementList.get(i).clearState();
			}
			doStateInit = false;
		}
		
		if (board.isSettled()) {
			playerTimeLeftMillis = Preferences.getGameMode().getMaxTimeMillis();
			totalGameTime = 0;
			setGameState(STATE_MOVE_IN_PROGRESS);
		} else {
			board.step(milliseconds);
		}
	}

	private void drawGameStart(Canvas canvas) {
		board.draw(canvas);
		drawScoreBar(canvas);
		particleManager.draw(canvas);
		drawControlBar(canvas);
	}
	
	/**
	 * Waits for the board to report a finished selection, then queues the move-complete state,
	 * where the word is judged.
	 */
	private void stepMoveInProgress(int milliseconds) {
		if (doStateInit) {
			doStateInit = false;
		}
		
		if (board.isSelectionComplete()) {
			setGameState(STATE_MOVE_COMPLETE);
		}
	}
	
	private void drawMoveInProgress(Canvas canvas) {
		board.draw(canvas);
		drawScoreBar(canvas);
		particleManager.draw(canvas);
		drawScoreWordParticle(canvas);
		drawControlBar(canvas);
	}
	
	/**
	 * All word handling happens in the one-time setup; afterwards the state only waits for the
	 * board to settle before returning to play.
	 */
	private void stepMoveComplete(int milliseconds) {
		if (doStateInit) {
			char[] letters = board.getSelectedWord();
			
			//handle QU words
			char[] word = letters;
			// With Qu on, each Q tile is expanded to QU for the dictionary check and length rules;
			// for example, tiles QIT become QUIT, length 4.
			if (Preferences.isUsingQu()) {
				int numQUs = 0;
				for (int i = 0; i < word.length; i++) {
					if (word[i] == 'Q') {
						numQUs++;
					}
				}
				if (numQUs > 0) {
					char[] expandedWord = new char[word.length + numQUs];
					int index = 0;
					for (int i = 0; i < word.length; i++) {
						expandedWord[index] = word[i];
						index++;
						if (word[i] == 'Q') {
							expandedWord[index] = 'U';
							index++;
						}
					}
					word = expandedWord;
				}
			}

			// An empty selection skips all checks, and the state simply returns to play once the
			// board settles.
			if (word.length>0) {
				//check for word size
				if (word.length == 1 || (Preferences.isTwoLetterWordsDisallowed() && word.length==2)) {
					board.deselectLetters();
					GameSounds.playNotWord();
					parent.getActivity().showToast("Word too short!");
				} else {
					//check for word existence
					if (parent.getActivity().getWordListLoader().wordExists(word)) {
						// Only dictionary words count as moves and are added to the words list,
						// which stores the expanded form.
						playerMoves++;
						if (submittedWordsBuffer.length()>0) {
							submittedWordsBuffer.append(", ");
						}
						submittedWordsBuffer.append(word);
						
						// The score comes from the raw tile letters, not the expanded word.
						int wordScore = Preferences.getGameMode().getScore(letters);
						int comboBonusLetterIndex = board.selectedWordContainsComboBonus();
						// A word holding a combo bonus tile multiplies its score by comboLevel +
						// 1, capped at x5, and then raises the level. For example, level 2 gives
						// x3 and leaves the level at 3.
						if (comboBonusLetterIndex != -1) {
							if (comboLevel==1) {
								wordScore *= 2;
							} else if (comboLevel==2) {
								wordScore *= 3;
							} else if (comboLevel==3) {
								wordScore *= 4;
							} else if (comboLevel>=4) {
								wordScore *= 5;
							}
							comboLevel++;
						}
						
						playerScore += wordScore;
						
						submittedWordsBuffer.append(" (");
						submittedWordsBuffer.append(wordScore);
						submittedWordsBuffer.append(")");
						
						//check for best score
						if (wordScore > bestWordScore) {
							bestWordScore = wordScore;
							bestWordComboBonusIndex = comboBonusLetterIndex;
							bestWordComboBonusLevel = comboLevel;
							bestWord = letters;
						}
						
						//check for longest word
						// longestWord holds raw tiles, so with Qu on each 'Q' counts twice to match
						// the expanded length of the new word.
						int longestWordLength = longestWord == null ? 0 : longestWord.length;
						if (longestWord != null && Preferences.isUsingQu()) {
							for (int i=0; i<longestWord.length; i++) {
								if (longestWord[i] == 'Q') longestWordLength++;
							}
						}
						// The less-than-or-equal test lets a newer word of equal length replace
						// the longest word.
						if (longestWord == null || longestWordLength <= word.length) {
							longestWord = letters;
						}
						
						// The mode's time bonus depends on the word score and elapsed game time,
						// and the result is capped at the mode's maximum.
						int timeBonus = Preferences.getGameMode().getTimeBonus(wordScore, totalGameTime);
						playerTimeLeftMillis += timeBonus;
						if (playerTimeLeftMillis > Preferences.getGameMode().getMaxTimeMillis()) {
							playerTimeLeftMillis = Preferences.getGameMode().getMaxTimeMillis();
						}

						// comboLevel here already includes this word's increment, so the first
						// bonus word after a combo starts plays the level-2 sound.
						if (comboLevel == 0 || comboBonusLetterIndex == -1) {
							GameSounds.playGotWord1();
						} else {
							if (comboLevel==1) {
								GameSounds.playGotWord2();
							} else if (comboLevel==2) {
								GameSounds.playGotWord3();
							} else if (comboLevel==3) {
								GameSounds.playGotWord4();
							} else if (comboLevel>=4) {
								GameSounds.playGotWord5();
							}
						}
						
						//update combo level
						if (comboLevel > 0 && comboBonusLetterIndex==-1) {
							//combo broken
							comboLevel = 0;
						} else if (comboLevel==0 && word.length>3) {
							//any 4 letter or greater word increases combo level
							comboLevel++;
						}
						
						// The pooled Point is only used to place the "+score" particle at the
						// word's centre, and is returned right after.
						Point p = PointPool.getFromPool();
						board.getSelectedWordCentre(p);
						scoreWordParticle.init();
						scoreWordParticle.getPosition().x = p.x;
						scoreWordParticle.getPosition().y = p.y;
						scoreWordParticle.setWord("+"+wordScore);
						PointPool.returnToPool(p);
						
						// Removing, refilling and then setting the combo level and blocker count,
						// which grows with totalGameTime, lets the falling tiles animate until the
						// board settles.
						board.removeSelectedLetters();
						//write the new letters into the board
						board.fill();
						board.setComboLevel(comboLevel);
						board.setBlockerCount(Preferences.getGameMode().getBlockerCount(totalGameTime));
						if (UIConstants.USING_MESSAGE_BAR) {
							setMessageBarText(Preferences.getSocialGamingNetwork().getMessageForNewScore(playerScore));
						}
						
						//check for achievements
						for (int i=0;i<lockedAchievementList.size();i++) {
							Achievement a = lockedAchievementList.get(i);
							boolean justUnlocked = a.checkUnlocked(word, wordScore, playerScore, playerTimeLeftMillis, totalGameTime);
							if (justUnlocked) {
								Preferences.getSocialGamingNetwork().unlockAchievement(parent.getActivity(), a);
								// Stepping the index back after the removal keeps the next
								// achievement, which has shifted into slot i, from being skipped.
								lockedAchievementList.remove(i);
								i--;
							}
						}
					} else {
						board.deselectLetters();
						//play failure samples
						GameSounds.playNotWord();
						parent.getActivity().showInvalidWordToast(word);
					}
				}
			}
			doStateInit = false;
		}
		
		// Returning to play waits for the refill animation to finish.
		if (board.isSettled()) {
			setGameState(STATE_MOVE_IN_PROGRESS);
		} else {
			board.step(milliseconds);
		}
	}

	private void drawMoveComplete(Canvas canvas) {
		board.draw(canvas);
		drawScoreBar(canvas);
		particleManager.draw(canvas);
		drawScoreWordParticle(canvas);
		drawControlBar(canvas);
	}
	
	private void stepGameOver(int milliseconds) {
		if (doStateInit) {
			// Setup stops the ticking, plays the game-over sound unless the manufacturer string
			// matches the check, and replaces the play board with one that shows the best and
			// longest words.
			GameSounds.stopTickingSound();
			//no game over sound on archos devices
			if (Build.MANUFACTURER==null || (!Build.MANUFACTURER.contains("archos"))) {
				GameSounds.playGameOver();
			}
			board.discard();
			//show best word and longest word in game over board...
			board = new GameOverBoard(bestWord, bestWordComboBonusIndex, bestWordComboBonusLevel, longestWord);
			board.fill();
			board.setParticleManager(particleManager);
			// Whether the score is a new high score is evaluated before setScore submits it; the
			// result is acted on only after the board settles.
			isNewHighscore = Preferences.getSocialGamingNetwork().isNewHighscore(playerScore);
			//save high score to social gaming network
			Preferences.getSocialGamingNetwork().setScore(playerScore);
			if (UIConstants.USING_MESSAGE_BAR) {
				setMessageBarText(Preferences.getSocialGamingNetwork().getMessageForFinalScore(playerScore));
			}
			
			// Game-end achievements are checked on every locked entry without removing them; the
			// list is cleared and fetched again when the next game starts.
			parent.getActivity().refreshAd();
			
			//check for achievements
			for (int i=0;i<lockedAchievementList.size();i++) {
				Achievement a = lockedAchievementList.get(i);
				boolean justUnlocked = a.checkUnlockedGameOver(playerScore, totalGameTime);
				if (justUnlocked) {
					Preferences.getSocialGamingNetwork().unlockAchievement(parent.getActivity(), a);
				}
			}
			
			doStateInit = false;
		}
		// handleNewHighscore runs on the first settled frame only, because the flag is cleared
		// straight after.
		if (!board.isSettled()) {
			board.step(milliseconds);
		} else {
			if (isNewHighscore) {
				Preferences.getSocialGamingNetwork().handleNewHighscore(parent.getActivity(), playerScore);
				isNewHighscore = false;
			}
		}
	}

	private void drawGameOver(Canvas canvas) {
		boolean wasDrawnCleanly = board.isDrawnCleanly();
		board.draw(canvas);
		if (!wasDrawnCleanly || !board.isDrawnCleanly()) {
			Preferences.getSocialGamingNetwork().drawGameOver(canvas);
			//labels for best word and longest word
			int x = UIConstants.BOARD_WIDTH/10; 
			// Labels sit 27% and 47% of the board width below the score bar; with BOARD_WIDTH 480
			// that is 129 and 225 px.
			int y = UIConstants.SCORE_BAR_HEIGHT + UIConstants.BOARD_WIDTH * 27 / 100;
			if (bestWord != null) {
				FunkyTextRenderer.renderShadowText(canvas, "Best scoring word (" + bestWordScore + "):", x, y, UIConstants.MAIN_LABELS_PAINT);
			}
			y = UIConstants.SCORE_BAR_HEIGHT + UIConstants.BOARD_WIDTH * 47 / 100; 
			if (longestWord != null) {
				FunkyTextRenderer.renderShadowText(canvas, "Longest word:", x, y, UIConstants.MAIN_LABELS_PAINT);
			}
		}
		drawScoreBar(canvas);
		particleManager.draw(canvas);
		drawControlBar(canvas);
	}
	
	private void stepLoadingSaveGame(int milliseconds) {
		// The save game is read on every frame of this state, because the clock values are applied
		// only after the board settles.
		Properties p = Preferences.getSaveGame();
		if (doStateInit) {
			board = new Board(p);
			board.setParticleManager(particleManager);

			// Integer.parseInt throws NumberFormatException for a missing key. bestWord and
			// longestWord are optional because saveGame omits them when they are null.
			playerScore = Integer.parseInt(p.getProperty("playerScore"));
			playerMoves = Integer.parseInt(p.getProperty("playerMoves"));
			bestWordScore = Integer.parseInt(p.getProperty("bestWordScore"));
			bestWordComboBonusIndex = Integer.parseInt(p.getProperty("bestWordComboBonusIndex"));
			bestWordComboBonusLevel = Integer.parseInt(p.getProperty("bestWordComboBonusLevel"));
			if (p.getProperty("bestWord")!=null) {
				bestWord = p.getProperty("bestWord").toCharArray();
			} else {
				bestWord = null;
			}
			if (p.getProperty("longestWord")!=null) {
				longestWord = p.getProperty("longestWord").toCharArray();
			} else {
				longestWord = null;
			}
			comboLevel = Integer.parseInt(p.getProperty("comboLevel"));
			submittedWordsBuffer = new StringBuffer(p.getProperty("submittedWordsBuffer"));
			isNewHighscore = false;
			
			doStateInit = false;
		}
		
		// Restoring the clock only once the board has settled keeps the board animation from using
		// saved time.
		if (board.isSettled()) {
			playerTimeLeftMillis = Integer.parseInt(p.getProperty("playerTimeLeftMillis"));
			totalGameTime = Integer.parseInt(p.getProperty("totalGameTime"));
			setGameState(STATE_MOVE_IN_PROGRESS);
		} else {
			board.step(milliseconds);
		}
	}
	
	private void drawLoadingSaveGame(Canvas canvas) {
		board.draw(canvas);
		drawScoreBar(canvas);
		particleManager.draw(canvas);
		drawControlBar(canvas);
	}

	/**
	 * Draws the themed score bar and, during play or game over, the score digits and time bar. In
	 * pro mode during play it adds the mute and pause icons. When enabled, the fps counter is
	 * drawn in the middle.
	 */
	private void drawScoreBar(Canvas canvas) {
		Drawable scoreBar = Preferences.getTheme().getScoreBar();
		if (UIConstants.USING_PRO_SCORE_BAR) {
			scoreBar = Preferences.getTheme().getScoreBarPro();
		}
		scoreBar.setBounds(UIConstants.SCORE_BAR_RECT);
		scoreBar.draw(canvas);
		if (gameInProgress() || state==STATE_GAME_OVER) {
			boolean scoreOverflow = false;
			int displayScore = playerScore;
			// Scores above 999999 are shown as 999999, with an overflow glyph to the left of the
			// six digits.
			if (playerScore>999999) {
				scoreOverflow=true;
				displayScore = 999999;
			}
			String formattedScore = UIConstants.SCORE_DECIMAL_FORMAT.format(displayScore);
			int sx = UIConstants.WIDTH-UIConstants.SCORE_BAR_MARGIN_LEFT;
			int sy = UIConstants.SCORE_BAR_MARGIN_TOP;
			// Digits are laid out right to left from WIDTH - SCORE_BAR_MARGIN_LEFT, each slot
			// SCORE_DIGIT_SIZE + 1 wide, with character 5 of the formatted score rightmost.
			for (int i=5;i>=0;i--) {
				sx-=UIConstants.SCORE_DIGIT_SIZE + 1;
				scoreDigitRect.set(sx, sy, sx + UIConstants.SCORE_DIGIT_SIZE, sy + UIConstants.SCORE_DIGIT_SIZE);
				Drawable digit = GameGraphics.getDigit(formattedScore.charAt(i));
				digit.setBounds(scoreDigitRect);
				digit.draw(canvas);
			}
			if (scoreOverflow) {
				sx-=UIConstants.SCORE_DIGIT_SIZE + 1;
				scoreDigitRect.set(sx, sy, sx + UIConstants.SCORE_DIGIT_SIZE, sy + UIConstants.SCORE_DIGIT_SIZE);
				GameGraphics.scoreOverflow.setBounds(scoreDigitRect);
				GameGraphics.scoreOverflow.draw(canvas);
			}
			
			if (Preferences.getGameMode().isTimed()) {
				// The time line is scaled by the time left; for example, 30000 of 60000 ms draws
				// half of TIME_BAR_LENGTH. Untimed modes draw a full-length line in a separate
				// paint.
				float proportion = (float)playerTimeLeftMillis/(float)Preferences.getGameMode().getMaxTimeMillis();
				canvas.drawLine(UIConstants.TIME_BAR_X, UIConstants.TIME_BAR_Y, UIConstants.TIME_BAR_X + UIConstants.TIME_BAR_LENGTH * proportion, UIConstants.TIME_BAR_Y, UIConstants.TIME_BAR_PAINT);
			} else {
				canvas.drawLine(UIConstants.TIME_BAR_X, UIConstants.TIME_BAR_Y, UIConstants.TIME_BAR_X + UIConstants.TIME_BAR_LENGTH, UIConstants.TIME_BAR_Y, UIConstants.TIME_BAR_UNTIMED_GAME_PAINT);
			}
			GameGraphics.timeBar.setBounds(UIConstants.TIME_BAR_COVER_RECT);
			GameGraphics.timeBar.draw(canvas);
		}
		if (UIConstants.USING_PRO_SCORE_BAR && gameStartingOrInProgress()) {
			//drawing the pro features, mute button and pause button
			if (Preferences.isMuteSound()) {
				GameGraphics.speaker.setBounds(UIConstants.MUTE_RECT);
				GameGraphics.speaker.draw(canvas);
			} else {
				GameGraphics.speakerMute.setBounds(UIConstants.MUTE_RECT);
				GameGraphics.speakerMute.draw(canvas);
			}
			// The play icon shows from the moment a pause is requested, even before draw has
			// completed it.
			if (userPausePending||isPausedByUser()) {
				GameGraphics.play.setBounds(UIConstants.PAUSE_RECT);
				GameGraphics.play.draw(canvas);
			} else {
				GameGraphics.pause.setBounds(UIConstants.PAUSE_RECT);
				GameGraphics.pause.draw(canvas);
			}
		}
		if (Preferences.isFPSShowing()) {
			// The value line is drawn one pixel above the cover's bottom, and the "FPS=" prefix
			// one text height plus 2 px above that; both are centred on the screen width.
			int fpsPrefixWidth = (int)UIConstants.SCORE_BAR_FPS_PAINT.measureText("FPS=");
			String fpsText = fpsDf.format(fps);
			int fpsTextWidth = (int)UIConstants.SCORE_BAR_FPS_PAINT.measureText(fpsText);
			FunkyTextRenderer.renderShadowText(canvas, fpsText, (UIConstants.WIDTH-fpsTextWidth)/2, UIConstants.TIME_BAR_COVER_RECT.bottom - 1 , UIConstants.SCORE_BAR_FPS_PAINT);
			FunkyTextRenderer.renderShadowText(canvas, "FPS=", (UIConstants.WIDTH-fpsPrefixWidth)/2, ((UIConstants.TIME_BAR_COVER_RECT.bottom - (int)(UIConstants.SCORE_BAR_FPS_PAINT.getTextSize()) - 2)) , UIConstants.SCORE_BAR_FPS_PAINT);
		}
	}
	
	/**
	 * Paints the control bar only on the first two frames after it is marked dirty, using the
	 * background image for the held button.
	 */
	private void drawControlBar(Canvas canvas) {
		if (cleanControlBarFrameCount<2) {
			Drawable controlBar;
			switch (controlButtonDepressed) {
				case CONTROL_BUTTON_LEFT: controlBar = Preferences.getTheme().getControlBarLeft(); break;
				case CONTROL_BUTTON_MIDDLE: controlBar = Preferences.getTheme().getControlBarMiddle(); break;
				case CONTROL_BUTTON_RIGHT: controlBar = Preferences.getTheme().getControlBarRight(); break;
				default: controlBar = Preferences.getTheme().getControlBarNone(); break;
			}
			controlBar.setBounds(UIConstants.CONTROL_BAR_RECT);
			controlBar.draw(canvas);
			int controlBarLabelX,controlBarLabelY;
			int controlX, controlY;
			// Button centres fall at 1/6, 3/6 and 5/6 of the bar width, with separators at 2/6 and
			// 4/6; with width 480 that is centres 80, 240 and 400 and separators 160 and 320. Each
			// icon is a square whose side is half the bar height.
			int controlButtonWidthX2 = UIConstants.CONTROL_BAR_WIDTH / 6;
			int controlButtonHeightX2 = UIConstants.CONTROL_BAR_HEIGHT / 4;
			if (gameInProgress()) {
				controlX = controlButtonWidthX2;
				controlY = UIConstants.SCORE_BAR_HEIGHT + UIConstants.BOARD_HEIGHT + UIConstants.CONTROL_BAR_HEIGHT / 2 - (int)(5*UIConstants.WIDTH_SCALE);
				controlBarLabelY = controlY + controlButtonHeightX2 + (int)UIConstants.CONTROL_BAR_LABELS_PAINT.getTextSize() - (int)(2*UIConstants.WIDTH_SCALE);
				// The icon square is centred 5 * WIDTH_SCALE above the bar's middle, and the label
				// baseline sits one text size below the icon's bottom, less 2 * WIDTH_SCALE.
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				//discard button
				GameGraphics.discard.setBounds(controlBarButtonRect);
				GameGraphics.discard.draw(canvas);
				controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_DISCARD_WIDTH / 2);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_DISCARD, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
				//vertical control bar separator between discard and shuffle
				controlX += controlButtonWidthX2;
				// Each separator is two one-pixel lines side by side, at x - 1 and x, drawn with
				// the left and right paints.
				canvas.drawLine(controlX - 1, controlY - controlButtonHeightX2, controlX - 1, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_LEFT);
				canvas.drawLine(controlX, controlY - controlButtonHeightX2, controlX, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_RIGHT);
				//shuffle button
				controlX += controlButtonWidthX2;
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				GameGraphics.shuffle.setBounds(controlBarButtonRect);
				GameGraphics.shuffle.draw(canvas);
				controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_SHUFFLE_WIDTH / 2);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_SHUFFLE, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
				//vertical control bar separator between shuffle and submit
				controlX += controlButtonWidthX2;
				canvas.drawLine(controlX - 1, controlY - controlButtonHeightX2, controlX - 1, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_LEFT);
				canvas.drawLine(controlX, controlY - controlButtonHeightX2, controlX, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_RIGHT);
				//submit button
				controlX += controlButtonWidthX2;
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				GameGraphics.enter.setBounds(controlBarButtonRect);
				GameGraphics.enter.draw(canvas);
				controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_SUBMIT_WIDTH / 2);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_SUBMIT, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
	
			} else if (state == STATE_SHOWING_INTRO) {
				controlX = controlButtonWidthX2;
				controlY = UIConstants.SCORE_BAR_HEIGHT + UIConstants.BOARD_HEIGHT + UIConstants.CONTROL_BAR_HEIGHT / 2 - (int)(5*UIConstants.WIDTH_SCALE);
				controlBarLabelY = controlY + controlButtonHeightX2 + (int)UIConstants.CONTROL_BAR_LABELS_PAINT.getTextSize() - (int)(2*UIConstants.WIDTH_SCALE);
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				//mode button
				GameGraphics.gameMode.setBounds(controlBarButtonRect);
				GameGraphics.gameMode.draw(canvas);
				controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_GAME_MODES_WIDTH / 2);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_GAME_MODES, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
	
				//vertical control bar separator between game mode and settings
				controlX += controlButtonWidthX2;
				canvas.drawLine(controlX - 1, controlY - controlButtonHeightX2, controlX - 1, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_LEFT);
				canvas.drawLine(controlX, controlY - controlButtonHeightX2, controlX, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_RIGHT);
				//settings button
				controlX += controlButtonWidthX2;
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				GameGraphics.settings.setBounds(controlBarButtonRect);
				GameGraphics.settings.draw(canvas);
				controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_SETTINGS_WIDTH / 2);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_SETTINGS, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
	
				//vertical control bar separator between settings and play
				controlX += controlButtonWidthX2;
				canvas.drawLine(controlX - 1, controlY - controlButtonHeightX2, controlX - 1, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_LEFT);
				canvas.drawLine(controlX, controlY - controlButtonHeightX2, controlX, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_RIGHT);
				//play button
				controlX += controlButtonWidthX2;
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				GameGraphics.play.setBounds(controlBarButtonRect);
				GameGraphics.play.draw(canvas);
				controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_PLAY_WIDTH / 2);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_PLAY, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
			} else if (state == STATE_GAME_OVER) {
				controlX = controlButtonWidthX2;
				controlY = UIConstants.SCORE_BAR_HEIGHT + UIConstants.BOARD_HEIGHT + UIConstants.CONTROL_BAR_HEIGHT / 2 - (int)(5*UIConstants.WIDTH_SCALE);
				controlBarLabelY = controlY + controlButtonHeightX2 + (int)UIConstants.CONTROL_BAR_LABELS_PAINT.getTextSize() - (int)(2*UIConstants.WIDTH_SCALE);
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				// Signed-in players see a back icon and others a view-hiscores icon; the touch
				// handler sends both to the intro.
				if (Preferences.getSocialGamingNetwork().isPlayerLoggedIn()) {
					//back button
					GameGraphics.back.setBounds(controlBarButtonRect);
					GameGraphics.back.draw(canvas);
					controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_BACK_WIDTH / 2);
					FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_BACK, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
				} else {
					//view hiscores button
					GameGraphics.viewHiscores.setBounds(controlBarButtonRect);
					GameGraphics.viewHiscores.draw(canvas);
					controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_VIEW_HISCORES_WIDTH / 2);
					FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_VIEW_HISCORES, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
				}
	
				//vertical control bar separator between left button and your words
				controlX += controlButtonWidthX2;
				canvas.drawLine(controlX - 1, controlY - controlButtonHeightX2, controlX - 1, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_LEFT);
				canvas.drawLine(controlX, controlY - controlButtonHeightX2, controlX, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_RIGHT);
				//yourWords button
				controlX += controlButtonWidthX2;
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				GameGraphics.yourWords.setBounds(controlBarButtonRect);
				GameGraphics.yourWords.draw(canvas);
				controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_YOUR_WORDS_WIDTH / 2);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_YOUR_WORDS, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
	
				//vertical control bar separator between your words and replay
				controlX += controlButtonWidthX2;
				canvas.drawLine(controlX - 1, controlY - controlButtonHeightX2, controlX - 1, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_LEFT);
				canvas.drawLine(controlX, controlY - controlButtonHeightX2, controlX, controlBarLabelY, UIConstants.CONTROL_BAR_LINE_PAINT_RIGHT);
				//replay button
				controlX += controlButtonWidthX2;
				controlBarButtonRect.set(controlX - controlButtonHeightX2,
										controlY - controlButtonHeightX2, 
										controlX + controlButtonHeightX2, 
										controlY + controlButtonHeightX2);
				GameGraphics.play.setBounds(controlBarButtonRect);
				GameGraphics.play.draw(canvas);
				controlBarLabelX = controlX - (UIConstants.CONTROL_BAR_LABEL_REPLAY_WIDTH / 2);
				FunkyTextRenderer.renderShadowText(canvas, UIConstants.CONTROL_BAR_LABEL_REPLAY, controlBarLabelX, controlBarLabelY, UIConstants.CONTROL_BAR_LABELS_PAINT);
			}
			//drawing the message bar
			if (UIConstants.USING_MESSAGE_BAR) {
				// The message bar is repainted with the control bar, using the score bar drawable
				// as its background. Any text is centred in MESSAGE_BAR_WIDTH.
				Preferences.getTheme().getScoreBar().setBounds(UIConstants.MESSAGE_BAR_RECT);
				Preferences.getTheme().getScoreBar().draw(canvas);
				if (messageBarText != null && messageBarText.length()>0) {
					int messageWidth = (int)UIConstants.MESSAGE_BAR_PAINT.measureText(messageBarText);
					int indentX = (UIConstants.MESSAGE_BAR_WIDTH - messageWidth) / 2;
					FunkyTextRenderer.renderShadowText(canvas, messageBarText, indentX, UIConstants.MESSAGE_BAR_RECT.bottom - UIConstants.MESSAGE_BAR_MARGIN_BOTTOM, UIConstants.MESSAGE_BAR_PAINT);
				}
			}
			// Counting frames here means that after two draws the bar is skipped until
			// setControlBarDirty resets the count.
			cleanControlBarFrameCount++;
		}
	}
	
	private void drawScoreWordParticle(Canvas canvas) {
		if (scoreWordParticle.isAlive()) {
			scoreWordParticle.draw(canvas);
		}
	}
	
	/**
	 * True only for the two move states, the states in which the clock runs and the play buttons
	 * show.
	 */
	private boolean gameInProgress() {
		return state==STATE_MOVE_IN_PROGRESS || state==STATE_MOVE_COMPLETE;
	}

	/**
	 * Adds the starting state to the move states; the pro score bar's pause and mute touches and
	 * icons use this wider test.
	 */
	private boolean gameStartingOrInProgress() {
		return state==STATE_STARTING_GAME || state==STATE_MOVE_IN_PROGRESS || state==STATE_MOVE_COMPLETE;
	}
	
	/**
	 * A pause request only sets the pending flag, and draw completes it next frame. Resuming
	 * unpauses the thread and resumes sound only if not muted. It also marks the board dirty so
	 * the pause overlay is painted over.
	 */
	public void userRequestPause(boolean pause) {
		if (pause) {
			//the pause itself happens at the next draw
			userPausePending = true;
			userPaused = false;
		} else {
			//user request to unpause
			setPaused(false);
			if (!Preferences.isMuteSound()) {
				GameSounds.setPaused(false);
			}
			userPausePending = false;
			userPaused = false;
			board.setDirty();
		}
	}
	
	/**
	 * Called from draw after the overlay is painted; it stops the thread and sound and turns the
	 * pending request into the paused state.
	 */
	protected void doUserPause() {
		setPaused(true);
		GameSounds.setPaused(true);
		userPausePending = false;
		userPaused = true;
	}
	
	/**
	 * Uses userPaused, so a toggle made while a pause is still pending requests the pause again
	 * rather than resuming.
	 */
	public void userRequestPauseToggle() {
		userRequestPause(!isPausedByUser());
	}
	
	public boolean isPausedByUser() {
		return userPaused;
	}
	
	/**
	 * Stores the board's properties plus game mode name, clock and statistics under the keys that
	 * stepLoadingSaveGame and restoreGame read. A null best or longest word is left out, and any
	 * exception from storing becomes the returned "Save failed." text.
	 */
	public String saveGame() {
		String result = "Game Saved!";
		Properties p = board.getAsProperties();
		p.setProperty("gameModeName", Preferences.getGameMode().getName());
		p.setProperty("playerTimeLeftMillis", String.valueOf(playerTimeLeftMillis));
		p.setProperty("playerScore", String.valueOf(playerScore));
		p.setProperty("playerMoves", String.valueOf(playerMoves));
		p.setProperty("totalGameTime", String.valueOf(totalGameTime));
		p.setProperty("bestWordScore", String.valueOf(bestWordScore));
		p.setProperty("bestWordComboBonusIndex", String.valueOf(bestWordComboBonusIndex));
		p.setProperty("bestWordComboBonusLevel", String.valueOf(bestWordComboBonusLevel));
		if (bestWord != null) {
			p.setProperty("bestWord", String.valueOf(bestWord));
		}
		if (longestWord != null) {
			p.setProperty("longestWord", String.valueOf(longestWord));
		}
		p.setProperty("submittedWordsBuffer", submittedWordsBuffer.toString());
		p.setProperty("comboLevel", String.valueOf(comboLevel));
		try {
			Preferences.setSaveGame(p);
		} catch (Exception e) {
			result = "Save failed.";
		}
		return result;
	}
	
	/**
	 * Restores the game mode and board size from the save game, then loads it.
	 */
	public void restoreGame() {
		// Does nothing when there is no save. The board size comes from the save's width key, and
		// the loading state is queued for the next step.
		Properties p = Preferences.getSaveGame();
		if (p!=null) {
			GameMode gameMode = GameModes.getByName(p.getProperty("gameModeName"));
			Preferences.setGameMode(gameMode);
			Preferences.setBoardSize(Integer.parseInt(p.getProperty("width")));
			setGameState(STATE_LOADING_SAVE_GAME);
		}
	}
	
	/**
	 * Resets the control bar counter and marks the board dirty when one exists, so the next draws
	 * repaint everything.
	 */
	public void setDirty() {
		setControlBarDirty();
		if (board!=null) {
			board.setDirty();
		}
	}
	
	public void setControlBarDirty() {
		cleanControlBarFrameCount = 0;
	}
	
	/**
	 * Redraws only when the held button actually changes, so repeated move events over the same
	 * button do not repaint the bar.
	 */
	public void setControlButtonDepressed(int controlButton) {
		if (controlButtonDepressed != controlButton) {
			controlButtonDepressed = controlButton;
			setControlBarDirty();
		}
	}
	
	/**
	 * Message text is painted as part of the control bar, so changing it marks the bar dirty.
	 */
	public void setMessageBarText(String messageBarText) {
		this.messageBarText = messageBarText;
		setControlBarDirty();
	}
}
