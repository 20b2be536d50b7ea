/*
 * Models the letter grid of a falling-letter word game. It fills columns with random letters and
 * animates tiles, a combo bonus frame and metal crate blockers falling into place. It turns
 * touches into a chain of adjacent selected tiles and saves or restores its state as Properties.
 * Grid state lives in letters[x][y], with y growing downward, while each tile's Rect holds its
 * current pixel position; array changes such as removal or compaction take effect at once, and
 * step() then slides the rects toward the slot their index implies. step() advances the fall by
 * elapsed milliseconds, and draw() repaints until two clean frames have been drawn;
 * removeSelectedLetters() leaves isFull() false until fill() tops the columns up again.
 */
package com.almera.worddrop;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.almera.worddrop.particles.ParticleManager;
import com.almera.worddrop.util.BoardLetterPool;
import com.almera.worddrop.util.Letters;
import com.almera.worddrop.util.PointPool;
import com.almera.worddrop.util.Rand;
import com.almera.worddrop.util.RectPool;
import com.almera.worddrop.util.VectorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static com.almera.worddrop.views.UIConstants.BOARD_BACKGROUND_RECT;
import static com.almera.worddrop.views.UIConstants.BOARD_HEIGHT;
import static com.almera.worddrop.views.UIConstants.BOARD_WIDTH;
import static com.almera.worddrop.views.UIConstants.SCORE_BAR_HEIGHT;
import static com.almera.worddrop.views.UIConstants.WIDTH_SCALE;

public class Board {
    /**
     * Board size in tiles, not pixels; width also fixes tileSize.
     */
    protected int width;
    protected int height;
    protected int tileSize;
    protected int halfTileSize;
    protected int halfArrowSize;
    protected float hotspotRadius;
    /**
     * Column-major grid indexed [x][y] with row 0 at the top; a null entry is an empty cell, which
     * happens between removeSelectedLetters() and fill().
     */
    protected BoardLetter[][] letters;
    /**
     * Set while handling touch and cleared by draw(); only reached through the synchronized
     * accessors so writes and reads go through the same lock.
     */
    protected boolean dirtyFromMotionEvent;
    protected ParticleManager particleManager;
    /**
     * SELECTION_MODE_TOUCH or SELECTION_MODE_DRAG; drag mode makes checkTileSelection require a
     * touch inside the hotspot and lets lifting the finger complete the word.
     */
    protected int selectionMode;
    /**
     * True once the last step() left nothing short of its destination; anything that spawns or
     * moves tiles resets it to false.
     */
    protected boolean settled;
    /**
     * False after letters are removed and until fill() runs.
     */
    protected boolean full;
    /**
     * Scratch objects reused by checkTileSelection() and draw() so no geometry is allocated per
     * touch or frame.
     */
    protected PointF tileCentrePoint = new PointF();
    protected PointF motionEventPoint = new PointF();
    protected PointF pathArrowPosition = new PointF();
    protected Rect pathArrowRect = new Rect();
    protected Rect comboBonusRect = new Rect();
    protected int cleanFrameCount = 0; // used to work out when drawing has finished
    protected boolean selectionComplete;
    /**
     * Selected cells in the order chosen, as pooled Points; the word reads in this order and
     * arrows are drawn between consecutive entries.
     */
    protected List selectedTilesCoordinates;
    /**
     * Parallel lists: index i of the coordinate list and of the rect list describe the same crate,
     * so entries are always added and removed in pairs.
     */
    protected List blockerCoordinatesList;
    protected List blockerRectsList;
    /**
     * Zero means no bonus; levels 1, 2, 3 and 4 or more pick the x2 to x5 frame in draw().
     */
    protected int comboLevel;
    /**
     * Grid cell of the combo bonus, or null when there is none; comboBonusRect holds its pixel
     * position.
     */
    protected Point comboBonusCoordinates;

    /**
     * Fall speed in step() is this value times WIDTH_SCALE times the elapsed milliseconds.
     */
    public static final float FALL_PER_MILLI = 0.3f; // in pixels
    public static final int SELECTION_MODE_DRAG = 0;
    public static final int SELECTION_MODE_TOUCH = 1;

    /*
    Diagram of board layout and coordinate system used
    @---+---+---+---+---+--- +x (0,0), top left
    |   |   |   |   |   |       (width-1,height-1), bottom right
    +---+---+---+---+---+
    |   |   |   |   |   |
    +---+---+---+---+---+
    |   |   |   |   |   |
    +---+---+---+---+---+
    |   |   |   |   |   |
    +---+---+---+---+---+
    |   |   |   |   |   |
    +---+---+---+---+---+
    |
    |+y
     */
    public Board(int width, int height) {
        this.width = width;
        this.height = height;
        // Integer division drops any remainder of BOARD_WIDTH / width, so the tiles may span
        // slightly less than BOARD_WIDTH.
        tileSize = BOARD_WIDTH / width;
        halfTileSize = tileSize / 2;
        halfArrowSize = tileSize / 3;
        // The touch hotspot is three quarters of half a tile, e.g. an 80-pixel tile gives
        // halfTileSize 40 and a 30-pixel radius.
        hotspotRadius = 3.0f * halfTileSize / 4.0f;
        letters = new BoardLetter[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                letters[x][y] = null;
            }
        }
        // The grid starts empty and not full; fill() is what places letters.
        selectionMode = SELECTION_MODE_TOUCH;
        settled = false;
        full = false;
        selectionComplete = false;
        selectedTilesCoordinates = new ArrayList();
        blockerCoordinatesList = new ArrayList();
        blockerRectsList = new ArrayList();
    }

    // Construct Board from a saved game
    public Board(Properties saveGame) {
        // Each value is parsed from the key named here; a key that is absent makes
        // Integer.parseInt throw NumberFormatException.
        this.width = Integer.parseInt(saveGame.getProperty("width"));
        this.height = Integer.parseInt(saveGame.getProperty("height"));
        tileSize = BOARD_WIDTH / width;
        halfTileSize = tileSize / 2;
        halfArrowSize = tileSize / 3;
        hotspotRadius = 3.0f * halfTileSize / 4.0f;
        letters = new BoardLetter[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                letters[x][y] = new BoardLetter();
                letters[x][y].letter = saveGame.getProperty("letters[" + x + "][" + y + "]").charAt(0);
                // Each restored letter starts above the board: the bottom row's centre is at
                // -10-SCORE_BAR_HEIGHT, each row higher is one tile further up, and each column to
                // the right starts half a tile higher, so columns land one after another; e.g. x=2
                // in the bottom row starts about a whole tile above x=0.
                int xPos = x*tileSize + halfTileSize;
                int yPos = -10-SCORE_BAR_HEIGHT-halfTileSize*x-(height-y-1)*tileSize;
                letters[x][y].rect.set(xPos - halfTileSize, yPos - halfTileSize, xPos + halfTileSize, yPos + halfTileSize);
            }
        }
        comboLevel = Integer.parseInt(saveGame.getProperty("comboLevel"));
        if (comboLevel > 0) {
            int xPos = Integer.parseInt(saveGame.getProperty("comboBonusCoordinates.x"));
            int yPos = Integer.parseInt(saveGame.getProperty("comboBonusCoordinates.y"));

            comboBonusCoordinates = new Point(xPos, yPos);
            // The fallback formula matches the one used for the letters above, so either branch
            // gives the frame the same starting rect as the letter in its cell, and the two fall
            // together.
            if (letters[xPos][yPos] != null && letters[xPos][yPos].rect.bottom < SCORE_BAR_HEIGHT) {
                comboBonusRect.set(letters[xPos][yPos].rect);
            } else {
                int xPixel = xPos*tileSize + halfTileSize;
                int yPixel = -10-SCORE_BAR_HEIGHT-halfTileSize*xPos-(height-yPos-1)*tileSize;
                comboBonusRect.set(xPixel - halfTileSize, yPixel - halfTileSize, xPixel + halfTileSize, yPixel + halfTileSize);
            }
        }

        selectionMode = SELECTION_MODE_TOUCH;
        settled = false;
        // Every cell was just filled from the save, so the board counts as full but still has to
        // fall into place.
        full = true;
        selectionComplete = false;
        selectedTilesCoordinates = new ArrayList();
        blockerCoordinatesList = new ArrayList();
        blockerRectsList = new ArrayList();

        int blockerListSize = Integer.parseInt(saveGame.getProperty("blockerCoordinatesList.size"));
        for (int i = 0; i < blockerListSize; i++) {
            int xPos = Integer.parseInt(saveGame.getProperty("blockerCoordinatesList[" + i + "].x"));
            int yPos = Integer.parseInt(saveGame.getProperty("blockerCoordinatesList[" + i + "].y"));

            // Crates use the same staggered spawn formula as the letters, so each crate starts
            // alongside the letter in its cell.
            Point pt = PointPool.getFromPool();
            Rect rect = RectPool.getFromPool();

            pt.set(xPos, yPos);

            int xPixel = xPos*tileSize + halfTileSize;
            int yPixel = -10-SCORE_BAR_HEIGHT-halfTileSize*xPos-(height-yPos-1)*tileSize;
            rect.set(xPixel - halfTileSize, yPixel - halfTileSize, xPixel + halfTileSize, yPixel + halfTileSize);

            blockerCoordinatesList.add(pt);
            blockerRectsList.add(rect);
        }
    }

    /**
     * Fills only the top empty rows of each column, so it relies on letters having been compacted
     * to the bottom first, as settleLetters() does; new letters spawn above the board and step()
     * drops them in.
     */
    public void fill() {
        int firstEmptyPixelY = 0;
        int firstEmptyTileX = -1;
        for (int xPos = 0; xPos < width; xPos++) {
            // With compacted columns the empty cells are exactly rows 0 to emptyCount-1.
            int emptyCount = height - columnLetterCount(xPos);
            if (emptyCount > 0) {
                settled = false;
                // The first column needing letters starts its stack just above the board; each
                // later one starts half a tile higher per column of distance from it, staggering
                // the landings.
                if (firstEmptyTileX == -1) {
                    firstEmptyPixelY = -10-SCORE_BAR_HEIGHT;
                    firstEmptyTileX = xPos;
                } else {
                    firstEmptyPixelY = -10-SCORE_BAR_HEIGHT-halfTileSize*(xPos-firstEmptyTileX);
                }
            }
            int xPixel = xPos*tileSize + halfTileSize;
            for (int tile = 0; tile < emptyCount; tile++) {
                BoardLetter boardLetter = BoardLetterPool.getFromPool();
                // Decrementing first puts tile 0, which goes to the lowest empty row emptyCount-1,
                // one tile above the start point, and each next tile one more tile up; e.g. with
                // emptyCount 3 in the first such column, rows 2, 1 and 0 are centred at
                // -10-SCORE_BAR_HEIGHT minus one, two and three tiles.
                firstEmptyPixelY -= tileSize;
                boardLetter.letter = Letters.getRandom();
                boardLetter.rect.set(xPixel - halfTileSize, firstEmptyPixelY - halfTileSize, xPixel + halfTileSize, firstEmptyPixelY + halfTileSize);
                letters[xPos][emptyCount-tile-1] = boardLetter;
            }
        }
        // Set even when no column had space; settled is cleared only when something was added.
        full = true;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setParticleManager(ParticleManager particleManager) {
        this.particleManager = particleManager;
    }

    public boolean isSettled() {
        return settled;
    }

    public boolean isFull() {
        return full;
    }

    public boolean isSelectionStarted() {
        return selectedTilesCoordinates.size() > 0;
    }

    public boolean isSelectionComplete() {
        return selectionComplete;
    }

    public void completeSelection() {
        selectionComplete = true;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Letters in selection order; every selected cell must hold a letter.
     */
    public char[] getSelectedWord() {
        char[] word = new char[selectedTilesCoordinates.size()];
        for (int i = 0; i < selectedTilesCoordinates.size(); i++) {
            Point pt = (Point) selectedTilesCoordinates.get(i);
            word[i] = letters[pt.x][pt.y].letter;
        }
        return word;
    }

    /**
     * Averages the pixel centres of the selected tiles into out. Each += truncates to int because
     * Point fields are ints, e.g. centres 40.5 and 120.5 sum to 160 and give 80. With no
     * selection, the integer division by a zero size throws ArithmeticException.
     */
    public void getSelectedWordCentre(Point out) {
        out.x = 0;
        out.y = 0;
        for (int i = 0; i < selectedTilesCoordinates.size(); i++) {
            Point pt = (Point) selectedTilesCoordinates.get(i);
            out.x += letters[pt.x][pt.y].rect.exactCenterX();
            out.y += letters[pt.x][pt.y].rect.exactCenterY();
        }
        out.x /= selectedTilesCoordinates.size();
        out.y /= selectedTilesCoordinates.size();
    }

    /**
     * Clears every cell's selected flag, not only those in the list, returns the selection Points
     * to the pool and forces a redraw.
     */
    public void deselectLetters() {
        // deselect all the letters
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (letters[x][y] != null) {
                    letters[x][y].selected = false;
                }
            }
        }
        // return points to the pool
        while (selectedTilesCoordinates.size() > 0) {
            Point pt = (Point) selectedTilesCoordinates.remove(0);
            PointPool.returnToPool(pt);
        }
        selectionComplete = false;
        selectionMode = SELECTION_MODE_TOUCH;
        setDirty();
    }

    /**
     * Removes each selected letter with a star burst and returns both letter and Point to their
     * pools, then compacts the columns downward. The moved letters keep their old rects, so step()
     * animates them falling into their new rows; the board stays not full until fill() runs.
     */
    public void removeSelectedLetters() {
        while (selectedTilesCoordinates.size() > 0) {
            Point pt = (Point) selectedTilesCoordinates.remove(0);
            BoardLetter boardLetter = letters[pt.x][pt.y];
            particleManager.addStars(boardLetter.rect);
            letters[pt.x][pt.y] = null;
            BoardLetterPool.returnToPool(boardLetter);
            PointPool.returnToPool(pt);
        }
        settleLetters();
        full = false;
        settled = false;
        selectionComplete = false;
        selectionMode = SELECTION_MODE_TOUCH;
    }

    /**
     * Takes one random letter out of each column and lets the letters above it drop one row. It
     * puts the removed letter back in row 0, starting above the board and staggered half a tile
     * per column. On a full column, compaction leaves exactly row 0 empty for it.
     */
    public void shuffle() {
        BoardLetter[] boardLetters = new BoardLetter[width];
        for (int x = 0; x < width; x++) {
            int y = Rand.nextInt(height);
            boardLetters[x] = letters[x][y];
            letters[x][y] = null;
            particleManager.addWisps(boardLetters[x].rect);
        }
        settleLetters();
        for (int x = 0; x < width; x++) {
            int xPos = x * tileSize + halfTileSize;
            int y = -10 - SCORE_BAR_HEIGHT - halfTileSize * x;
            boardLetters[x].rect.set(xPos - halfTileSize, y - halfTileSize, xPos + halfTileSize, y + halfTileSize);
            letters[x][0] = boardLetters[x];
        }
        settled = false;
    }

    /**
     * Clears the combo bonus and every crate, dissolves and pools every letter, then refills the
     * whole grid with new random letters; every cell must hold a letter when this runs.
     */
    public void discard() {
        setComboLevel(0);
        setBlockerCount(0);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                particleManager.addWisps(letters[x][y].rect);
                BoardLetterPool.returnToPool(letters[x][y]);
                letters[x][y] = null;
            }
        }
        fill();
        settled = false;
    }

    /**
     * Level 0 removes an existing bonus with a wisp effect. A positive level always picks a fresh
     * random cell, even when a bonus already exists, so raising the level moves the bonus.
     */
    public void setComboLevel(int level) {
        comboLevel = level;
        if (comboLevel == 0 && comboBonusCoordinates != null) {
            particleManager.addWisps(comboBonusRect);
            comboBonusCoordinates = null;
        } else {
            if (level > 0) {
                int xPos = Rand.nextInt(width);
                int yPos = Rand.nextInt(height);

                comboBonusCoordinates = new Point(xPos, yPos);
                // A letter whose bottom is still above the top of the board area has not yet
                // entered it, so the frame copies its rect and falls with it; otherwise the frame
                // starts just above the board at -10-SCORE_BAR_HEIGHT and step() drops it to its
                // cell.
                if (letters[xPos][yPos] != null && letters[xPos][yPos].rect.bottom < SCORE_BAR_HEIGHT) {
                    comboBonusRect.set(letters[xPos][yPos].rect);
                } else {
                    int xPixel = xPos * tileSize + halfTileSize;
                    int yPixel = -10 - SCORE_BAR_HEIGHT;
                    comboBonusRect.set(xPixel - halfTileSize, yPixel - halfTileSize, xPixel + halfTileSize, yPixel + halfTileSize);
                }
            }
            // Reached for any positive level and also for level 0 when no bonus exists.
            settled = false;
        }
    }

    /**
     * Returns -1 when there is no bonus or no selected tile lies on its cell.
     */
    public int selectedWordContainsComboBonus() {
        if (comboBonusCoordinates != null) {
            for (int i = 0; i < selectedTilesCoordinates.size(); i++) {
                Point point = (Point) selectedTilesCoordinates.get(i);
                if (point.equals(comboBonusCoordinates)) {
                    return i; // returns the index of the combo bonus tile in the word
                }
            }
        }
        return -1;
    }

    /**
     * Replaces all crates with up to count new ones at random cells; existing crates first vanish
     * with wisps and go back to the pools.
     */
    public void setBlockerCount(int count) {
        while (blockerCoordinatesList.size() > 0) {
            Point point = (Point) blockerCoordinatesList.remove(0);
            Rect rect = (Rect) blockerRectsList.remove(0);
            particleManager.addWisps(rect);
            PointPool.returnToPool(point);
            RectPool.returnToPool(rect);
        }
        for (int i = 0; i < count; i++) {
            // pick a random square
            int x = Rand.nextInt(width);
            int y = Rand.nextInt(height);

            boolean validPosition = false;
            int attempts = 0;
            // attempts is 0 to 10 on entry, so each crate gets at most 11 random tries; if every
            // try clashes the crate is skipped, and fewer than count are placed.
            while (validPosition == false && attempts <= 10) {
                attempts++;
                boolean clashesWithCombo = false;
                boolean clashesWithOtherBlocker = false;

                // 1. cannot be at the same place as the combo. There is only one comboBonus at a time.
                x = Rand.nextInt(width);
                y = Rand.nextInt(height);
                if ( comboBonusCoordinates != null &&
                    x == comboBonusCoordinates.x && y == comboBonusCoordinates.y ) {
                    clashesWithCombo = true;
                }

                // 2. cannot be at the same place as, or orthogonally next to, another blocker.
                // Diagonal neighbours are allowed.
                if (!clashesWithCombo) {
                    for (int j = 0; j < blockerCoordinatesList.size(); j++) {
                        Point point = (Point) blockerCoordinatesList.get(j);
                        // Example: with a crate at (2,3), the cells (2,4) and (3,3) clash but
                        // (3,4) is allowed.
                        int dx = x - point.x;
                        int dy = y - point.y;
                        if ((dx == 0 && dy == 0) || // same position
                            (dx == 0 && (dy == -1 || dy == 1)) || // above or below
                            (dy == 0 && (dx == -1 || dx == 1)) ) { // side by side
                            clashesWithOtherBlocker = true;
                        }
                    }
                }

                if ( !clashesWithCombo && !clashesWithOtherBlocker ) {
                    validPosition = true;
                }
            }

            if (validPosition) {
                Point pt = PointPool.getFromPool();
                Rect rect = RectPool.getFromPool();

                pt.set(x, y);

                int xPixel = x * tileSize + halfTileSize;
                // Crates placed here start without the per-column stagger: the rect's bottom is
                // (height-1-y) tiles above -SCORE_BAR_HEIGHT, so a bottom-row crate starts with
                // its bottom at -SCORE_BAR_HEIGHT.
                int yPixel = -halfTileSize - (height - 1 - y) * tileSize - SCORE_BAR_HEIGHT;
                rect.set(xPixel - halfTileSize, yPixel - halfTileSize, xPixel + halfTileSize, yPixel + halfTileSize);

                blockerCoordinatesList.add(pt);
                blockerRectsList.add(rect);
            }
        }
        // Only clearing, with count 0, leaves settled unchanged.
        if (count > 0) {
            settled = false;
        }
    }

    /**
     * Moves every letter, the combo frame and each crate down toward the pixel bottom its grid row
     * implies. It then records whether all have arrived and plays each landing sound at most once
     * per call.
     */
    public void step(int millisElapsed) {
        boolean isSettled = true;
        boolean playTockMaybe = false; // only play this if one or more letters have landed
        boolean playClunkMaybe = false; // only play this if combo bonus has landed
        boolean playClangMaybe = false; // only play this if one or more crates have landed
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // y counts rows up from the bottom, so destinationBottom is
                // BOARD_HEIGHT+SCORE_BAR_HEIGHT for the bottom row and one tile higher for each
                // row above.
                int yLetter = height - y - 1;
                BoardLetter boardLetter = letters[x][yLetter];
                if (boardLetter != null) {
                    int destinationBottom = BOARD_HEIGHT-(y*tileSize)+SCORE_BAR_HEIGHT;
                    int pixelsThisFall = destinationBottom - boardLetter.rect.bottom;
                    // Items at or below their destination are left where they are and do not
                    // affect settled.
                    if (pixelsThisFall > 0) {
                        // Movement scales with elapsed time and truncates, e.g. a product of 4.8
                        // moves 4 pixels. It is capped at the remaining distance so nothing
                        // overshoots, and raised to at least 1 so very short frames still make
                        // progress.
                        int movementThisFrame = (int) (FALL_PER_MILLI * WIDTH_SCALE * millisElapsed);
                        if (movementThisFrame > pixelsThisFall) {
                            movementThisFrame = pixelsThisFall;
                        } else if (movementThisFrame < 1) {
                            movementThisFrame = 1;
                        }
                        boardLetter.rect.bottom += movementThisFrame;
                        boardLetter.rect.top += movementThisFrame;
                        // Arriving this frame counts as settled for this item and triggers the
                        // tock.
                        if (boardLetter.rect.bottom < destinationBottom) {
                            isSettled = false;
                        } else {
                            playTockMaybe = true;
                        }
                    }
                }
            }
        }

        if (comboBonusCoordinates != null) {
            // Same destination formula as the letter loop, with the bonus row converted to a count
            // from the bottom.
            int yLetter = height - (comboBonusCoordinates.y) - 1;
            int destinationBottom = BOARD_HEIGHT-(yLetter*tileSize)+SCORE_BAR_HEIGHT;
            int pixelsThisFall = destinationBottom - comboBonusRect.bottom;
            if (pixelsThisFall > 0) {
                int movementThisFrame = (int)(FALL_PER_MILLI * WIDTH_SCALE * millisElapsed);
                if (movementThisFrame > pixelsThisFall) {
                    movementThisFrame = pixelsThisFall;
                } else if (movementThisFrame < 1) {
                    movementThisFrame = 1;
                }
                comboBonusRect.bottom += movementThisFrame;
                comboBonusRect.top += movementThisFrame;
                if (comboBonusRect.bottom < destinationBottom) {
                    isSettled = false;
                } else {
                    playClunkMaybe = true;
                }
            }
        }

        for (int i = 0; i < blockerCoordinatesList.size(); i++) {
            Point coord = (Point) blockerCoordinatesList.get(i);
            Rect rect = (Rect) blockerRectsList.get(i);
            int yLetter = height - (coord.y) - 1;
            int destinationBottom = BOARD_HEIGHT-(yLetter*tileSize)+SCORE_BAR_HEIGHT;
            int pixelsThisFall = destinationBottom - rect.bottom;
            if (pixelsThisFall > 0) {
                int movementThisFrame = (int)(FALL_PER_MILLI * WIDTH_SCALE * millisElapsed);
                if (movementThisFrame > pixelsThisFall) {
                    movementThisFrame = pixelsThisFall;
                } else if (movementThisFrame < 1) {
                    movementThisFrame = 1;
                }
                rect.bottom += movementThisFrame;
                rect.top += movementThisFrame;
                if (rect.bottom < destinationBottom) {
                    isSettled = false;
                } else {
                    playClangMaybe = true;
                }
            }
        }

        // settled becomes true only if no item is still short of its destination.
        settled = isSettled;
        if (playTockMaybe) {
            Preferences.getTheme().playTockSound();
        }
        if (playClunkMaybe) {
            GameSounds.playClunk();
        }
        if (playClangMaybe) {
            GameSounds.playClang();
        }
    }

    /**
     * Repaints the background, letters, bonus frame, crates and selection arrows only while
     * cleanFrameCount is below 2. Once the board is settled with no live particles, two more
     * frames are drawn, and then painting stops until setDirty() is called.
     */
    public void draw(Canvas canvas) {
        // only draw if both frame buffers have seen the final project
        if ( !isSettled() || particleManager.getLiveParticleCount() > 0 ) {
            // if it hasn't finished moving then keep marking it dirty
            setDirty();
        }
        // A touch-driven selection change forces a full repaint, and the flag is cleared so it
        // triggers only once.
        if (isDirtyFromMotionEvent()) {
            setDirty();
            unsetDirtyFromMotionEvent();
        }

        if (cleanFrameCount < 2) {
            Preferences.getTheme().getBoardBackground().setBounds(BOARD_BACKGROUND_RECT);
            Preferences.getTheme().getBoardBackground().draw(canvas);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (letters[x][y] != null) {
                        letters[x][y].draw(canvas);
                    }
                }
            }
            // Levels 1 to 3 map to the x2 to x4 frames and any higher level to x5; level 0 or
            // below draws no frame.
            Drawable bonusDrawable = null;
            if (comboBonusCoordinates != null) {
                if (comboLevel == 1) {
                    bonusDrawable = GameGraphics.frameX2;
                } else if (comboLevel == 2) {
                    bonusDrawable = GameGraphics.frameX3;
                } else if (comboLevel == 3) {
                    bonusDrawable = GameGraphics.frameX4;
                } else if (comboLevel >= 4) {
                    bonusDrawable = GameGraphics.frameX5;
                }
                if (bonusDrawable != null) {
                    bonusDrawable.setBounds(comboBonusRect);
                    bonusDrawable.draw(canvas);
                }
            }

            for (int i = 0; i < blockerCoordinatesList.size(); i++) {
                Rect rect = (Rect) blockerRectsList.get(i);
                GameGraphics.metalCrate.setBounds(rect);
                GameGraphics.metalCrate.draw(canvas);
            }

            if (selectedTilesCoordinates.size() > 1) {
                for (int i = 1; i < selectedTilesCoordinates.size(); i++) {
                    Point ptFrom = (Point) selectedTilesCoordinates.get(i - 1);
                    Point ptTo = (Point) selectedTilesCoordinates.get(i);
                    VectorUtils.midpoint(ptFrom, ptTo, pathArrowPosition);
                    // The grid position is scaled to pixels, then moved by half a tile from cell
                    // corner to centre and down past the score bar.
                    VectorUtils.scale(pathArrowPosition, tileSize);
                    pathArrowPosition.x += halfTileSize;
                    pathArrowPosition.y += halfTileSize + SCORE_BAR_HEIGHT;
                    // arrow points from the previous tile to the next one
                    float rotation = 0;
                    // Angles are radians in screen coordinates, where y grows downward, so dy -1
                    // (moving up) gives -pi/2, and a step to the upper right gives -pi/4, drawn as
                    // -45 degrees; any offset that is not one cell away leaves rotation 0.
                    int dx = ptTo.x - ptFrom.x;
                    int dy = ptTo.y - ptFrom.y;
                    if (dx == 0) {
                        if (dy == -1) {
                            rotation = -(float) Math.PI / 2;
                        } else if (dy == 1) {
                            rotation = (float) Math.PI / 2;
                        }
                    } else if (dx == 1) {
                        if (dy == -1) {
                            rotation = -(float) Math.PI / 4;
                        } else if (dy == 0) {
                            rotation = 0;
                        } else if (dy == 1) {
                            rotation = (float) Math.PI / 4;
                        }
                    } else if (dx == -1) {
                        if (dy == -1) {
                            rotation = -3 * (float) Math.PI / 4;
                        } else if (dy == 0) {
                            rotation = -(float) Math.PI;
                        } else if (dy == 1) {
                            rotation = 3 * (float) Math.PI / 4;
                        }
                    }

                    // Bounds centred on the origin make the rotation turn the arrow about its own
                    // centre after the translate; save and restore keep the transform from
                    // reaching later drawing.
                    GameGraphics.arrow.setBounds(-halfArrowSize, -halfArrowSize, halfArrowSize, halfArrowSize);
                    canvas.save();
                    canvas.translate(pathArrowPosition.x, pathArrowPosition.y);
                    // canvas.rotate takes degrees, hence the conversion from radians.
                    canvas.rotate(360 * rotation / (float) (Math.PI * 2));
                    GameGraphics.arrow.draw(canvas);
                    canvas.restore();
                }
            }

            // Counts clean frames only once everything is still; while anything moves, setDirty()
            // above keeps the count at 0.
            if (isSettled() && particleManager.getLiveParticleCount() == 0) {
                cleanFrameCount++;
            }
        }
    }

    /**
     * Maps the touch to a grid cell and ignores touches outside the grid. Down always returns to
     * touch mode: tapping the only selected tile again clears the selection, and any other tap
     * tries to select. Move extends or trims an existing selection and switches to drag mode once
     * the finger reaches a cell other than the last selected one. Up ends drag mode and completes
     * the word when it was a drag over more than one tile and auto submission is not disabled.
     */
    public void handleTouchEvent(MotionEvent motionEvent) {
        float xPos = motionEvent.getX();
        float yPos = motionEvent.getY();
        // Cells lie below the score bar, so the bar height is removed before dividing by tileSize;
        // e.g. with tileSize 80 and a 100-pixel bar, a touch at (170, 350) maps to cell (2, 3).
        yPos -= SCORE_BAR_HEIGHT;
        int selectionX = (int) xPos / tileSize;
        int selectionY = (int) yPos / tileSize;
        if (selectionX >= 0 && selectionX <= width - 1 && selectionY >= 0 && selectionY <= height - 1) {
            Point newTile = PointPool.getFromPool();
            newTile.set(selectionX, selectionY);
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                selectionMode = SELECTION_MODE_TOUCH;
                if (selectedTilesCoordinates.size() == 0) {
                    checkTileSelection(motionEvent, newTile);
                } else if (selectedTilesCoordinates.size() == 1) {
                    Point selectedTile = (Point) selectedTilesCoordinates.get(0);
                    if (selectionX == selectedTile.x && selectionY == selectedTile.y) {
                        deselectLetters();
                    } else {
                        checkTileSelection(motionEvent, newTile);
                    }
                } else {
                    checkTileSelection(motionEvent, newTile);
                }
            } else {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (selectionMode == SELECTION_MODE_DRAG && selectedTilesCoordinates.size() > 1 && !Preferences.isAutoSubmissionDisabled()) {
                        selectionComplete = true;
                    }
                    selectionMode = SELECTION_MODE_TOUCH; // always set this mode on up.
                }
                // Move never starts a selection; it acts only once a tile has been selected.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    Point lastTile = getMostRecentlySelectedTile();
                    if (lastTile != null && !newTile.equals(lastTile)) {
                        selectionMode = SELECTION_MODE_DRAG;
                    }
                    if (lastTile != null) {
                        checkTileSelection(motionEvent, newTile);
                    }
                }
            }
        }
    }

    // may return null
    private Point getMostRecentlySelectedTile() {
        // The last entry of the selection is the tile that a new selection must be adjacent to.
        Point lastTile = null;
        if (selectedTilesCoordinates.size() > 0) {
            lastTile = (Point) selectedTilesCoordinates.get(selectedTilesCoordinates.size() - 1);
        }
        return lastTile;
    }

    // tries to check this tile. Does not check this tile if:
    // - it is the most recently selected tile
    // - it holds a blocker
    // - in drag mode, the touch is outside the tile's hotspot
    // Touching an already selected tile deselects every tile selected after it.
    // returns true only if the tile has been newly selected
    private boolean checkTileSelection(MotionEvent motionEvent, Point newTile) {
        boolean tileChecked = false;
        Point lastTile = getMostRecentlySelectedTile();
        // equals(null) is false, so with an empty selection the checks below always run.
        if (!newTile.equals(lastTile)) {
            // Not allowed to choose a square with a blocker
            boolean blockerInSquare = false;
            for (int i = 0; i < blockerCoordinatesList.size(); i++) {
                Point coord = (Point) blockerCoordinatesList.get(i);
                if (newTile.equals(coord)) {
                    blockerInSquare = true;
                }
            }
            if (blockerInSquare) {
                return false;
            }

            // when dragging, the touch must be within the hotspot of the tile
            if (selectionMode == SELECTION_MODE_DRAG) {
                // Both the tile rect and the raw touch are screen pixels, so no score-bar offset
                // is needed. Because the hotspot is smaller than the tile, a diagonal drag can
                // cross near a shared corner without selecting the side tiles it passes.
                Rect rect = letters[newTile.x][newTile.y].rect;
                tileCentrePoint.set(rect.exactCenterX(), rect.exactCenterY());
                motionEventPoint.set(motionEvent.getX(), motionEvent.getY());
                float distanceFromCentre = VectorUtils.distanceBetween(tileCentrePoint, motionEventPoint);
                if (distanceFromCentre > hotspotRadius) {
                    return false;
                }
            }

            // Touching a tile already in the chain trims the chain back to it, making it the last
            // selected tile again.
            if (letters[newTile.x][newTile.y].selected) {
                boolean removeFromNextPoint = false;
                for (int i = 0; i < selectedTilesCoordinates.size(); i++) {
                    if (removeFromNextPoint) {
                        // always remove this. This may cope with discontinuities in the selectedTileCoordinates
                        Point pt = (Point) selectedTilesCoordinates.remove(i);
                        letters[pt.x][pt.y].selected = false;
                        i--; // don't skip one
                        setDirtyFromMotionEvent();
                    } else {
                        Point pt = (Point) selectedTilesCoordinates.get(i);
                        if (pt.equals(newTile)) {
                            removeFromNextPoint = true; // now discard the tiles after this one
                        }
                    }
                }
            } else {
                if (lastTile == null) {
                    selectedTilesCoordinates.add(newTile);
                    letters[newTile.x][newTile.y].selected = true;
                    tileChecked = true;
                    setDirtyFromMotionEvent();
                } else {
                    int selectionX = newTile.x;
                    int selectionY = newTile.y;
                    int dx = Math.abs(lastTile.x - selectionX);
                    int dy = Math.abs(lastTile.y - selectionY);
                    // Accepts any of the eight neighbours: from (2,3), both (3,4) and (2,2) are
                    // accepted, while (4,3), with dx 2, is ignored.
                    if ((dx == 1 && dy == 0) || (dx == 0 && dy == 1) || (dx == 1 && dy == 1)) {
                        selectedTilesCoordinates.add(newTile);
                        letters[newTile.x][newTile.y].selected = true;
                        tileChecked = true;
                        setDirtyFromMotionEvent();
                    }
                }
            }
        }
        return tileChecked;
    }

    /**
     * Counts the non-null cells in one column; fill() derives the number of new letters from it.
     */
    private int columnLetterCount(int column) {
        int count = 0;
        for (int y = 0; y < height; y++) {
            BoardLetter boardLetter = letters[column][y];
            if (boardLetter != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Compacts each column downward and keeps the letters in order by pulling the nearest letter
     * above into each empty cell, working from the bottom up. Only array slots move; the rects
     * stay put and step() animates the fall. E.g. a column reading A, empty, B, empty from the top
     * becomes empty, empty, A, B.
     */
    private void settleLetters() {
        for (int x = 0; x < width; x++) {
            for (int y = height-1; y > 0; y--) {
                if (letters[x][y] == null) {
                    for (int yy = y-1; yy >= 0; yy--) {
                        if (letters[x][yy] != null) {
                            // found a letter, move it down
                            letters[x][y] = letters[x][yy];
                            letters[x][yy] = null;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the size, one single-character entry per cell, the bonus cell when present and each
     * crate cell; every cell must hold a letter.
     */
    public Properties getAsProperties() {
        Properties props = new Properties();
        props.setProperty("width", String.valueOf(width));
        props.setProperty("height", String.valueOf(height));
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                props.setProperty("letters[" + x +"][" + y + "]", String.valueOf(letters[x][y].letter));
            }
        }

        if (comboBonusCoordinates != null) {
            props.setProperty("comboBonusCoordinates.x", String.valueOf(comboBonusCoordinates.x));
            props.setProperty("comboBonusCoordinates.y", String.valueOf(comboBonusCoordinates.y));
        }

        props.setProperty("blockerCoordinatesList.size", String.valueOf(blockerCoordinatesList.size()));
        for (int i = 0; i < blockerCoordinatesList.size(); i++) {
            Point coord = (Point)blockerCoordinatesList.get(i);
            props.setProperty("blockerCoordinatesList[" + i + "].x", String.valueOf(coord.x));
            props.setProperty("blockerCoordinatesList[" + i + "].y", String.valueOf(coord.y));
        }
        return props;
    }

    /**
     * Restarts the two-frame redraw count in draw().
     */
    public void setDirty() {
        cleanFrameCount = 0;
    }

    /**
     * True once two clean frames have been drawn since the last setDirty().
     */
    public boolean isDrawnCleanly() {
        return cleanFrameCount >= 2;
    }

    /**
     * Synchronized so that the flag set during touch handling and the read-and-clear in draw() go
     * through the same lock.
     */
    protected synchronized void setDirtyFromMotionEvent() {
        dirtyFromMotionEvent = true;
    }

    protected synchronized boolean isDirtyFromMotionEvent() {
        return dirtyFromMotionEvent;
    }

    protected synchronized void unsetDirtyFromMotionEvent() {
        dirtyFromMotionEvent = false;
    }
}
