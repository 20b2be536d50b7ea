/*
 * Spells LOADING as seven tiles in row 1 of a 7x7 letter board, each an eighth of the screen wide
 * and half a tile higher than the last, starting above the board; submitChain sparks and clears
 * those cells.
 */
package com.almera.worddrop;

import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.util.SpritePool;

public class LoadingBoard extends LetterBoard {
	
	public LoadingBoard() {
		super(7, 7);
	}
	
	@Override
	public void fillBoard() {
		int tileDimension = ScreenLayout.screenWidth / 8;
		int tileRadius = tileDimension / 2;
		int x = tileDimension;
		int y = -10 - ScreenLayout.boardTop;
		
		String label = "LOADING";
		for (int index= 0; index < label.length(); index++) {
	        LetterTile letterTile = SpritePool.obtain();
			letterTile.letter = label.charAt(index);
			letterTile.bounds.set(x - tileRadius, y - tileRadius, x + tileRadius, y + tileRadius);
			tiles[index][1] = letterTile;
			x += tileDimension;
			y -= tileRadius;
		}
		
		filled = true;
	}
	
	@Override
	public void submitChain() {
		for (int index = 0; index < 7; index++) {
			// Each cell is null-checked, so calling this before fillBoard or twice only clears
			// empty cells.
			if (tiles[index][1] != null && tiles[index][1].bounds != null) {
				listener.spawnSparks(tiles[index][1].bounds);
			}
			tiles[index][1] = null;
		}
		filled = false;
	}
}
