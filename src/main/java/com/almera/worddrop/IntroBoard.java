/*
 * Replaces normal board filling with the nine letters of the title, placed diagonally for the
 * intro screen. removeSelectedLetters clears all nine at once and adds stars where each tile was.
 */
package com.almera.worddrop;

import com.almera.worddrop.util.BoardLetterPool;
import com.almera.worddrop.views.UIConstants;

/**
 * The Board displayed on the IntroScreen.
 */
public class IntroBoard extends com.almera.worddrop.Board {
    
    public IntroBoard() {
        super(10, 10);
    }

    /**
     * @see com.almera.worddrop.Board#fill()
     */
    @Override
    public void fill() {
        // "DROPWORDS"
        String title = "DROPWORDS";
        // Tiles are a tenth of the screen width. Each next letter moves one tile right and half a
        // tile up, and the row starts at a negative y, above the score bar height.
        int tileSize = UIConstants.WIDTH / 10;
        int halfTileSize = tileSize / 2;
        int startX = tileSize;
        int startY = -10 - UIConstants.SCORE_BAR_HEIGHT;
        int curX = startX;
        int curY = startY;
        BoardLetter curLetter;
        for (int i = 0; i < 9; i++) {
            curLetter = BoardLetterPool.getFromPool();
            curLetter.letter = title.charAt(i);
            curLetter.rect.set(curX - halfTileSize, curY - halfTileSize,
                    curX + halfTileSize, curY + halfTileSize);
            // Only slots letters[i][1] for i from 0 to 8 are filled, and removeSelectedLetters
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
        // All nine slots are cleared whether or not they are selected. There is no null check, so
        // fill must have run first.
        for (int i = 0; i < 9; i++) {
            particleManager.addStars(letters[i][1].rect);
            letters[i][1] = null;
        }
        full = false;
    }

}
