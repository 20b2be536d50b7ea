/*
 * Lays out a game-over screen on a 10x10 letter grid: GAME OVER in row 1, an optional top word in
 * row 3 and an optional bottom word in row 5. Every tile starts above the board, each half a tile
 * higher than the one before it in its row. The top word's letter at cursorIndex is marked through
 * the inherited combo fields. submitChain sparks and clears every occupied cell.
 */
package com.almera.worddrop;

import android.graphics.Point;

import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.util.SpritePool;

public class GameOverBoard extends LetterBoard {
	private char[] topWord;
	private char[] bottomWord;
	private int cursorIndex;
	private int cursorColumn;
	
	public GameOverBoard(char[] topWord, int cursorIndex, int cursorColumn, char[] bottomWord) {
		super(10, 10);
		this.topWord = topWord;
		this.cursorIndex = cursorIndex;
		this.cursorColumn = cursorColumn;
		this.bottomWord = bottomWord;
	}
	
	@Override
	public void fillBoard() {
		int tileDimension = ScreenLayout.screenWidth / 10;
		int tileRadius = tileDimension / 2;
		int x = tileDimension;
		// With screenWidth 480, tileDimension is 48 and tileRadius 24, so the first centre is at x
		// 48, y -10 - boardTop - 168, and each later tile moves 48 right and 24 up.
		int y = -10 - ScreenLayout.boardTop - 7 * tileRadius;
		
		String label = "GAME OVER";
		for (int index= 0; index < label.length(); index++) {
			char letter = label.charAt(index);
			// The space gets no tile but still advances x and y, so column 4 stays empty.
			if (letter != ' ') {
				LetterTile letterTile = SpritePool.obtain();
				letterTile.letter = letter;
				letterTile.bounds.set(x - tileRadius, y - tileRadius, x + tileRadius, y + tileRadius);
				tiles[index][1] = letterTile;
			}
			x += tileDimension;
			y -= tileRadius;
		}
		
		if (topWord != null) {
			// The word is centred: a 6-letter word gives start 1 and columns 1-6, and 9 letters
			// give columns 0-8, the widest that fits.
			int start = 4 - topWord.length / 2;
			y = -10 - ScreenLayout.boardTop - 4 * tileRadius;
			x = (start + 1) * tileDimension;
			
			for (int index = start; index < topWord.length + start; index++) {
				LetterTile letterTile = SpritePool.obtain();
				letterTile.letter = topWord[index - start];
				letterTile.bounds.set(x - tileRadius, y - tileRadius, x + tileRadius, y + tileRadius);
				tiles[index][3] = letterTile;
				// The cursor letter's cell, bounds and cursorColumn become the combo marker.
				if (index - start == cursorIndex) {
					comboBonus = new Point(index, 3);
					comboLevel = cursorColumn;
					comboBonusBounds.set(letterTile.bounds);
				}
				x += tileDimension;
				y -= tileRadius;
			}
		}
		
		if (bottomWord != null) {
			int start = 4 - bottomWord.length / 2;
			y = -10 - ScreenLayout.boardTop - 2 * tileRadius;
			x = (start + 1) * tileDimension;
			
			for (int index = start; index < bottomWord.length + start; index++) {
				LetterTile letterTile = SpritePool.obtain();
				letterTile.letter = bottomWord[index - start];
				letterTile.bounds.set(x - tileRadius, y - tileRadius, x + tileRadius, y + tileRadius);
				tiles[index][5] = letterTile;
				x += tileDimension;
				y -= tileRadius;
			}
		}
		
		filled = true;
	}
	
	@Override
	public void submitChain() {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (tiles[x][y] != null) {
					listener.spawnSparks(tiles[x][y].bounds);
					tiles[x][y] = null;
				}
			}
		}
		filled = false;
	}
}
