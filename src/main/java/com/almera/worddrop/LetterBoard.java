/*
 * Keeps a grid of letter tiles for a word game, lets the player build a chain of neighbouring
 * tiles by tapping or dragging, and animates tiles, a combo bonus frame and crate blockers falling
 * into their cells. Removing tiles leaves nulls that collapseColumns pushes to the top rows,
 * fillBoard puts new tiles above the board, and animateFall moves their bounds down each frame
 * until everything is settled. Touches go through onTouch into tryExtendChain, which grows or
 * trims the chain; clearChain or submitChain then ends it. Points, Rects and tiles come from
 * shared pools and are handed back when chains, tiles or crates are cleared. The letters, bonus
 * cell and crates can be written to Properties and rebuilt from them.
 */
package com.almera.worddrop;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.almera.worddrop.game.ScreenLayout;
import com.almera.worddrop.particle.ParticleEmitter;
import com.almera.worddrop.util.Geometry;
import com.almera.worddrop.util.LetterIndex;
import com.almera.worddrop.util.PointPool;
import com.almera.worddrop.util.Rand;
import com.almera.worddrop.util.RectPool;
import com.almera.worddrop.util.SpritePool;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LetterBoard {
	/**
	 * Indexed [column][row], with row 0 the top row and height-1 the bottom row; a null entry is
	 * an empty cell.
	 */
	protected LetterTile[][] tiles;
	protected int width;
	protected int height;
	// 1 while tapping tiles, 0 once the touch has dragged onto another tile
	protected int dragMode;
	protected int cellSize;
	protected int halfCell;
	protected int arrowSize;
	protected int comboLevel;
	/**
	 * Grid cell of the combo bonus frame, or null when there is none; comboBonusBounds holds its
	 * falling on-screen rectangle.
	 */
	protected Point comboBonus;
	protected ParticleEmitter listener;
	/**
	 * Cleared whenever something is placed above its target; only animateFall writes true, once
	 * nothing stopped short of its target in a frame.
	 */
	protected boolean settled;
	/**
	 * False after submitChain removes tiles, and true once fillBoard has put a tile in every empty
	 * cell.
	 */
	protected boolean filled;
	protected boolean submitReady;
	/**
	 * Points of the selected cells in selection order; the last entry is the cell the chain grows
	 * from.
	 */
	protected List chain;
	/**
	 * Grid cells of the crates; blockerRects holds the matching rectangle at the same index, so
	 * both lists are always added to and removed from together.
	 */
	protected List blockers;
	protected List blockerRects;

	protected float touchTolerance;
	/**
	 * Scratch objects reused by touch handling and drawing, so none are allocated per event or
	 * frame.
	 */
	protected PointF blockCenter = new PointF();
	protected PointF touchPoint = new PointF();
	protected PointF arrowPoint = new PointF();
	protected Rect bounds = new Rect();
	protected Rect comboBonusBounds = new Rect();
	

	/**
	 * Starts with an empty grid and filled false, so fillBoard must run before tiles can be
	 * selected or saved.
	 */
	public LetterBoard(int width, int height) {
		this.width = width;
		this.height = height;
		// Integer division; for example boardWidth 480 and width 6 give cellSize 80, halfCell 40,
		// arrowSize 26 and touchTolerance 30.
		cellSize = ScreenLayout.boardWidth / width;
		halfCell = cellSize / 2;
		arrowSize = cellSize / 3;
		touchTolerance = ((float)halfCell *3f) /4f;
		tiles = new LetterTile[width][height];
		for (int x=0; x<width; x++)
			for (int y=0; y<height; y++) {
				tiles[x][y] = null;
			}
		dragMode = 1;
		settled = false;
		filled = false;
		submitReady = false;
		chain = new ArrayList();		
		blockers = new ArrayList();		
		blockerRects = new ArrayList();		
	}
	
	/**
	 * Rebuilds a board from the width, height, letters, comboLevel, combo bonus and blocker keys;
	 * a missing key makes parseInt throw NumberFormatException. Each tile is placed above the
	 * board, with column x raised a further halfCell*x, so animateFall drops the columns in a
	 * staggered wave.
	 */
	public LetterBoard(Properties input) {
		width = Integer.parseInt(input.getProperty("width"));
		height = Integer.parseInt(input.getProperty("height"));
		cellSize = ScreenLayout.boardWidth / width;
		halfCell = cellSize / 2;
		arrowSize = cellSize / 3;
		touchTolerance = ((float)halfCell *3f) /4f;
		tiles = new LetterTile[width][height];
		for (int x=0; x<width; x++) {
			for (int y=0; y<height; y++) {
				tiles[x][y] = new LetterTile();
				tiles[x][y].letter = input.getProperty("letters["+x+"]["+y+"]").charAt(0);
				int cx = cellSize * x + halfCell;
				// Row y ends (height-y-1) cells above the start line, so the bottom row sits
				// lowest and the stack keeps its order while falling.
				int cy = -10 - ScreenLayout.boardTop - halfCell*(x) -
				         cellSize * (height-y-1);
				tiles[x][y].bounds.set(cx-halfCell, cy-halfCell, cx+halfCell, cy+halfCell);
			}
		}
		
		comboLevel = Integer.parseInt(input.getProperty("comboLevel"));
		if (comboLevel>0) {
			int x = Integer.parseInt(input.getProperty("comboBonusCoordinates.x"));
			int y = Integer.parseInt(input.getProperty("comboBonusCoordinates.y"));
			comboBonus = new Point(x,y);
			// The frame copies its tile's bounds and falls with it, and gets its own staggered
			// start only if the tile is missing or already at or below the board top.
			if (tiles[x][y] == null || (tiles[x][y].bounds.bottom >= ScreenLayout.boardTop)) {
				int cx = cellSize * x + halfCell;
				int cy = -10 - ScreenLayout.boardTop - halfCell*(x) -
						cellSize * (height-y-1);
				comboBonusBounds.set(cx-halfCell, cy-halfCell, cx+halfCell, cy+halfCell);
			} else {
				comboBonusBounds.set(tiles[x][y].bounds);
			}
		}
		dragMode = 1;
		settled = false;
		filled = true;
		submitReady = false;
		chain = new ArrayList();		
		
		blockers = new ArrayList();		
		blockerRects = new ArrayList();		

		// Blockers come from the same pools spawnBlockers uses, so a later spawnBlockers call can
		// recycle them.
		int size = Integer.parseInt(input.getProperty("blockerCoordinatesList.size"));
		for (int i=0; i<size; i++) {
			int x = Integer.parseInt(input.getProperty("blockerCoordinatesList["+i+"].x"));
			int y = Integer.parseInt(input.getProperty("blockerCoordinatesList["+i+"].y"));
			Point p = PointPool.obtain();
			Rect r = RectPool.obtain();
			p.set(x,y);
			int cx = cellSize * x + halfCell;
			int cy = -10 - ScreenLayout.boardTop - halfCell*(x) -
					cellSize * (height-y-1);
			r.set(cx-halfCell, cy-halfCell, cx+halfCell, cy+halfCell);
			blockers.add(p);
			blockerRects.add(r);
		}		
	}
	
	/**
	 * Gives every empty cell a new random tile. It counts the empty cells per column and fills
	 * rows 0 to count-1, so it expects the gaps at the top, as collapseColumns leaves them.
	 */
	public void fillBoard() {
		int firstZone = -1;
		int startY = 0;
		for (int x=0; x<width; x++) {
			int numTiles = countTilesInColumn(x);
			int count = height-numTiles;
			if (count>0) {
				settled = false;
				// new tiles start above the board, staggered per column
				if (firstZone==-1) {
					startY = -10 - ScreenLayout.boardTop;
					firstZone = x;
				} else {
					// A column two to the right of the first column needing tiles starts
					// halfCell*2 higher, for example 80 px with halfCell 40.
					startY = -10 - ScreenLayout.boardTop - halfCell*(x-firstZone);
				}
			}
			int cx = cellSize * x + halfCell;
			int cy = startY;
			// The lowest new tile (row count-1) is placed first, one cell above startY, and each
			// next tile one cell higher, so the new stack keeps row order as it falls.
			for (int y=0; y<count; y++) {
				LetterTile sprite = SpritePool.obtain();
				cy -= cellSize;
				sprite.letter = LetterIndex.randomLetter();
				sprite.bounds.set(cx-halfCell, cy-halfCell, cx+halfCell, cy+halfCell);
				tiles[x][count-y-1] = sprite;
			}
		}
		filled = true;
	}
	 
	/**
	 * Must be set before submitChain, dropRandomTiles, clearBoard, setComboLevel or spawnBlockers,
	 * which may call it for spark and burst effects.
	 */
	public void setListener(ParticleEmitter emitter) {
		this.listener = emitter;
	}
	
	public boolean isFilled() {
		return filled;
	}
	
	public boolean isSettled() {
		return settled;
	}
	
	public boolean hasChain() {
		return chain.size()>0;
	}

	public boolean isSubmitReady() {
		return submitReady;
	}

	public void setSubmitReady() {
		submitReady = true;
	}

	public int getDragMode() {
		return dragMode;
	}
	
	public char[] getChainLetters() {
		char[] result = new char[chain.size()];
		for (int i=0; i<chain.size(); i++) {
			Point loc = (Point)chain.get(i);
			result[i] = tiles[loc.x][loc.y].letter;
		}
		return result;
	}

	/**
	 * Averages the chained tiles' current pixel centers into output. Each += truncates to int, so
	 * centers 40.5 and 120.5 sum to 160 and give 80; an empty chain divides by zero and throws
	 * ArithmeticException.
	 */
	public void computeChainCenter(Point output) {
		output.x=0;
		output.y=0;
		for (int i=0; i<chain.size(); i++) {
			Point loc = (Point)chain.get(i);
			output.x += tiles[loc.x][loc.y].bounds.exactCenterX();
			output.y += tiles[loc.x][loc.y].bounds.exactCenterY();
		}
		output.x /= chain.size();
		output.y /= chain.size();
	}
	
	/**
	 * Drops the selection without touching the grid: every tile is deselected and the chain's
	 * Points go back to PointPool.
	 */
	public void clearChain() {
		for (int x=0; x<width; x++)
			for (int y=0; y<height; y++) {
				if (tiles[x][y]!=null) {
					tiles[x][y].selected = false;
				}
			}
		while (chain.size()>0) {
			Point p = (Point)chain.remove(0);
			PointPool.recycle(p);
		}
		submitReady = false;
		dragMode = 1;
	}

	/**
	 * Each chained tile gets sparks from its bounds before it and its Point are recycled, so the
	 * bounds are read first. Columns then collapse, leaving gaps at the top for fillBoard and new
	 * targets for animateFall.
	 */
	public void submitChain() {
		while (chain.size()>0) {
			Point p = (Point)chain.remove(0);
			LetterTile tile = tiles[p.x][p.y];
			listener.spawnSparks(tile.bounds);
			tiles[p.x][p.y] = null;
			SpritePool.recycle(tile);
			PointPool.recycle(p);
		}
		collapseColumns();
		filled = false;
		settled = false;
		submitReady = false;
		dragMode = 1;
	}

	/**
	 * Takes one random tile out of every column, collapses, and puts that same tile back in row 0
	 * above the board with halfCell*x stagger so it falls in again. Each column must be full, or
	 * an empty picked cell throws NullPointerException at dropped[x].bounds.
	 */
	public void dropRandomTiles() {
		LetterTile[] dropped = new LetterTile[width];
		for (int x=0; x<width; x++) {
			int y = Rand.randomInt(height);
			dropped[x] = tiles[x][y];
			tiles[x][y] = null;
			
			listener.spawnBursts(dropped[x].bounds);
		}
		collapseColumns();
		for (int x=0; x<width; x++) {

			int cx = cellSize * x + halfCell;
			int cy = -10 - ScreenLayout.boardTop - halfCell*(x);
			dropped[x].bounds.set(cx-halfCell, cy-halfCell, cx+halfCell, cy+halfCell);
			// After collapsing a column that lost exactly one tile, row 0 is its only empty cell.
			tiles[x][0] = dropped[x];
		}		
		settled = false;
	}
	
	/**
	 * Removes the combo bonus and crates, bursts and recycles every tile, then refills the whole
	 * grid with new random letters; every cell must hold a tile or tiles[x][y].bounds throws
	 * NullPointerException.
	 */
	public void clearBoard() {
		setComboLevel(0);
		spawnBlockers(0);
		for (int x=0; x<width; x++)
			for (int y=0; y<height; y++) {
				listener.spawnBursts(tiles[x][y].bounds);
				SpritePool.recycle(tiles[x][y]);
				tiles[x][y] = null;
			}
		fillBoard();
		settled = false;
	}
	
	/**
	 * Level 0 removes an existing bonus with a burst. A positive level picks a new random cell on
	 * each call; the frame copies that tile's bounds while the tile is still above the board, and
	 * otherwise starts at -10 - boardTop. Every call except removing a bonus marks the board
	 * unsettled.
	 */
	public void setComboLevel(int level) {
		comboLevel = level;
		if (level==0 && comboBonus!=null) {
			listener.spawnBursts(comboBonusBounds);
			comboBonus = null;
		} else {
			if (level>0) {
				int x = Rand.randomInt(width);
				int y = Rand.randomInt(height);
				comboBonus = new Point(x,y);
				if (tiles[x][y] == null || (tiles[x][y].bounds.bottom >= ScreenLayout.boardTop)) {
					int cx = cellSize * x + halfCell;
					int cy = -10 - ScreenLayout.boardTop;
					comboBonusBounds.set(cx-halfCell, cy-halfCell, cx+halfCell, cy+halfCell);
				} else {
					comboBonusBounds.set(tiles[x][y].bounds);
				}
			}
			settled = false;
		}
	}
	
	/**
	 * Position of the bonus cell in the chain, or -1 when there is no bonus or the chain does not
	 * pass through it.
	 */
	public int indexOfComboBonus() {
		if (comboBonus!=null) { 
			for (int x=0; x<chain.size(); x++) {
				if (((Point)chain.get(x)).equals(comboBonus)) {
					return x;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
	
	/**
	 * Replaces all crates: old ones burst and return to the pools, then up to amount new ones are
	 * placed.
	 */
	public void spawnBlockers(int amount) {
		while (blockers.size()>0) {
			Point p = (Point)blockers.remove(0);
			Rect r = (Rect)blockerRects.remove(0);
			listener.spawnBursts(r);
			PointPool.recycle(p);
			RectPool.recycle(r);
		}
		for (int i=0; i<amount; i++) {
			int x = Rand.randomInt(width);
			int y = Rand.randomInt(height);
			
			boolean valid = false;
			int count = 0;
			boolean collideWithCombo = false;
			boolean collideWithBlocker = false;
			// Up to 11 random cells are tried; if all collide the crate is skipped, so fewer than
			// amount crates can appear. The x and y picked before the loop are always overwritten.
			while (valid==false && count<=10) {
				count++;
				x = Rand.randomInt(width);
				y = Rand.randomInt(height);
				
				// if the coordinates intersect the combo bonus spot
				collideWithCombo = false;
				if (comboBonus!=null && x==comboBonus.x && y==comboBonus.y) { 
					collideWithCombo = true;
				}
				
				// check if any tiles it touches are blockers
				collideWithBlocker = false;
				for (int k=0; !collideWithCombo && k<blockers.size(); k++) {
					Point b = (Point)blockers.get(k);
					int dx = x-b.x;
					int dy = y-b.y;
					// The same cell or a direct up, down, left or right neighbour counts as a
					// collision; diagonal neighbours are allowed.
					if (dx==0 && dy==0 ||
						dx==0 && (dy==-1 || dy==1) ||
						dy==0 && (dx==-1 || dx==1)) {
						collideWithBlocker = true;
					}
				}
				
				if (!collideWithCombo && !collideWithBlocker) {
					valid = true;
				}
			}
				
			if (valid) {
				Point coords = PointPool.obtain();
				Rect bounds = RectPool.obtain();
				coords.set(x,y);
				int cx = x * cellSize + halfCell;
				// Starts the crate above the board at its row's height, without the per-column
				// stagger, so animateFall drops it onto row y.
				int cy = -1 * halfCell - (height-1-y)*cellSize - ScreenLayout.boardTop;
				bounds.set(cx - halfCell, cy - halfCell, cx+halfCell, cy+halfCell);
				
				blockers.add(coords);
				blockerRects.add(bounds);
			}
		}
		// An amount of 0 only clears crates and leaves settled as it was.
		if (amount>0)
		settled=false;
	}
	
	/**
	 * Moves every tile, the bonus frame and each crate down toward its row for one frame of
	 * elapsed milliseconds, then plays at most one of each landing sound.
	 */
	public void animateFall(int elapsed) {
		boolean allSettled = true;
		boolean playTileSound=false;
		boolean playBlockerSound=false;
		boolean playGoldSound=false;
		// For example, scale 2 and 15 ms elapsed give 15 px this frame.
		int velocity = (int)(ScreenLayout.scale * 0.5f * elapsed);
		for (int x=0; x<width; x++) {
			for (int y=0; y<height; y++) {
				int yy = height-y-1;
				LetterTile s = tiles[x][yy];
				if (s!=null) {
					// Here y counts rows from the bottom. The target bottom is
					// ScreenLayout.cellSize + boardTop minus y cells.
					int targetY = ScreenLayout.cellSize - cellSize * y + ScreenLayout.boardTop;
					int step = targetY - s.bounds.bottom;
					// Anything at or below its target never moves. Otherwise it moves by velocity,
					// at least 1, unless less distance remains, which it then covers exactly: 10
					// px left at velocity 15 lands in one step, while 40 px left moves 15 and
					// stays unsettled.
					if (step>0) { 
						if (velocity <= step) {
							step = velocity<1 ? 1 : velocity; 
						}
						s.bounds.bottom += step;
						s.bounds.top += step;
						// A landing sound is flagged only in the frame the object reaches its
						// target, since settled objects have step 0 and skip this block.
						if (s.bounds.bottom < targetY) {
							allSettled = false;
						} else {
							playTileSound = true;
						}
					}
				}
			}
		}
		
		if (comboBonus!=null) {
			int yy = height - comboBonus.y -1;
	
			// Same target rule as the tiles, with yy counting rows from the bottom.
			int targetY = ScreenLayout.cellSize - yy * cellSize + ScreenLayout.boardTop;
			int step = targetY - comboBonusBounds.bottom;
			if (step>0) { 
				if (velocity <= step) {
					step = velocity<1 ? 1 : velocity; 
				}
				comboBonusBounds.bottom += step;
				comboBonusBounds.top += step;
				if (comboBonusBounds.bottom < targetY) {
					allSettled = false;
				} else {
					playGoldSound = true;
				}
			}
		}
		
		for (int i=0; i<blockers.size(); i++) {
			Point b = (Point)blockers.get(i);
			Rect r = (Rect)blockerRects.get(i);
			int yy = height - b.y -1;

			int targetY = ScreenLayout.cellSize - yy * cellSize + ScreenLayout.boardTop;
			int step = targetY - r.bottom;
			if (step>0) { 
				if (velocity <= step) {
					step = velocity<1 ? 1 : velocity; 
				}
				r.bottom += step;
				r.top += step;
				if (r.bottom < targetY) {
					allSettled = false;
				} else {
					playBlockerSound=true;
				}
			}
		}		
		// True only when nothing stopped short of its target this frame.
		settled = allSettled;
		if (playTileSound) {
			Preferences.getTheme().onTileLanded();
		}
		if (playGoldSound) {
			SoundManager.queueClunk();
		}
		if (playBlockerSound) {
			SoundManager.queueClang();
		}
	}
	
	/**
	 * Draws in layers: background, tiles, combo frame, crates, then chain arrows on top.
	 */
	public void draw(Canvas canvas) {
		Preferences.getTheme().getBackground().setBounds(ScreenLayout.boardRect);
		Preferences.getTheme().getBackground().draw(canvas);
		for (int x=0; x<width; x++)
			for (int y=0; y<height; y++) {
				if (tiles[x][y]!=null)
					tiles[x][y].draw(canvas);
			}
		
		if (comboBonus!=null) {
			Drawable frame = null;
			// Combo levels 1 to 3 pick frames x2 to x4, and 4 or more picks x5; level 0 or less
			// draws no frame even if a bonus cell exists.
			if (comboLevel == 1) {
				frame = GameBitmaps.frame_x2;
			} else if (comboLevel == 2) {
				frame = GameBitmaps.frame_x3;
			} else if (comboLevel == 3) {
				frame =  GameBitmaps.frame_x4;
			} else if (comboLevel >= 4) {
				frame =  GameBitmaps.frame_x5;
			}
			if (frame!=null) {
				frame.setBounds(comboBonusBounds);
				frame.draw(canvas);
			}
		}

		for (int i=0; i<blockers.size(); i++) {
			Rect r = (Rect)blockerRects.get(i);
			GameBitmaps.metal_crate.setBounds(r);
			GameBitmaps.metal_crate.draw(canvas);
		}
		
		// One arrow for each consecutive pair of chain cells.
		if (chain.size()>1) {
			for (int i=1; i<chain.size(); i++) {
				Point p0 = (Point)chain.get(i-1);
				Point p1 = (Point)chain.get(i);
				Geometry.midpoint(p0, p1, arrowPoint);
				// Built from grid coordinates scaled by cellSize and offset by halfCell and
				// boardTop, not from tile bounds, so arrows mark where the cells sit once landed.
				Geometry.scale(arrowPoint, cellSize);
				arrowPoint.x += halfCell;
				arrowPoint.y += halfCell + ScreenLayout.boardTop;
				float angle = 0f;
				int dx = p1.x - p0.x;
				int dy = p1.y - p0.y;
				// Angles follow screen axes where y grows downward: dx 1, dy 1 gives PI/4, an
				// arrow pointing down and right, and a step left gives -PI.
				if (dx==0) {
					if (dy==-1) {
						angle = -(float)Math.PI/2f;
					} else if (dy==1) {
						angle = (float)Math.PI/2f;
					}
				} else if (dx== 1) {
					if (dy==-1) {
						angle = -(float)Math.PI/4f;
					} else if (dy==1) {
						angle = (float)Math.PI/4f;
					} else if (dy==0) {
						angle = 0;
					}
				} else if (dx== -1) {
					if (dy==-1) {
						angle = -3f * (float)Math.PI/4f;
					} else if (dy==1) {
						angle = 3f * (float)Math.PI/4f;
					} else if (dy==0) {
						angle = -1f * (float)Math.PI;
					}
				}
				GameBitmaps.arrow.setBounds(-arrowSize, -arrowSize, arrowSize, arrowSize);
				canvas.save();
				canvas.translate(arrowPoint.x, arrowPoint.y);
				// canvas.rotate takes degrees, so PI/4 becomes 45. The arrow bounds are centered
				// on the origin, so after the translate it turns about its middle, and
				// save/restore keeps each arrow's transform apart.
				canvas.rotate(360f*(angle/(2*(float)Math.PI)));
				GameBitmaps.arrow.draw(canvas);
				canvas.restore();

			}
		}

	}

	/**
	 * Maps a touch to a grid cell. A press starts or extends the chain, or clears it when it is
	 * the only selected cell; a move with an existing chain extends it; a release may flag the
	 * chain for submission.
	 */
	public void onTouch(MotionEvent event) {
		float fx = event.getX();
		float fy = event.getY() - ScreenLayout.boardTop;
		// x truncates toward zero, so a touch less than a cell left of the board still maps to
		// column 0; y uses floor, so a touch above the board gives -1 and is ignored.
		int x = (int)fx/cellSize;
		int y = (int)Math.floor(fy/cellSize);	
		if (x<0 || x>width-1 || y<0 || y>height-1) {
			return;
		}
		Point p = PointPool.obtain();
		p.set(x,y);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dragMode = 1;
			if (chain.size()==0) {
				tryExtendChain(event, p);
			}
			else if (chain.size()==1) {
				Point other = (Point)chain.get(0);
				if (x==other.x && y==other.y) {
					clearChain();
				} else {
					tryExtendChain(event, p);
				}
			}
			else {
				tryExtendChain(event, p);
			}
		} 
		else if (event.getAction()==MotionEvent.ACTION_UP) {
			// Auto submission needs a drag, at least two tiles and the preference not disabling
			// it; otherwise submitReady is left to setSubmitReady.
			if (dragMode == 0 &&
			    chain.size()>1 &&
			    !Preferences.isAutoSubmissionDisabled()) {
				submitReady = true; 
			}
			dragMode = 1;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			Point last = lastChainPoint();
			// Moving onto any cell other than the chain's last one switches to drag mode, even
			// before that cell is accepted.
			if (last!=null && !p.equals(last)) {
				dragMode = 0;
			}
			if (last!=null) {
				tryExtendChain(event, p);
			}
		}
	}
	
	private Point lastChainPoint() {
		return chain.size()>0 ? (Point)chain.get(chain.size()-1) : null;
	}

	/**
	 * Returns true only when p is appended; stepping back onto a selected tile trims the chain and
	 * returns false.
	 */
	private boolean tryExtendChain(MotionEvent event, Point p) {
		boolean result = false;
		Point last = lastChainPoint();
		// Repeated events on the chain's last cell change nothing.
		if (!p.equals(last)) {
			for (int i=0; i<blockers.size(); i++) {
				if (p.equals((Point)blockers.get(i))) {
					return false;
				}
			}
			
			if (dragMode==0) {
				// while dragging, only take a tile when the touch is near its center
				Rect r = tiles[p.x][p.y].bounds;
				blockCenter.set(r.exactCenterX(), r.exactCenterY());
				touchPoint.set(event.getX(), event.getY());
				// Uses the tile's current bounds and raw screen coordinates; with cellSize 80 a
				// drag must come within 30 px of the center.
				float d = Geometry.distance(blockCenter, touchPoint);
				if (d > touchTolerance) return false;
			}
			
			if (tiles[p.x][p.y].selected) {
				// going back to a selected tile cuts the chain after it
				boolean found = false; 
				for (int x=0; x<chain.size(); x++) {
					if (found) {
						Point other = (Point)chain.remove(x);
						tiles[other.x][other.y].selected = false;
						// Stepping the index back offsets the removal, so every later entry is
						// removed and deselected.
						x--;
					} else {
						Point other = (Point)chain.get(x);
						if (other.equals(p)) {
							found = true;
						}
					}
				}
			} else {
				// The first tile of a chain may be anywhere on the board.
				if (last==null) {
					chain.add(p);
					tiles[p.x][p.y].selected = true;
				} else {
					int dx = Math.abs(last.x-p.x);
					int dy = Math.abs(last.y-p.y);
					// Any of the eight neighbours is accepted; the same cell was excluded earlier,
					// so dx and dy are never both 0.
					if  ((dx==1 && dy==0) ||
						 (dx==0 && dy==1) ||
						 (dx==1 && dy==1)) {
						chain.add(p);
						tiles[p.x][p.y].selected = true;						
					} else {
						return result;
					}
				}
				result = true;
			}
		}
		return result;
	}

	private int countTilesInColumn(int x) {
		int num = 0;
		for (int y=0; y<height; y++) {
			if (tiles[x][y]!=null)
				num++;
		}
		return num;
	}
	
	/**
	 * Moves tiles down within the array: from the bottom up, each empty cell takes the nearest
	 * tile above it, keeping order, so all gaps end in the top rows. Only array slots change, and
	 * bounds stay put for animateFall to move. For example top-to-bottom [A, null, B, null]
	 * becomes [null, null, A, B].
	 */
	private void collapseColumns() {
		for (int x=0; x<width; x++) {
			for (int y=height-1; y>0; y--) {
				if (tiles[x][y]==null) {
					for (int yy=y-1; yy>=0; yy--) {
						if (tiles[x][yy]!=null) {
							tiles[x][y] = tiles[x][yy];
							tiles[x][yy] = null;
							break;
						}
					}
				}			
			}
		}
	}

	/**
	 * Writes width, height, every cell's letter, the bonus cell if present, and the crate list
	 * with its size; every cell must hold a tile.
	 */
	public Properties toProperties() {
		Properties result = new Properties();
		result.setProperty("width", String.valueOf(width));
		result.setProperty("height", String.valueOf(height));
		for (int x=0; x<width; x++)
			for (int y=0; y<height; y++) {
				result.setProperty("letters["+x+"]["+y+"]", String.valueOf(tiles[x][y].letter));
			}
		if (comboBonus!=null) {
			result.setProperty("comboBonusCoordinates.x", String.valueOf(comboBonus.x));
			result.setProperty("comboBonusCoordinates.y", String.valueOf(comboBonus.y));
		}
		result.setProperty("blockerCoordinatesList.size", String.valueOf(blockers.size()));
		for (int i=0; i<blockers.size(); i++) {
			Point p = (Point)blockers.get(i);  
			result.setProperty("blockerCoordinatesList["+i+"].x", String.valueOf(p.x));
			result.setProperty("blockerCoordinatesList["+i+"].y", String.valueOf(p.y));
		}
		return result;
	}
	/**
	 * Same keys as toProperties, but into the given set, cleared first so keys from an earlier
	 * save do not remain.
	 */
	public void writeTo(Properties result) {
		result.clear();
		result.setProperty("width", String.valueOf(width));
		result.setProperty("height", String.valueOf(height));
		for (int x=0; x<width; x++)
			for (int y=0; y<height; y++) {
				result.setProperty("letters["+x+"]["+y+"]", String.valueOf(tiles[x][y].letter));
			}
		if (comboBonus!=null) {
			result.setProperty("comboBonusCoordinates.x", String.valueOf(comboBonus.x));
			result.setProperty("comboBonusCoordinates.y", String.valueOf(comboBonus.y));
		}
		result.setProperty("blockerCoordinatesList.size", String.valueOf(blockers.size()));
		for (int i=0; i<blockers.size(); i++) {
			Point p = (Point)blockers.get(i);  
			result.setProperty("blockerCoordinatesList["+i+"].x", String.valueOf(p.x));
			result.setProperty("blockerCoordinatesList["+i+"].y", String.valueOf(p.y));
		}
	}
}
