/*
 * Holds one high-score entry and converts it to and from a comma-separated line of score, name,
 * multiplier and an optional date in milliseconds. The setters refresh the cached score and
 * multiplier texts.
 */
package com.almera.worddrop;

import com.almera.worddrop.game.ScreenLayout;

import java.util.Date;

public class HighScore implements Comparable {
	private Integer score;
	private String name;
	private int multiplier;
	private Date date;
	private String scoreText;
	private String multiplierText;
	
	public HighScore(int score, String name, int multiplier, Date date) {
		setScore(score);
		setName(name);
		setMultiplier(multiplier);
		setDate(date);
	}

	public int getScore() {
		return score.intValue();
	}

	public void setScore(int score) {
		this.score = new Integer(score);
		scoreText = ScreenLayout.longFormat.format(score);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		// An empty name is stored as a single space, so the name field is never empty.
		if (name.length() == 0) {
			this.name = " ";
		}
	}

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
		if (multiplier > 0) {
			// A multiplier of 3 gives the text 3x3; zero or below gives an empty string.
			multiplierText = multiplier + "x" + multiplier;
		} else {
			multiplierText = "";
		}
	}
	
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	public String getScoreText() {
		return scoreText;
	}

	public String getMultiplierText() {
		return multiplierText;
	}

	@Override
	public int compareTo(Object o) {
		// The other entry's score is compared with this one, so sorting is descending: 500 sorts
		// before 300.
		return ((HighScore) o).score.compareTo(score);
	}
	
	@Override
	public String toString() {
		String ret = score + "," + name + "," + multiplier;
		if (date != null) ret += "," + date.getTime();
		return ret;
	}
	
	public static HighScore parse(String string) {
		HighScore highScore = null;
		try {
			// Commas split the fields with no escaping, so a comma in a name shifts the later
			// fields. Missing trailing fields default to a space, 0 and null, and any failure
			// returns null.
			String[] tokens = string.split(",");
			
			Integer score = new Integer(tokens[0]);
			String name = tokens.length > 1 ? tokens[1] : " ";
			int multiplier = tokens.length > 2 ? Integer.parseInt(tokens[2]) : 0;
			Date date = tokens.length > 3 ? new Date(Long.parseLong(tokens[3])) : null;
			
			highScore = new HighScore(score, name, multiplier, date);
		} catch (Exception e) {}//Unparseable entries yield null
		return highScore;
	}
}
