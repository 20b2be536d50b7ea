/*
 * Replaces normal board filling with the seven letters of LOADING, placed diagonally for the
 * loading screen. removeSelectedLetters clears all seven at once and adds stars where tiles
 * remain.
 */
package com.almera.worddrop;

import com.almera.worddrop.util.BoardLetterPool;
import com.almera.worddrop.views.UIConstants;

/**
 * The Board displayed on the LoadingScreen.
 */
public class LoadingScreenBoard extends Board {
    
    public LoadingScreenBoard() {
        super(7, 7);
    }

    /**
     * @see com.almera.worddrop.Board#fill()
     */
    @Override
    public void fill() {
        // "LOADING"
        String title = "LOADING";
        // Tiles are an eighth of the width while the word has seven letters. Starting one tile in,
        // the centers run from 1 to 7 tiles across, and each next letter rises by half a tile from
        // a negative start y.
        int tileSize = UIConstants.WIDTH / 8;
        int halfTileSize = tileSize / 2;
        int startX = tileSize;
        int startY = -10 - UIConstants.SCORE_BAR_HEIGHT;
        int curX = startX;
        int curY = startY;
        BoardLetter curLetter;
        for (int i = 0; i < 7; i++) {
            curLetter = BoardLetterPool.getFromPool();
            curLetter.letter = title.charAt(i);
            curLetter.rect.set(curX - halfTileSize, curY - halfTileSize,
                    curX + halfTileSize, curY + halfTileSize);
            // Only slots letters[i][1] for i from 0 to 6 are filled, and removeSelectedLetters
            // clears exactly these.
            this.letters[i][1] = curLetter;
            curX += tileSize;
            curY -= halfTileSize;
        }
        full = true;
    }

    /**
     * @see com.almera.worddrop.Board#removeSelectedLetters()
     */
    @Override
    public void removeSelectedLetters() {
        for (int i = 0; i < 7; i++) {
            // The null check lets this run without throwing before fill or after an earlier clear.
            // Stars are added only for tiles that are present.
            if (letters[i][1] != null && letters[i][1].rect != null) {
                particleManager.addStars(letters[i][1].rect);
            }
            letters[i][1] = null;
        }
        full = false;
    }

}
