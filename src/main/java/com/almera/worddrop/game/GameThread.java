/*
 * Runs a tile word game as a mode state machine on top of RenderThread. update applies any pending
 * mode request, advances particles and the floating score, runs the current mode's step, charges
 * elapsed time to the game clock, and draw paints the same mode. setMode only records a request
 * under a lock; update swaps it in at the start of a frame and sets needsInit, so each mode step
 * does its setup on its first frame and mostly animates the board after that. Touches from onTouch
 * press footer segments or mark the board's chain ready, and submitWord scores that chain against
 * the dictionary with combo multipliers, time bonuses and achievements. Three snapshots share the
 * same property keys: the explicit save (saveGame, loadGame, RESTORE_GAME), the temp save written
 * before each move for undo (autoSave, undo, LOAD_SAVED_GAME) and the optional backup
 * (autoSaveIfEnabled, resumeFromAutosave, RESUME_GAME).
 */
package com.almera.worddrop.game;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.almera.worddrop.GameBitmaps;
import com.almera.worddrop.GameOverBoard;
import com.almera.worddrop.LetterBoard;
import com.almera.worddrop.LoadingBoard;
import com.almera.worddrop.Preferences;
import com.almera.worddrop.SoundManager;
import com.almera.worddrop.TitleBoard;
import com.almera.worddrop.achievement.Achievement;
import com.almera.worddrop.difficulty.Difficulties;
import com.almera.worddrop.dialogs.WordListDialog;
import com.almera.worddrop.particle.ParticleEmitter;
import com.almera.worddrop.particle.TextParticle;
import com.almera.worddrop.util.LetterIndex;
import com.almera.worddrop.util.PointPool;
import com.almera.worddrop.util.TextRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Game loop thread: update advances the current mode and draw renders it, while touches arrive
 * through onTouch. Every mode has a matching update and draw method.
 */
public class GameThread extends RenderThread {
	/**
	 * Number of recent frame durations averaged for the FPS readout; twenty frames of 33 ms each
	 * give 1000 * 20 / 660, about 30.3.
	 */
	private static final int FRAME_TIME_ESTIMATES = 20;
	
	/**
	 * Mode codes are compared only by value in the switches and stored in pendingMode, where -1
	 * means no request, so no mode may use -1.
	 */
	public static final int INITIALIZING = 0;
	public static final int NEW_GAME = 2;
	public static final int WAIT_FOR_SUBMIT = 3;
	public static final int EVALUATE_SUBMIT = 4;
	public static final int GAME_OVER = 5;
	public static final int RESTORE_GAME = 6;
	public static final int PRACTICE_GAME = 1;
	public static final int LOAD_SAVED_GAME = 7;
	public static final int RESUME_GAME = 8;
	/**
	 * Only update assigns this, copying pendingMode at the start of a frame; update, draw,
	 * onTouch, drawHud and drawButtons all read it.
	 */
	private int mode;
	/**
	 * Set when update swaps in a new mode; each mode step runs its setup block while it is true
	 * and then clears it.
	 */
	private boolean needsInit;
	
	/**
	 * Milliseconds spent in the current mode, reset to 0 on each swap; GAME_OVER ignores footer
	 * taps until it reaches 1000.
	 */
	private int idleMillis;

	/**
	 * Counts down only while isScoring and the game mode is timed; update pins it to 0 when it
	 * runs out, and submitWord caps it at the mode's time limit after adding a bonus.
	 */
	private int timeLeftMillis;
	private int score;
	private int moves;
	/**
	 * Time spent in scoring modes, timed or not; it feeds the time bonus, the blocker level,
	 * achievements and the untimed h:mm:ss clock.
	 */
	private int totalTimeMillis;
	/**
	 * Stats of the highest scoring word; -1 in the two combo fields means no word yet, and all
	 * three go to GameOverBoard together with bestWord.
	 */
	private int bestWordScore;
	private int bestWordComboBonusIndex;
	private int bestWordComboLevel;
	/**
	 * Both words keep the chain letters as picked, without the U that submitWord adds after each
	 * Q.
	 */
	private char[] bestWord;
	private char[] longestWord;
	/**
	 * True after game over when the platform reports a high score; updateGameOver then calls
	 * startGame once the board has settled and clears it.
	 */
	private boolean bonusPending;
	/**
	 * While true, update skips every step, so no mode swap, timer or animation advances; draw
	 * paints the dim layer and then calls pause.
	 */
	private boolean showOverlay;
	/**
	 * Pressed footer segment 0 to 2, or -1 for none; drawButtons highlights it, and onTouch acts
	 * on ACTION_UP only when the release lands on the same segment as the press.
	 */
	private int selectedTab;

	private LetterBoard board;
	/**
	 * Comma separated word list with " (value)" after each scored word; it feeds WordListDialog
	 * and is saved as submittedWordsBuffer.
	 */
	private StringBuffer submittedWords;
	private GameView host;
	private transient float fps;
	/**
	 * Reused for every score digit and the overflow badge in drawHud, so no Rect is built per
	 * frame.
	 */
	Rect tileRect = new Rect();
	Rect boardRect = new Rect();
	private ParticleEmitter particles;
	/**
	 * Achievements not yet unlocked in this game; submitWord removes each one as it is earned so
	 * it unlocks at most once per game there, while updateGameOver checks the rest without
	 * removing them.
	 */
	List<Achievement> bonuses = new ArrayList<Achievement>();
	/**
	 * Rolling window of the last FRAME_TIME_ESTIMATES frame durations in milliseconds.
	 */
	private transient List<Integer> frameTimes = new ArrayList<Integer>();
	private transient DecimalFormat fpsFormat;
	private transient DecimalFormat timeFormat;
	private transient StringBuffer timeBuffer;
	/**
	 * Count of consecutive combo words; submitWord turns it into a score factor of 1 to 5, and
	 * board.setComboLevel receives it after each word.
	 */
	private int comboLevel;
	/**
	 * Floating "+value" text started at the chain centre after each scored word; update ages it,
	 * and only the waiting and submit modes draw it.
	 */
	private TextParticle scoreText;
	private String message;
	/**
	 * Requested next mode, -1 when none; setMode writes it and update reads and clears it, both
	 * only while holding lock.
	 */
	private int pendingMode = -1;
	private Object lock = new Object();
	/**
	 * True once the overlay frame has been drawn and pause has run; togglePause, onTouch and
	 * drawHud read it.
	 */
	private boolean gamePaused;

	/**
	 * Starts in INITIALIZING through a pending request, so the first update swaps it in with
	 * needsInit set. scoreText gets a negative y velocity, which moves it up the screen, and
	 * starts dead so nothing floats before the first word.
	 */
	public GameThread(GameView host, SurfaceHolder holder) {
		super(holder);
		setName("WordDropThread");
		this.host = host;
		fpsFormat = new DecimalFormat("00.00");
		timeFormat = new DecimalFormat("00");
		timeBuffer = new StringBuffer();
		setMode(INITIALIZING);
		submittedWords = new StringBuffer();
		particles = new ParticleEmitter();
		selectedTab = -1;
		
		scoreText = new TextParticle();
		scoreText.setLimit(2000);
		scoreText.getVelocity().x = 0;
		scoreText.getVelocity().y = -20 * ScreenLayout.scale;
		scoreText.setAlive(false);
	}
	
	/**
	 * Restores the paint and upward speed of the floating score; updatePractice calls it when the
	 * title board is built.
	 */
	public void resetScoreText() {
		scoreText.setPaint(ScreenLayout.whiteTextPaint);
		scoreText.getVelocity().y = -20 * ScreenLayout.scale;
	}
	
	/**
	 * Requests the loading mode again; its setup then builds a new loading board and restarts the
	 * dictionary load.
	 */
	public void resetMode() {
		setMode(INITIALIZING);
	}
	
	public void onIdle() {
		
	}
	
	/**
	 * particles needs the surface size too, so the new size goes to both.
	 */
	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		particles.setSize(width, height);
	}
	
	/**
	 * Called once per frame with the milliseconds since the last frame. Order matters: the pending
	 * mode is swapped in first, then particles and floating text age, then the mode step runs,
	 * then the clock is charged, then queued sounds play.
	 */
	@Override
	public void update(int elapsed) {
		// Add the newest duration and drop the oldest once the window exceeds FRAME_TIME_ESTIMATES
		// entries.
		frameTimes.add(elapsed);
		if (frameTimes.size() > FRAME_TIME_ESTIMATES) {
			frameTimes.remove(0);
		}
		int totalFrameTimes = 0;
		for (int i=0; i<frameTimes.size(); i++) {
			totalFrameTimes += frameTimes.get(i);
		}
		// Float division, so a window of all-zero durations gives Infinity rather than throwing.
		fps = 1000f * frameTimes.size() / totalFrameTimes;
		// The activity's autosave countdown drops by each frame's duration, even while the pause
		// overlay is up.
		host.getActivity().setAutosaveInterval(host.getActivity().getAutosaveInterval() - elapsed);

		// An overlay frame does nothing here, so no time is charged to the player for it.
		if (!showOverlay) {

			synchronized (lock) {
				// Swapping only at the start of a frame keeps mode fixed for the rest of update;
				// needsInit tells the new mode to run its setup.
				if (pendingMode != -1) {
					mode = pendingMode;
					idleMillis = 0;
					needsInit = true;
					pendingMode = -1;
				}
			}

			idleMillis += elapsed;
			particles.update(elapsed);
			if (scoreText.isAlive()) {
				scoreText.age(elapsed);
			}
			switch (mode) {
			case INITIALIZING:
				updateInitializing(elapsed);
				break;
			case PRACTICE_GAME:
				updatePractice(elapsed);
				break;
			case NEW_GAME:
				updateNewGame(elapsed);
				break;
			case WAIT_FOR_SUBMIT:
				updateWait(elapsed);
				break;
			case EVALUATE_SUBMIT:
				submitWord(elapsed);
				break;
			case GAME_OVER:
				updateGameOver(elapsed);
				break;
			case RESTORE_GAME:
				updateRestoreGame(elapsed);
				break;
			case LOAD_SAVED_GAME:
				updateSavedGame(elapsed);
				break;
			case RESUME_GAME:
				updateResume(elapsed);
				break;
			}
			// Time is charged only in WAIT_FOR_SUBMIT and EVALUATE_SUBMIT, so loading, a new board
			// falling or a restore cost nothing. This runs after the mode step, so a GAME_OVER
			// request here replaces any request that step made in the same frame, as pendingMode
			// keeps only the last one.
			if (isScoring()) {
				totalTimeMillis += elapsed;
				if (Preferences.getGameMode().isTimed()) {
					// Example: 10030 ms left and a 33 ms frame give 9997, which starts the warning
					// clock; once a time bonus lifts it above 10000 the clock stops.
					timeLeftMillis -= elapsed;
					if (timeLeftMillis <= 0) {
						timeLeftMillis = 0;
						setMode(GAME_OVER);
						SoundManager.stopClock();
					} else if (timeLeftMillis <= 10000) {
						SoundManager.startClock();
					} else if (timeLeftMillis > 10000) {
						SoundManager.stopClock();
					}
				}
			}

			// Sounds queued by this frame's step play here in one batch.
			SoundManager.playQueued();
		}
	}

	/**
	 * Paints the current mode; because mode changes only in update, draw shows the old mode until
	 * the next update swaps in a request.
	 */
	@Override
	public void draw(Canvas canvas) {
		switch (mode) {
		case INITIALIZING:
			drawInitializing(canvas);
			break;
		case PRACTICE_GAME:
			drawPractice(canvas);
			break;
		case NEW_GAME:
			drawNewGame(canvas);
			break;
		case WAIT_FOR_SUBMIT:
			drawWait(canvas);
			break;
		case EVALUATE_SUBMIT:
			drawSubmitWord(canvas);
			break;
		case GAME_OVER:
			drawGameOver(canvas);
			break;
		case RESTORE_GAME:
			drawRestoreGame(canvas);
			break;
		case LOAD_SAVED_GAME:
			drawSavedGame(canvas);
			break;
		case RESUME_GAME:
			drawResume(canvas);
			break;
		}
		// pause() clears showOverlay and sets gamePaused. So the dimmed "paused" layer is drawn for
		// exactly one frame before the thread pauses itself, and that frame is what stays on
		// screen.
		if (showOverlay) {
			canvas.drawRect(ScreenLayout.boardRect, ScreenLayout.dimPaint);
			canvas.drawText(ScreenLayout.pausedLabel, ScreenLayout.pausedX, ScreenLayout.pausedY, ScreenLayout.pausedTextPaint);
			pause();
		}
	}

	@Override
	public int getFrameDelay() {
		return 33;
	}

	/**
	 * Routes touches by vertical band: below the footer clears the pressed segment, the band from
	 * boardTop to boardTop + cellSize goes to the board or platform, and the area below that is
	 * the three-button footer. Segments are touchX / (boardFullWidth / 3); with boardFullWidth 480
	 * each is 160 px wide and x = 350 gives segment 2, while x = 480 or more gives 3, which no
	 * button matches.
	 */
	public void onTouch(MotionEvent event) {
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		if (touchY > ScreenLayout.footerRect.bottom) {
			setSelectedTab(-1);
		} else {
			if (ScreenLayout.tallScreen) {
				if (hasBoard()) {
					// Only ACTION_DOWN toggles, so a held or moving finger does not flip pause on
					// every event; this test sits before the pause gate so the play icon can
					// resume.
					if (ScreenLayout.topRightRect.contains(touchX, touchY) && event.getAction() == MotionEvent.ACTION_DOWN) {
						togglePause();
					}
				}
			}
			// While paused, every other touch is ignored, mute included.
			if (!isGamePaused()) {
				if (ScreenLayout.tallScreen) {
					if (hasBoard()) {
						if (ScreenLayout.topLeftRect.contains(touchX, touchY) && event.getAction() == MotionEvent.ACTION_DOWN) {
							// The preference and the SoundManager state flip together, so pause
							// and resume keep the choice.
							boolean shouldMute = !Preferences.isMuteSound();
							Preferences.setMuteSound(shouldMute);
							if (shouldMute) {
								SoundManager.setMuted(true);
							} else {
								SoundManager.setMuted(false);
							}
						}
					}
				}
				switch (mode) {
				case INITIALIZING:
					break;
				case PRACTICE_GAME:
					if (touchY >= ScreenLayout.boardTop && touchY <= ScreenLayout.boardTop + ScreenLayout.cellSize) {
						setSelectedTab(-1);
						// The platform gets first chance at board touches on the title screen;
						// when it does not take the event, five particles burst at the finger.
						if (!Preferences.getPlatform().onTouchEvent(event, host.getActivity())) {
							particles.spawnAt(touchX, touchY, 5);
						}
					} else if (touchY > ScreenLayout.boardTop + ScreenLayout.cellSize) {
						int segment = touchX / (ScreenLayout.boardFullWidth / 3);
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							setSelectedTab(segment);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							// A button fires only if press and release land on the same segment;
							// any release clears the highlight.
							if (segment == 0 && selectedTab == 0) {
								host.getActivity().showGameModes();
							} else if (segment == 1 && selectedTab == 1) {
								host.getActivity().showOptions();
							} else if (segment == 2 && selectedTab == 2) {
								setMode(NEW_GAME);
							}
							setSelectedTab(-1);
						}
					}
					break;
				case NEW_GAME:
					break;
				case WAIT_FOR_SUBMIT:
					if (touchY >= ScreenLayout.boardTop && touchY <= ScreenLayout.boardTop + ScreenLayout.cellSize) {
						setSelectedTab(-1);
						// Touches in the board band build the letter chain inside LetterBoard.
						board.onTouch(event);
					} else if (event.getAction() == MotionEvent.ACTION_MOVE && board.getDragMode() == 0) {
						board.setSubmitReady();
					} else if (event.getY() > ScreenLayout.boardTop + ScreenLayout.cellSize) {
						int segment = touchX / (ScreenLayout.boardFullWidth / 3);
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							setSelectedTab(segment);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							// Discard: autoSave first so undo can bring back the board as it was,
							// then clear the chain and board and reset the combo. EVALUATE_SUBMIT
							// then finds an empty chain, scores nothing and only animates until
							// the board settles.
							if (segment == 0 && selectedTab == 0) {
								autoSave();
								board.clearChain();
								board.clearBoard();
								comboLevel = 0;
								autoSaveIfEnabled();
								setMode(EVALUATE_SUBMIT);
							} else if (segment == 1 && selectedTab == 1) {
								// Shuffle follows the same path but keeps comboLevel;
								// dropRandomTiles changes the board and the submit step lets it
								// settle.
								autoSave();
								board.clearChain();
								board.dropRandomTiles();
								autoSaveIfEnabled();
								setMode(EVALUATE_SUBMIT);
							} else if (segment == 2 && selectedTab == 2) {
								// Submit with no chain does nothing.
								if (board.hasChain()) {
									board.setSubmitReady();
								}
							}
							setSelectedTab(-1);
						}
					}
					break;
				case EVALUATE_SUBMIT:
					break;
				case GAME_OVER:
					if (touchY >= ScreenLayout.boardTop && touchY <= ScreenLayout.boardTop + ScreenLayout.cellSize) {
						setSelectedTab(-1);
						if (!Preferences.getPlatform().onTouchDrag(event, host.getActivity())) {
							particles.spawnAt(touchX, touchY, 5);
						}
					} else if (touchY > ScreenLayout.boardTop + ScreenLayout.cellSize) {
						// For the first second of GAME_OVER, footer touches only clear the
						// highlight, so a tap from the last move cannot press a game-over button.
						if (idleMillis < 1000) {
							setSelectedTab(-1);
						} else {
							int segment = touchX / (ScreenLayout.boardFullWidth / 3);
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								setSelectedTab(segment);
							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								if (segment == 0 && selectedTab == 0) {
									// Shows the words and scores of the game just ended.
									new WordListDialog(host.getActivity(), submittedWords.toString()).show();
								} else if (segment == 1 && selectedTab == 1) {
									// The middle button has no action on this screen.
								} else if (segment == 2 && selectedTab == 2) {
									// Continue shows an ad through the activity and returns to the
									// title board.
									host.getActivity().showAd();
									setMode(PRACTICE_GAME);
								}
								setSelectedTab(-1);
							}
						}
					}
					break;
				case RESTORE_GAME:
					break;
				case LOAD_SAVED_GAME:
					break;
				case RESUME_GAME:
					break;
				}
			}
		}

	}
	
	/**
	 * This only records the request. The mode itself changes on the next update frame that runs
	 * without the overlay. Callers inside an update method still finish the current mode's step,
	 * and draw keeps drawing the old mode until then.
	 */
	public void setMode(int nextMode) {
		synchronized (lock) {
			pendingMode = nextMode;
		}
	}
	
	public int getMode() {
		return mode;
	}
	
	/**
	 * Setup builds the loading board, starts the dictionary load and fills bonuses. After that,
	 * each frame with loading complete submits the board's chain while the board still reports
	 * filled, and requests PRACTICE_GAME only once it no longer does; before loading completes the
	 * board just falls.
	 */
	private void updateInitializing(int elapsed) {
		if (needsInit) {
			board = new LoadingBoard();
			board.fillBoard();
			board.setListener(particles);
			host.getActivity().startLoading();
			host.getActivity().getDictionary().startLoad(host.getActivity());
			setMessage("");
			Preferences.getPlatform().loadAchievements(bonuses);
			needsInit = false;
		}
		if (host.getActivity().getDictionary().isLoadingComplete()) {
			if (board.isFilled()) board.submitChain();
			else setMode(PRACTICE_GAME);
		} else {
			if (!board.isSettled()) {
				board.animateFall(elapsed);
			}
		}
	}
	
	/**
	 * Only this draw step checks for a null canvas. The progress line spans fractionComplete times
	 * progressWidth, so 0.25 of a 200 px bar draws 50 px.
	 */
	private void drawInitializing(Canvas canvas) {
		if (canvas != null) {
			board.draw(canvas);
			drawHud(canvas);
			float loadProgress = host.getActivity().getDictionary().fractionComplete();
			canvas.drawLine(ScreenLayout.progressLeft, ScreenLayout.progressTop, ScreenLayout.progressLeft + (loadProgress * ScreenLayout.progressWidth), ScreenLayout.progressTop, ScreenLayout.progressPaint);
			GameBitmaps.time_bar.setBounds(ScreenLayout.centerRect);
			GameBitmaps.time_bar.draw(canvas);
			particles.draw(canvas);
			drawButtons(canvas);
		}
	}

	/**
	 * Builds the title board once and lets it fall; only the footer's Play button moves on from
	 * here.
	 */
	private void updatePractice(int elapsed) {
		if (needsInit) {
			board = new TitleBoard();
			board.fillBoard();
			board.setListener(particles);
			setMessage("");
			resetScoreText();
			needsInit = false;
		}
		if (!board.isSettled()) {
			board.animateFall(elapsed);
		}
	}
	
	private void drawPractice(Canvas canvas) {
		board.draw(canvas);
		Preferences.getPlatform().draw(canvas);
		drawHud(canvas);
		particles.draw(canvas);
		drawButtons(canvas);
	}
	
	/**
	 * Setup resets LetterIndex before building a square board from the board size preference,
	 * resets every per-game stat, and reloads and resets the achievements.
	 */
	private void updateNewGame(int elapsed) {
		if (needsInit) {
			LetterIndex.reset();
			board = new LetterBoard(Preferences.getBoardSize(), Preferences.getBoardSize());
			board.fillBoard();
			board.setListener(particles);

			// A fresh game starts with the full time limit; untimed modes still get the value, but
			// update never counts it down.
			timeLeftMillis = Preferences.getGameMode().getTimeLimit();
			totalTimeMillis = 0;
			score = 0;
			moves = 0;
			bestWordScore = 0;
			bestWordComboBonusIndex = -1;
			bestWordComboLevel = -1;
			bestWord = null;
			longestWord = null;
			comboLevel = 0;
			submittedWords = new StringBuffer();
			bonusPending = false;
			setMessage("");
			bonuses.clear();

			Preferences.getPlatform().loadAchievements(bonuses);
			for (int i=0; i<bonuses.size(); i++) {
				bonuses.get(i).reset();
			}
			
			// With in-progress cleared, undo does nothing until the first autoSave of
			// this game.
			Preferences.setInProgress(false);

			needsInit = false;
		}
		// The game becomes playable only after the new board settles; onTouch ignores NEW_GAME.
		if (board.isSettled()) {
			setMode(WAIT_FOR_SUBMIT);
		} else {
			board.animateFall(elapsed);
		}
	}
	
	private void drawNewGame(Canvas canvas) {
		board.draw(canvas);
		drawHud(canvas);
		particles.draw(canvas);
		drawButtons(canvas);
	}
	
	/**
	 * Waits for onTouch to mark the chain ready; meanwhile update keeps charging the clock.
	 */
	private void updateWait(int elapsed) {
		if (needsInit) {
			needsInit = false;
		}
		if (board.isSubmitReady()) {
			setMode(EVALUATE_SUBMIT);
		}
	}
	
	private void drawWait(Canvas canvas) {
		board.draw(canvas);
		drawHud(canvas);
		particles.draw(canvas);
		drawFloatingText(canvas);
		drawButtons(canvas);
	}

	/**
	 * Setup scores the chain on the first frame; later frames only animate until the board settles
	 * and then request WAIT_FOR_SUBMIT.
	 */
	private void submitWord(int elapsed) {
		if (needsInit) {
			char[] base = board.getChainLetters();
			char[] word;
			// With Qu on, each Q tile stands for QU: chain Q, I, T becomes QUIT, four letters, for
			// the length rules and the dictionary, while base keeps three letters for scoring and
			// for the stored best and longest words.
			if (Preferences.isUsingQu()) {
				int numQus = 0;
				for (int i=0; i<base.length; i++) {
					if (base[i] == 'Q') numQus++;
				}
				if (numQus > 0) {
					word = new char[base.length + numQus];
					int index = 0;
					for (int i=0; i<base.length; i++) {
						word[index] = base[i];
						index++;
						if (base[i] == 'Q') {
							word[index] = 'U';
							index++;
						} 
					}
				} else {
					word = base;
				}
			} else {
				word = base;
			}

			if (word.length > 0) {
				if (word.length == 1 || (Preferences.isTwoLetterWordsDisallowed() == true && word.length == 2)) {
					board.clearChain();
					SoundManager.queueNotWord();
					host.getActivity().showToast("Word too short!");
				} else {

					if (host.getActivity().getDictionary().wordExists(word)) {

						// The temp save is written before this word changes anything, so undo
						// returns to the board as it was before the word.
						autoSave();

						moves++;

						appendSubmitted(word);
						
						// Score comes from the base letters. When the board has a combo bonus, the
						// factor follows the level before this word: 0 gives 1, 1 gives 2, 2 gives
						// 3, 3 gives 4 and 4 or more gives 5. Example: level 2 and a base value of
						// 10 score 30 and raise the level to 3.
						int base_value = Preferences.getGameMode().getWordScore(base);
						int comboBonusIndex = board.indexOfComboBonus();
						int value;
						if (comboBonusIndex != -1) {
							int factor;
							if (comboLevel == 1) {
								factor = 2;
							} else if (comboLevel == 2) {
								factor = 3;
							} else if (comboLevel == 3) {
								factor = 4;
							} else if (comboLevel >= 4) {
								factor = 5;
							} else {
								factor = 1;
							}
							value = factor * base_value;
							comboLevel++;
						} else {
							value = base_value;
						}
						score += value;
						// The value goes right after the word that appendSubmitted just added.
						submittedWords.append(" (").append(value).append(")");
						// Ties keep the earlier best word; bestWordComboLevel records the level
						// after this word's increment.
						if (value > bestWordScore) {
							bestWordScore = value;
							bestWordComboBonusIndex = comboBonusIndex;
							bestWordComboLevel = comboLevel;
							bestWord = base;
						}
						// The stored longest word is measured with each Q counted twice when Qu is
						// on, to match word, and a tie replaces it, so the later of two equal
						// words wins.
						if (longestWord == null) {
							longestWord = base;
						} else {
							int longestWordLength = longestWord.length;
							if (Preferences.isUsingQu()) {
								for (int i=0; i<longestWord.length; i++) {
									if (longestWord[i] == 'Q') longestWordLength++;
								}
							}
							if (longestWordLength <= word.length) {
								longestWord = base;
							}
						}

						// Untimed modes report Integer.MAX_VALUE as time left to the achievement
						// checks.
						int timeLeft = timeLeftMillis;
						if (Preferences.getGameMode().isTimed() == false) {
							timeLeft = Integer.MAX_VALUE;
						}
						
						// Stepping i back after a removal keeps the next achievement from being
						// skipped.
						for (int i=0; i<bonuses.size(); i++) {
							Achievement achievement = bonuses.get(i);
							if (achievement.isEarnedBy(word, value, score, timeLeft, totalTimeMillis, moves)) {
								Preferences.getPlatform().unlockAchievement(host.getActivity(), achievement);
								bonuses.remove(i);
								i--;
							}
						}
						// The bonus depends on the value and the game time, and the total is
						// capped: with a 90000 ms limit, 85000 ms left plus a 10000 ms bonus leave
						// 90000.
						timeLeftMillis += Preferences.getGameMode().getTimeBonus(value, totalTimeMillis);
						if (timeLeftMillis > Preferences.getGameMode().getTimeLimit()) {
							timeLeftMillis = Preferences.getGameMode().getTimeLimit();
						}
						
						// Sound follows the level after the increment, so the first combo word,
						// taking the level from 0 to 1, plays GotWord2; words without a combo
						// bonus play GotWord1.
						if (comboLevel == 0 || comboBonusIndex == -1) {
							SoundManager.queueGotWord1();
						} else if (comboLevel == 1) {
							SoundManager.queueGotWord2();
						} else if (comboLevel == 2) {
							SoundManager.queueGotWord3();
						} else if (comboLevel == 3) {
							SoundManager.queueGotWord4();
						} else if (comboLevel >= 4) {
							SoundManager.queueGotWord5();
						}

						// A word without a combo bonus breaks the run and sets the level to 0; at
						// level 0 a word of more than three letters, U included, starts it at 1.
						// Example: a five letter word at 0 sets 1, and a combo word next scores
						// double and sets 2.
						if (comboLevel > 0 && comboBonusIndex == -1) {
							comboLevel = 0;
						} else if (comboLevel == 0 && word.length > 3) {
							comboLevel++;
						}
						// The pooled point is only read here and goes back to the pool before the
						// board changes.
						Point tempPoint = PointPool.obtain();
						board.computeChainCenter(tempPoint);
						scoreText.reset();
						scoreText.getPosition().x = tempPoint.x;
						scoreText.getPosition().y = tempPoint.y;
						scoreText.setText("+" + value);
						PointPool.recycle(tempPoint);
						// The chain leaves the board first, new tiles fill in, then the board
						// learns the combo level and spawns blockers for the level reached at the
						// current game time.
						board.submitChain();
						board.fillBoard();
						board.setComboLevel(comboLevel);
						board.spawnBlockers(Preferences.getGameMode().getLevelForTime(totalTimeMillis));
						if (ScreenLayout.hasExtraRow) {
							setMessage(Preferences.getPlatform().getRankText(score));
						}
						// The backup is written after scoring, so resuming gives the game as it
						// stands after this word.
						autoSaveIfEnabled();
					} else {
						// A non-word clears the chain and changes nothing else: no move, score or
						// time.
						board.clearChain();
						SoundManager.queueNotWord();
						host.getActivity().showNotAWord(word);
					}
				}

			}

			needsInit = false;
		}
		if (board.isSettled()) {
			setMode(WAIT_FOR_SUBMIT);
		} else {
			board.animateFall(elapsed);
		}
	}
	
	private void drawSubmitWord(Canvas canvas) {
		board.draw(canvas);
		drawHud(canvas);
		particles.draw(canvas);
		drawFloatingText(canvas);
		drawButtons(canvas);
	}

	/**
	 * Setup clears the old board, builds a GameOverBoard from the best and longest words, checks
	 * for a high score, unlocks achievements earned at the final score and time, and clears the
	 * in-progress flag so undo has nothing to restore. Errors while clearing the autosave are
	 * dropped.
	 */
	private void updateGameOver(int elapsed) {
		if (needsInit) {
			SoundManager.stopClock();
			SoundManager.queueBonus();
			board.clearBoard();
			board = new GameOverBoard(bestWord, bestWordComboBonusIndex, bestWordComboLevel, longestWord);
			board.fillBoard();
			board.setListener(particles);
			
			bonusPending = Preferences.getPlatform().isHiscore(score);
			Preferences.getPlatform().onLevelChanged(score);
			if (ScreenLayout.hasExtraRow) {
				setMessage(Preferences.getPlatform().getCongratulationText(score));
			}
			
			for (int i=0; i<bonuses.size(); i++) {
				Achievement achievement = bonuses.get(i);
				if (achievement.isEarnedAt(score, totalTimeMillis)) {
					Preferences.getPlatform().unlockAchievement(host.getActivity(), achievement);
				}
			}
			
			Preferences.setInProgress(false);
			try {
				Preferences.clearAutosave();
			} catch (Exception e) {}

			needsInit = false;
		}
		// startGame runs once, after the final board has settled, and only for a high score.
		if (!board.isSettled()) {
			board.animateFall(elapsed);
		} else {
			if (bonusPending) {
				Preferences.getPlatform().startGame(host.getActivity(), score);
				bonusPending = false;
			}
		}
	}
	
	private void drawGameOver(Canvas canvas) {
		board.draw(canvas);
		Preferences.getPlatform().drawOverlay(canvas);
		// Label positions scale with boardWidth: at 400 px the padding is 40 and the two labels
		// sit 108 and 188 px below boardTop.
		int padding = ScreenLayout.boardWidth / 10;
		int labelY = ScreenLayout.boardTop + 27 * ScreenLayout.boardWidth / 100;
		if (bestWord != null) {
			TextRenderer.drawTextWithOutline(canvas, "Best scoring word (" + bestWordScore + "):", padding, labelY, ScreenLayout.bodyTextPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);
		}
		labelY = ScreenLayout.boardTop + 47 * ScreenLayout.boardWidth / 100;
		if (longestWord != null) {
			TextRenderer.drawTextWithOutline(canvas, "Longest word:", padding, labelY, ScreenLayout.bodyTextPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);
		}
		drawHud(canvas);
		particles.draw(canvas);
		drawButtons(canvas);
	}
	
	/**
	 * The saved properties are fetched on every frame of this mode. Each numeric key must be
	 * present, since Integer.parseInt(null) throws NumberFormatException, and the word list falls
	 * back to empty only on OutOfMemoryError. The timer fields are applied on the frame the board
	 * settles, just before WAIT_FOR_SUBMIT is requested.
	 */
	private void updateRestoreGame(int elapsed) {
		Properties props = Preferences.getSaveGame();
		if (needsInit) {
			board = new LetterBoard(props);
			board.setListener(particles);

			score = Integer.parseInt(props.getProperty("playerScore"));
			moves = Integer.parseInt(props.getProperty("playerMoves"));
			bestWordScore = Integer.parseInt(props.getProperty("bestWordScore"));
			bestWordComboBonusIndex = Integer.parseInt(props.getProperty("bestWordComboBonusIndex"));
			bestWordComboLevel = Integer.parseInt(props.getProperty("bestWordComboBonusLevel"));
			if (props.getProperty("bestWord") != null) bestWord = props.getProperty("bestWord").toCharArray();
			else bestWord = null;
			longestWord = props.getProperty("longestWord") != null ? props.getProperty("longestWord").toCharArray() : null;
			comboLevel = Integer.parseInt(props.getProperty("comboLevel"));
			try {
				submittedWords = new StringBuffer(props.getProperty("submittedWordsBuffer"));
			} catch (OutOfMemoryError e) {
				submittedWords = new StringBuffer();
			}

			bonusPending = false;
			bonuses.clear();

			Preferences.getPlatform().loadAchievements(bonuses);
			for (int i=0; i<bonuses.size(); i++) {
				bonuses.get(i).reset();
			}

			// LetterIndex is reset after the board has been built from the save.
			LetterIndex.reset();
			needsInit = false;
		}
		if (board.isSettled()) {
			timeLeftMillis = Integer.parseInt(props.getProperty("playerTimeLeftMillis"));
			totalTimeMillis = Integer.parseInt(props.getProperty("totalGameTime"));
			setMode(WAIT_FOR_SUBMIT);
		} else {
			board.animateFall(elapsed);
		}
	}
	
	private void drawRestoreGame(Canvas canvas) {
		board.draw(canvas);
		drawHud(canvas);
		particles.draw(canvas);
		drawButtons(canvas);
	}
	
	/**
	 * Same as updateRestoreGame, but reads the backup written by autoSaveIfEnabled.
	 */
	private void updateResume(int elapsed) {
		// The backup is read on every frame; as with the explicit save, the two timer fields are
		// set only on the frame the board settles.
		Properties props = Preferences.getAutosaveProps();
		if (needsInit) {
			board = new LetterBoard(props);
			board.setListener(particles);

			score = Integer.parseInt(props.getProperty("playerScore"));
			moves = Integer.parseInt(props.getProperty("playerMoves"));
			bestWordScore = Integer.parseInt(props.getProperty("bestWordScore"));
			bestWordComboBonusIndex = Integer.parseInt(props.getProperty("bestWordComboBonusIndex"));
			bestWordComboLevel = Integer.parseInt(props.getProperty("bestWordComboBonusLevel"));
			if (props.getProperty("bestWord") != null) bestWord = props.getProperty("bestWord").toCharArray();
			else bestWord = null;
			longestWord = props.getProperty("longestWord") != null ? props.getProperty("longestWord").toCharArray() : null;
			comboLevel = Integer.parseInt(props.getProperty("comboLevel"));
			try {
				submittedWords = new StringBuffer(props.getProperty("submittedWordsBuffer"));
			} catch (OutOfMemoryError e) {
				submittedWords = new StringBuffer();
			}

			bonusPending = false;
			bonuses.clear();

			Preferences.getPlatform().loadAchievements(bonuses);
			for (int i=0; i<bonuses.size(); i++) {
				bonuses.get(i).reset();
			}

			LetterIndex.reset();
			needsInit = false;
		}
		if (board.isSettled()) {
			timeLeftMillis = Integer.parseInt(props.getProperty("playerTimeLeftMillis"));
			totalTimeMillis = Integer.parseInt(props.getProperty("totalGameTime"));
			setMode(WAIT_FOR_SUBMIT);
		} else {
			board.animateFall(elapsed);
		}
	}
	
	private void drawResume(Canvas canvas) {
		board.draw(canvas);
		drawHud(canvas);
		particles.draw(canvas);
		drawButtons(canvas);
	}
	
	/**
	 * Same as updateRestoreGame, but reads the temp save written by autoSave and leaves LetterIndex as
	 * it is.
	 */
	private void updateSavedGame(int elapsed) {
		// The temp save is read on every frame of this mode; undo has already cleared in-progress,
		// so another undo needs a new autoSave first.
		Properties props = Preferences.getTempSave();
		if (needsInit) {
			board = new LetterBoard(props);
			board.setListener(particles);

			score = Integer.parseInt(props.getProperty("playerScore"));
			moves = Integer.parseInt(props.getProperty("playerMoves"));
			bestWordScore = Integer.parseInt(props.getProperty("bestWordScore"));
			bestWordComboBonusIndex = Integer.parseInt(props.getProperty("bestWordComboBonusIndex"));
			bestWordComboLevel = Integer.parseInt(props.getProperty("bestWordComboBonusLevel"));
			if (props.getProperty("bestWord") != null) bestWord = props.getProperty("bestWord").toCharArray();
			else bestWord = null;
			longestWord = props.getProperty("longestWord") != null ? props.getProperty("longestWord").toCharArray() : null;
			comboLevel = Integer.parseInt(props.getProperty("comboLevel"));
			try {
				submittedWords = new StringBuffer(props.getProperty("submittedWordsBuffer"));
			} catch (OutOfMemoryError e) {
				submittedWords = new StringBuffer();
			}

			bonusPending = false;
			bonuses.clear();

			Preferences.getPlatform().loadAchievements(bonuses);
			for (int i=0; i<bonuses.size(); i++) {
				bonuses.get(i).reset();
			}

			needsInit = false;
		}
		if (board.isSettled()) {
			timeLeftMillis = Integer.parseInt(props.getProperty("playerTimeLeftMillis"));
			totalTimeMillis = Integer.parseInt(props.getProperty("totalGameTime"));
			setMode(WAIT_FOR_SUBMIT);
		} else {
			board.animateFall(elapsed);
		}
	}
	
	private void drawSavedGame(Canvas canvas) {
		board.draw(canvas);
		drawHud(canvas);
		particles.draw(canvas);
		drawButtons(canvas);
	}
	
	/**
	 * Draws the header; in board modes and GAME_OVER it adds the score, time strip and clock, then
	 * the tall-screen mute and pause icons and the optional FPS readout.
	 */
	private void drawHud(Canvas canvas) {
		Drawable hud = Preferences.getTheme().getHeaderDrawable();
		if (ScreenLayout.tallScreen) {
			hud = Preferences.getTheme().getTallHeaderDrawable();
		}
		hud.setBounds(ScreenLayout.headerRect);
		hud.draw(canvas);

		if (hasBoard() || mode == GAME_OVER) {
			// The score is capped at eight digits, 99999999, with an overflow badge over the top
			// left of the leftmost digit. Digits are read from index 7 down to 0 and laid out
			// right to left, gutterSize + 1 px apart, so scoreFormat must give at least eight
			// characters.
			int tempScore = score;
			boolean overflow = false;
			if (score > 99999999) {
				overflow = true;
				tempScore = 99999999;
			}
			String scoreString = ScreenLayout.scoreFormat.format(tempScore);
			int xPos = ScreenLayout.screenWidth - ScreenLayout.gutterLeft;
			int yPos = ScreenLayout.headerRect.bottom - ScreenLayout.gutterRight - ScreenLayout.gutterSize;
			for (int i=7; i >= 0; i--) {
				xPos -= ScreenLayout.gutterSize + 1;
				tileRect.set(xPos, yPos, xPos + ScreenLayout.gutterSize, yPos + ScreenLayout.gutterSize);
				Drawable tile = Preferences.getTheme().getDigitDrawable(scoreString.charAt(i));
				tile.setBounds(tileRect);
				tile.draw(canvas);
			}
			if (overflow) {
				xPos -= ScreenLayout.gutterSize/4;
				yPos -= ScreenLayout.gutterSize/4;
				tileRect.set(xPos, yPos, xPos + ScreenLayout.gutterSize/2, yPos + ScreenLayout.gutterSize/2);
				GameBitmaps.score_overflow.setBounds(tileRect);
				GameBitmaps.score_overflow.draw(canvas);
			}
			if (Preferences.getGameMode().isTimed()) {
				// The strip shrinks with the time left: 45000 ms of a 90000 ms limit draws half of
				// stripWidth. Untimed modes draw the full strip in the shadow paint.
				float percent = (float) timeLeftMillis / Preferences.getGameMode().getTimeLimit();
				canvas.drawLine(ScreenLayout.stripLeft, ScreenLayout.stripTop, ScreenLayout.stripLeft + (percent * ScreenLayout.stripWidth), ScreenLayout.stripTop, ScreenLayout.stripPaint);
			} else {
				canvas.drawLine(ScreenLayout.stripLeft, ScreenLayout.stripTop, ScreenLayout.stripLeft + ScreenLayout.stripWidth, ScreenLayout.stripTop, ScreenLayout.stripShadowPaint);
			}
			GameBitmaps.time_bar.setBounds(ScreenLayout.actionRect);
			GameBitmaps.time_bar.draw(canvas);

			timeBuffer.setLength(0);
			if (Preferences.getGameMode().isTimed()) {
				// The timed clock is m:ss, so 95000 ms shows 1:35; the untimed clock is h:mm:ss of
				// totalTimeMillis, so 3725000 ms shows 1:02:05. Both are centred on actionRect.
				int seconds = timeLeftMillis / 1000;
				int minutes = seconds / 60;
				seconds %= 60;
				timeBuffer.append(minutes).append(":").append(timeFormat.format(seconds));
				String str = timeBuffer.toString();
				int paddingLeft = (int) (ScreenLayout.captionPaint.measureText(str) / 2);
				TextRenderer.drawTextWithShadow(canvas, str, ScreenLayout.actionRect.centerX() - paddingLeft, ScreenLayout.stripBottom, ScreenLayout.captionPaint, Preferences.getTheme().getShadowColor(), 1);
			} else {
				int seconds = totalTimeMillis / 1000;
				int hours = seconds / 3600;
				seconds %= 3600;
				int minutes = seconds / 60;
				seconds %= 60;
				timeBuffer.append(hours).append(":").append(timeFormat.format(minutes)).append(":").append(timeFormat.format(seconds));
				String str = timeBuffer.toString();
				int paddingLeft = (int) (ScreenLayout.captionPaint.measureText(str) / 2);
				TextRenderer.drawTextWithShadow(canvas, str, ScreenLayout.actionRect.centerX() - paddingLeft, ScreenLayout.stripBottom, ScreenLayout.captionPaint, Preferences.getTheme().getShadowColor(), 1);
			}	
		}

		// Muted shows GameBitmaps.speaker and unmuted shows GameBitmaps.speaker_mute. With
		// graphics detail above 0, each icon is first drawn tinted with the shadow colour in its
		// shadow rect, then tinted with the foreground colour on top.
		if (ScreenLayout.tallScreen && hasBoard()) {
			if (Preferences.isMuteSound()) {
				if (Preferences.getGraphicsDetail() > 0) {
					GameBitmaps.speaker.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
					GameBitmaps.speaker.setBounds(ScreenLayout.topLeftShadowRect);
					GameBitmaps.speaker.draw(canvas);
				}
				GameBitmaps.speaker.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.speaker.setBounds(ScreenLayout.topLeftRect);
				GameBitmaps.speaker.draw(canvas);
			} else {
				if (Preferences.getGraphicsDetail() > 0) {
					GameBitmaps.speaker_mute.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
					GameBitmaps.speaker_mute.setBounds(ScreenLayout.topLeftShadowRect);
					GameBitmaps.speaker_mute.draw(canvas);
				}
				GameBitmaps.speaker_mute.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.speaker_mute.setBounds(ScreenLayout.topLeftRect);
				GameBitmaps.speaker_mute.draw(canvas);
			}
			// The play icon appears as soon as the overlay is requested, so the overlay frame
			// already shows it.
			if (showOverlay || isGamePaused()) {
				GameBitmaps.play.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.play.setBounds(ScreenLayout.topRightShadowRect);
				GameBitmaps.play.draw(canvas);
				GameBitmaps.play.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.play.setBounds(ScreenLayout.topRightRect);
				GameBitmaps.play.draw(canvas);
			} else {
				GameBitmaps.pause.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.pause.setBounds(ScreenLayout.topRightShadowRect);
				GameBitmaps.pause.draw(canvas);
				GameBitmaps.pause.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.pause.setBounds(ScreenLayout.topRightRect);
				GameBitmaps.pause.draw(canvas);
			}
		}

		// The label and the value are each centred, the label one text height above the value.
		if (Preferences.isFpsShowing()) {
			String fpsTitle = "FPS=";
			int paddingLeft = (int) ScreenLayout.buttonTextPaint.measureText("FPS=");
			String fpsString = fpsFormat.format(fps);
			int paddingCaption = (int) ScreenLayout.buttonTextPaint.measureText(fpsString);
			TextRenderer.drawTextWithShadow(canvas, fpsString, (ScreenLayout.screenWidth - paddingCaption) / 2, ScreenLayout.actionRect.bottom - 1, ScreenLayout.buttonTextPaint, Preferences.getTheme().getShadowColor(), 1);
			TextRenderer.drawTextWithShadow(canvas, fpsTitle, (ScreenLayout.screenWidth - paddingLeft) / 2, ScreenLayout.actionRect.bottom - (int) ScreenLayout.buttonTextPaint.getTextSize() - 2, ScreenLayout.buttonTextPaint, Preferences.getTheme().getShadowColor(), 1);
		}

	}

	/**
	 * Draws the footer with the pressed segment, then the three icons and labels for the current
	 * mode, then the optional message row.
	 */
	private void drawButtons(Canvas canvas) {
		if (Preferences.getTheme().hasFullFooterButtons()) {
			// The theme supplies whole-footer images with the pressed button already drawn in.
			Drawable footer;
			// Any selectedTab outside 0 to 2, including -1 and 3, draws the plain footer.
			switch (selectedTab) {
			case 0:
				footer = Preferences.getTheme().getLeftButtonDrawable();
				break;
			case 1:
				footer = Preferences.getTheme().getMiddleButtonDrawable();
				break;
			case 2:
				footer = Preferences.getTheme().getRightButtonDrawable();
				break;
			default:
				footer = Preferences.getTheme().getFooterDrawable();
				break;
			}
			footer.setBounds(ScreenLayout.footerRect);
			footer.draw(canvas);
		} else {
			Drawable drawableBtnFooterBg = Preferences.getTheme().getFooterDrawable();
			drawableBtnFooterBg.setBounds(ScreenLayout.footerRect);
			drawableBtnFooterBg.draw(canvas);
			Drawable current = null;
			switch (selectedTab) {
			case 0:
				current = Preferences.getTheme().getLeftButtonDrawable();
				current.setBounds(ScreenLayout.footerSegment1);
				current.draw(canvas);
				break;
			case 1:
				current = Preferences.getTheme().getMiddleButtonDrawable();
				current.setBounds(ScreenLayout.footerSegment2);
				current.draw(canvas);
				break;
			case 2:
				current = Preferences.getTheme().getRightButtonDrawable();
				current.setBounds(ScreenLayout.footerSegment3);
				current.draw(canvas);
				break;
			}
		}
		if (isScoring()) {
			// Labels are centred at one, three and five sixths of boardFullWidth, so at 480 px
			// they sit at 80, 240 and 400. All three mode branches use the same baseline offsetY.
			int segment = ScreenLayout.boardFullWidth / 6;
			int offsetY = ScreenLayout.boardTop + ScreenLayout.cellSize + ScreenLayout.footerHeight / 2 - (int) (5 * ScreenLayout.scale) + ScreenLayout.footerHeight / 4 + (int) ScreenLayout.labelPaint.getTextSize() - (int) (2 * ScreenLayout.scale);
			int offsetX;
			// Discard button
			if (Preferences.getGraphicsDetail() > 0) {
				GameBitmaps.discard.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.discard.setBounds(ScreenLayout.button1ShadowRect);
				GameBitmaps.discard.draw(canvas);
			}
			GameBitmaps.discard.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
			GameBitmaps.discard.setBounds(ScreenLayout.button1Rect);
			GameBitmaps.discard.draw(canvas);
			offsetX = segment - ScreenLayout.discardWidth / 2;
			TextRenderer.drawTextWithOutline(canvas, ScreenLayout.discardLabel, offsetX, offsetY, ScreenLayout.labelPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);

			// Shuffle button
			int center = segment + 2 * segment;
			if (Preferences.getGraphicsDetail() > 0) {
				GameBitmaps.shuffle.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.shuffle.setBounds(ScreenLayout.button2ShadowRect);
				GameBitmaps.shuffle.draw(canvas);
			}
			GameBitmaps.shuffle.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
			GameBitmaps.shuffle.setBounds(ScreenLayout.button2Rect);
			GameBitmaps.shuffle.draw(canvas);
			offsetX = center - ScreenLayout.shuffleWidth / 2;
			TextRenderer.drawTextWithOutline(canvas, ScreenLayout.shuffleLabel, offsetX, offsetY, ScreenLayout.labelPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);

			// Submit button
			center += 2 * segment;
			if (Preferences.getGraphicsDetail() > 0) {
				GameBitmaps.enter.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.enter.setBounds(ScreenLayout.button3ShadowRect);
				GameBitmaps.enter.draw(canvas);
			}
			GameBitmaps.enter.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
			GameBitmaps.enter.setBounds(ScreenLayout.button3Rect);
			GameBitmaps.enter.draw(canvas);
			offsetX = center - ScreenLayout.submitWidth / 2;
			TextRenderer.drawTextWithOutline(canvas, ScreenLayout.submitWordLabel, offsetX, offsetY, ScreenLayout.labelPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);
		} else if (mode == PRACTICE_GAME) {
			int segment = ScreenLayout.boardFullWidth / 6;
			int offsetY = ScreenLayout.boardTop + ScreenLayout.cellSize + ScreenLayout.footerHeight / 2 - (int) (5 * ScreenLayout.scale) + ScreenLayout.footerHeight / 4 + (int) ScreenLayout.labelPaint.getTextSize() - (int) (2 * ScreenLayout.scale);
			int offsetX;
			if (Preferences.getGraphicsDetail() > 0) {
				GameBitmaps.game_mode.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.game_mode.setBounds(ScreenLayout.button1ShadowRect);
				GameBitmaps.game_mode.draw(canvas);
			}
			GameBitmaps.game_mode.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
			GameBitmaps.game_mode.setBounds(ScreenLayout.button1Rect);
			GameBitmaps.game_mode.draw(canvas);
			offsetX = segment - ScreenLayout.selectModeWidth / 2;
			TextRenderer.drawTextWithOutline(canvas, ScreenLayout.selectModeLabel, offsetX, offsetY, ScreenLayout.labelPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);

			int center = segment + 2 * segment;
			if (Preferences.getGraphicsDetail() > 0) {
				GameBitmaps.settings.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.settings.setBounds(ScreenLayout.button2ShadowRect);
				GameBitmaps.settings.draw(canvas);
			}
			GameBitmaps.settings.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
			GameBitmaps.settings.setBounds(ScreenLayout.button2Rect);
			GameBitmaps.settings.draw(canvas);
			offsetX = center - ScreenLayout.optionsWidth / 2;
			TextRenderer.drawTextWithOutline(canvas, ScreenLayout.optionsLabel, offsetX, offsetY, ScreenLayout.labelPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);

			center += 2 * segment;
			if (Preferences.getGraphicsDetail() > 0) {
				GameBitmaps.play.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.play.setBounds(ScreenLayout.button3ShadowRect);
				GameBitmaps.play.draw(canvas);
			}
			GameBitmaps.play.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
			GameBitmaps.play.setBounds(ScreenLayout.button3Rect);
			GameBitmaps.play.draw(canvas);
			offsetX = center - ScreenLayout.playWidth / 2;
			TextRenderer.drawTextWithOutline(canvas, ScreenLayout.playLabel, offsetX, offsetY, ScreenLayout.labelPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);
		} else if (mode == GAME_OVER) {
			int segment = ScreenLayout.boardFullWidth / 6;
			int offsetY = ScreenLayout.boardTop + ScreenLayout.cellSize + ScreenLayout.footerHeight / 2 - (int) (5 * ScreenLayout.scale) + ScreenLayout.footerHeight / 4 + (int) ScreenLayout.labelPaint.getTextSize() - (int) (2 * ScreenLayout.scale);
			int offsetX;
			if (Preferences.getGraphicsDetail() > 0) {
				GameBitmaps.your_words.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.your_words.setBounds(ScreenLayout.button1ShadowRect);
				GameBitmaps.your_words.draw(canvas);
			}
			GameBitmaps.your_words.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
			GameBitmaps.your_words.setBounds(ScreenLayout.button1Rect);
			GameBitmaps.your_words.draw(canvas);
			offsetX = segment - ScreenLayout.yourWordsWidth / 2;
			TextRenderer.drawTextWithOutline(canvas, ScreenLayout.yourWordsLabel, offsetX, offsetY, ScreenLayout.labelPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);

			// Five sixths of the width, the right button's centre.
			int center = segment + 2 * segment + 2 * segment;
			if (Preferences.getGraphicsDetail() > 0) {
				GameBitmaps.tick.setColorFilter(Preferences.getTheme().getShadowColor(), PorterDuff.Mode.MULTIPLY);
				GameBitmaps.tick.setBounds(ScreenLayout.button3ShadowRect);
				GameBitmaps.tick.draw(canvas);
			}
			GameBitmaps.tick.setColorFilter(Preferences.getTheme().getForegroundColor(), PorterDuff.Mode.MULTIPLY);
			GameBitmaps.tick.setBounds(ScreenLayout.button3Rect);
			GameBitmaps.tick.draw(canvas);
			offsetX = center - ScreenLayout.continueWidth / 2;
			TextRenderer.drawTextWithOutline(canvas, ScreenLayout.continueLabel, offsetX, offsetY, ScreenLayout.labelPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);
		}
		// When hasExtraRow is set, this row shows message centred across extraWidth: rank text
		// during play, congratulation text after game over.
		if (ScreenLayout.hasExtraRow) {
			Preferences.getTheme().getHeaderDrawable().setBounds(ScreenLayout.extraRect);
			Preferences.getTheme().getHeaderDrawable().draw(canvas);
			if (message != null && message.length() > 0) {
				int edgePadding = (int) ScreenLayout.smallTextPaint.measureText(message);
				int paddingLeft = (ScreenLayout.extraWidth - edgePadding) / 2;
				TextRenderer.drawTextWithOutline(canvas, message, paddingLeft, ScreenLayout.extraRect.bottom - ScreenLayout.extraOffset, ScreenLayout.smallTextPaint, Preferences.getTheme().getForegroundColor(), Preferences.getTheme().getShadowColor(), 1);
			}
		}
	}

	private void drawFloatingText(Canvas canvas) {
		if (scoreText.isAlive()) {
			scoreText.draw(canvas);
		}
	}

	/**
	 * True in the two modes where the clock runs and the discard, shuffle and submit buttons show.
	 */
	private boolean isScoring() {
		return mode == WAIT_FOR_SUBMIT || mode == EVALUATE_SUBMIT;
	}

	/**
	 * Also true in NEW_GAME, so the HUD shows score and time while a new board falls; the three
	 * restore modes are not included.
	 */
	private boolean hasBoard() {
		return mode == NEW_GAME || mode == WAIT_FOR_SUBMIT
		|| mode == EVALUATE_SUBMIT;
	}

	/**
	 * Pausing only requests the overlay; the next draw paints it and calls pause. Resuming
	 * unpauses the thread and unmutes only when the mute preference is off.
	 */
	public void setGamePaused(boolean show) {
		if (show) {
			showOverlay = true;
			gamePaused = false;
		} else {
			setPaused(false);
			if (!Preferences.isMuteSound()) SoundManager.setMuted(false);
			showOverlay = false;
			gamePaused = false;
		}
	}

	/**
	 * This mutes sound without touching the mute preference, so setGamePaused(false) can restore
	 * it.
	 */
	protected void pause() {
		setPaused(true);
		SoundManager.setMuted(true);
		showOverlay = false;
		gamePaused = true;
	}

	/**
	 * gamePaused stays false until the overlay frame is drawn, so a second toggle before then
	 * requests the overlay again rather than resuming.
	 */
	public void togglePause() {
		setGamePaused(!isGamePaused());
	}

	public boolean isGamePaused() {
		return gamePaused;
	}

	/**
	 * Returns a message for the user; any exception while collecting or storing gives "Save
	 * failed." The keys written here must match the ones updateRestoreGame, updateResume and
	 * updateSavedGame read. loadGame also reads "width" from the same save.
	 */
	public String saveGame() {
		// board.toProperties supplies the board keys, "width" among them, and the game fields are
		// added to the same set.
		String output = "Game Saved!";
		try {
			Properties props = board.toProperties();
			props.setProperty("gameModeName", Preferences.getGameMode().getName());
			props.setProperty("playerTimeLeftMillis", String.valueOf(timeLeftMillis));
			props.setProperty("playerScore", String.valueOf(score));
			props.setProperty("playerMoves", String.valueOf(moves));
			props.setProperty("totalGameTime", String.valueOf(totalTimeMillis));
			props.setProperty("bestWordScore", String.valueOf(bestWordScore));
			props.setProperty("bestWordComboBonusIndex", String.valueOf(bestWordComboBonusIndex));
			props.setProperty("bestWordComboBonusLevel", String.valueOf(bestWordComboLevel));
			if (bestWord != null) {
				props.setProperty("bestWord", String.valueOf(bestWord));
			}
			if (longestWord != null) {
				props.setProperty("longestWord", String.valueOf(longestWord));
			}
			props.setProperty("submittedWordsBuffer", submittedWords.toString());
			props.setProperty("comboLevel", String.valueOf(comboLevel));
			Preferences.setSaveGame(props);
		} catch (Exception e) {
			output = "Save failed.";
		}
		return output;
	}

	/**
	 * Sets the saved game mode and board size before requesting RESTORE_GAME, so the restored game
	 * scores and times under the saved mode. Does nothing when there is no save.
	 */
	public void loadGame() {
		Properties props = Preferences.getSaveGame();
		if (props != null) {
			Preferences.setGameMode(Difficulties.getModeByName(props.getProperty("gameModeName")));
			Preferences.setBoardSize(Integer.parseInt(props.getProperty("width")));
			setMode(RESTORE_GAME);
		}
	}

	/**
	 * Writes into the existing temp properties when there are any, otherwise into a new set, so a
	 * key not rewritten here keeps its old value. In-progress is set only after every write
	 * succeeds; any exception is dropped and leaves it as it was.
	 */
	public void autoSave() {
		Properties props = Preferences.getTempSave();
		if (props == null) props = new Properties();
		try {
			board.writeTo(props);
			props.setProperty("gameModeName", Preferences.getGameMode().getName());
			props.setProperty("playerTimeLeftMillis", String.valueOf(timeLeftMillis));
			props.setProperty("playerScore", String.valueOf(score));
			props.setProperty("playerMoves", String.valueOf(moves));
			props.setProperty("totalGameTime", String.valueOf(totalTimeMillis));
			props.setProperty("bestWordScore", String.valueOf(bestWordScore));
			props.setProperty("bestWordComboBonusIndex", String.valueOf(bestWordComboBonusIndex));
			props.setProperty("bestWordComboBonusLevel", String.valueOf(bestWordComboLevel));
			if (bestWord != null) {
				props.setProperty("bestWord", String.valueOf(bestWord));
			}
			if (longestWord != null) {
				props.setProperty("longestWord", String.valueOf(longestWord));
			}
			props.setProperty("submittedWordsBuffer", submittedWords.toString());
			props.setProperty("comboLevel", String.valueOf(comboLevel));
			Preferences.setTempSave(props);
			Preferences.setInProgress(true);
		} catch (Exception e) {}

	}

	/**
	 * Goes back only one step: in-progress is cleared whether or not a temp save exists, and only
	 * the next autoSave sets it again.
	 */
	public void undo() {
		if (Preferences.isInProgress()) {
			Properties props = Preferences.getTempSave();
			if (props != null) {
				Preferences.setGameMode(Difficulties.getModeByName(props.getProperty("gameModeName")));
				Preferences.setBoardSize(Integer.parseInt(props.getProperty("width")));
				setMode(LOAD_SAVED_GAME);
			}
			Preferences.setInProgress(false);
		}
	}
	
	/**
	 * Writes the backup used by resumeFromAutosave, but only when autosave is enabled. Errors are
	 * dropped.
	 */
	public void autoSaveIfEnabled() {
		// Builds a fresh set from board.toProperties each time, unlike autoSave, which writes into
		// the stored one.
		if (Preferences.isAutosaveEnabled()) {
			try {
				Properties props = board.toProperties();
				props.setProperty("gameModeName", Preferences.getGameMode().getName());
				props.setProperty("playerTimeLeftMillis", String.valueOf(timeLeftMillis));
				props.setProperty("playerScore", String.valueOf(score));
				props.setProperty("playerMoves", String.valueOf(moves));
				props.setProperty("totalGameTime", String.valueOf(totalTimeMillis));
				props.setProperty("bestWordScore", String.valueOf(bestWordScore));
				props.setProperty("bestWordComboBonusIndex", String.valueOf(bestWordComboBonusIndex));
				props.setProperty("bestWordComboBonusLevel", String.valueOf(bestWordComboLevel));
				if (bestWord != null) {
					props.setProperty("bestWord", String.valueOf(bestWord));
				}
				if (longestWord != null) {
					props.setProperty("longestWord", String.valueOf(longestWord));
				}
				props.setProperty("submittedWordsBuffer", submittedWords.toString());
				props.setProperty("comboLevel", String.valueOf(comboLevel));
				Preferences.setAutosaveProps(props);
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Same pattern as loadGame, but for the backup and RESUME_GAME.
	 */
	public void resumeFromAutosave() {
		Properties props = Preferences.getAutosaveProps();
		if (props != null) {
			Preferences.setGameMode(Difficulties.getModeByName(props.getProperty("gameModeName")));
			Preferences.setBoardSize(Integer.parseInt(props.getProperty("width")));
			setMode(RESUME_GAME);
		}
	}
	
	public void setSelectedTab(int tabIndex) {
		if (selectedTab != tabIndex) {
			selectedTab = tabIndex;
		}
	}
	
	/**
	 * Only drawButtons shows the message, and only when hasExtraRow is set.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * Runs before the caller appends " (value)", so each entry reads "WORD (value)".
	 */
	private void appendSubmitted(char[] word) {
		// Keep the list bounded: drop the oldest words and mark the cut with "...".
		if (submittedWords.length() > 1000) {
			// Past 1000 characters the first 200 go, then everything up to and including the next
			// comma and its space, and "..." marks the cut: 1010 characters become about 810 plus
			// the marker. The marker falls inside the next 200-character cut, so it never repeats.
			submittedWords.delete(0, 200);
			while (submittedWords.charAt(0) != ',') submittedWords.deleteCharAt(0);
			if (submittedWords.charAt(0) == ',') submittedWords.deleteCharAt(0);
			if (submittedWords.charAt(0) == ' ') submittedWords.deleteCharAt(0);
			submittedWords.insert(0, "...");
		}
		if (submittedWords.length() > 0) submittedWords.append(", ");
		submittedWords.append(word);
	}
}
