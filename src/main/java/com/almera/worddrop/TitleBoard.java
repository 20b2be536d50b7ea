/*
 * Spells DROPWORDS as nine tiles in row 1 of a 10x10 letter board, each a tenth of the screen wide
 * and half a tile higher than the last; submitChain sparks and clears them.
 */
package com.almera.worddrop;

import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.util.SpritePool;

public class TitleBoard extends LetterBoard {
	public TitleBoard() {
		super(10,10);
	}
	
	@Override
	public void fillBoard() {
		int tileDimension = ScreenLayout.screenWidth / 10;
		int tileRadius = tileDimension / 2;
		int x = tileDimension;
		int y = -10 - ScreenLayout.boardTop;
		
		String title = "DROPWORDS";
		for (int index= 0; index < title.length(); index++) {
	        LetterTile letterTile = SpritePool.obtain();
			letterTile.letter = title.charAt(index);
			letterTile.bounds.set(x - tileRadius, y - tileRadius, x + tileRadius, y + tileRadius);
			tiles[index][1] = letterTile;
			x += tileDimension;
			y -= tileRadius;
		}
		
		filled = true;
	}
	
	@Override
	public void submitChain() {
		// These cells are not null-checked, so fillBoard must have filled all nine columns first.
		for (int index = 0; index < 9; index++) {
        	listener.spawnSparks(tiles[index][1].bounds);
			tiles[index][1] = null;
		}
		filled = false;
	}
}
