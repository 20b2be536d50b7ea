package com.almera.worddrop;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Properties;

/** Runs each test on the whole program, started by a GameHost, and ends it afterwards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	/** A board, rows top to bottom: CATS lies on the bottom row, QIT (QUIT with Qu tiles) on the second. */
	public static final String[] BOARD = {"LMNOP", "DQITR", "ONESA", "GXZZZ", "CATSE"};

	protected GameHost host;

	@After
	public void close() {
		if (host != null) host.close();
	}

	protected GameHost title() {
		host = GameHost.startToTitle();
		return host;
	}

	protected GameHost play(String mode, int score, int timeLeft) throws Exception {
		title();
		host.loadGame(mode, score, timeLeft, BOARD);
		return host;
	}

	/** Chains and submits CATS from BOARD's bottom row. */
	protected void playCats() {
		host.tapCells(0, 4, 1, 4, 2, 4, 3, 4);
		host.submit();
	}

	protected static String letter(Properties save, int x, int y) {
		return save.getProperty("letters[" + x + "][" + y + "]");
	}
}
