/*
 * Keeps one shared, synchronized list of spare BoardLetter objects: getFromPool reuses the oldest
 * spare or creates one, returnToPool stores one and clears selected.
 */
package com.almera.worddrop.util;

import com.almera.worddrop.BoardLetter;

import java.util.ArrayList;
import java.util.List;

public class BoardLetterPool {
	private static final List POOL = new ArrayList();

	public synchronized static BoardLetter getFromPool() {
		return POOL.size() > 0 ? (BoardLetter) POOL.remove(0) : new BoardLetter();
	}

	public synchronized static void returnToPool(BoardLetter letter) {
		POOL.add(letter);
		letter.selected = false;
	}
}
