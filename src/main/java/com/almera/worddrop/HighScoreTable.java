/*
 * Keeps up to ten high scores sorted highest first and serialises them as HighScore lines joined
 * by semicolons. Each insert re-sorts the list and drops the entries beyond maxSize.
 */
package com.almera.worddrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HighScoreTable {
	private String name;
	private List<HighScore> scores = new ArrayList<HighScore>();
	private int maxSize = 10;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void add(int score, String name, int multiplier, Date date) {
		addEntry(new HighScore(score, name, multiplier, date));
	}
	
	public void addEntry(HighScore highScore) {
		scores.add(highScore);
		// Collections.sort is stable, so a new score equal to an existing one lands after it; if
		// ten entries of 100 are already present, an added 100 is the one trimmed.
		Collections.sort(scores);
		if (scores.size() > maxSize) {
			int toRemove = scores.size() - maxSize;
			for (int i=0; i<toRemove; i++) {
				scores.remove(maxSize);
			}
		}
	}
	
	public List<HighScore> getScores() {
		// This is the live list, so callers' changes bypass sorting and trimming.
		return scores;
	}
	
	public int getLowestScore() {
		// The list must not be empty, or get(-1) throws.
		return scores.get(scores.size() - 1).getScore();
	}
	
	@Override
	public String toString() {
		StringBuffer ret = new StringBuffer();
		for (int i=0; i<scores.size(); i++) {
			if (i > 0) ret.append(";");
			HighScore highScore = scores.get(i);
			ret.append(highScore.toString());
		}
		return ret.toString();
	}
	
	public static HighScoreTable parse(String string) {
		HighScoreTable highScoreTable = null;
		try {
			// An entry that fails to parse makes the whole table parse to null.
			String[] tokens = string.split(";");
			highScoreTable = new HighScoreTable();
			for (int i=0; i<tokens.length; i++) {
				HighScore highScore = HighScore.parse(tokens[i]);
				if (highScore == null) return null;
				highScoreTable.addEntry(highScore);
			}
		} catch (Exception e) {//Unparseable data yields null
			highScoreTable = null;
		}
		return highScoreTable;
	}
	
	public static HighScoreTable createDefault() {
		HighScoreTable highScoreTable = new HighScoreTable();
		for (int i=1; i<=10; i++) {
			// The list is sorted on every add, so after the loop 1000 is first and 100 last.
			highScoreTable.add(i * 100, " ", 0, null);
		}
		return highScoreTable;
	}
}
