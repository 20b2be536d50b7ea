package com.almera.worddrop;

import com.almera.worddrop.views.UIConstants;

/**
 * A single score on the hiscore table.
 */
public class HiscoreScore implements Comparable {

    /** The score. */
    private Integer score;
    
    /** Score string for display. */
    private String scoreString;
    
    /** The person's name or initials. */
    private String name;
    
    /** The size of the game board. */
    private int boardSize;

    /** Size of the board as a string. */
    private String boardSizeString;
    
    /**
     * Constructor.
     * 
     * @param score the score
     * @param name the person's name or initials
     * @param boardSize the size of the game board
     */
    public HiscoreScore(int score, String name, int boardSize) {
        setScore(score);
        setName(name);
        setBoardSize(boardSize);
    }
    
    /**
     * @return the score
     */
    public int getScore() {
        return this.score;
    }

    /**
     * @param score the score to set
     */
    public void setScore(int score) {
        // The display string is rebuilt on every change, so it always matches the score.
        this.score = new Integer(score);
        this.scoreString = UIConstants.HISCORE_SCORE_DECIMAL_FORMAT.format(score);
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
        // An empty name is stored as a single space, the same default fromString uses. A null name
        // throws.
        if (name.length() == 0) {
            this.name = " ";
        }
    }
    
    /**
     * @return the boardSize
     */
    public int getBoardSize() {
        return boardSize;
    }

    /**
     * @param boardSize the boardSize to set
     */
    public void setBoardSize(int boardSize) {
        this.boardSize = boardSize;
        // Non-positive sizes, such as 0 in the default table, display no board size.
        if (boardSize > 0) {
            boardSizeString = boardSize + "x" + boardSize;
        }
        else {
            boardSizeString = "";
        }
    }

    /**
     * @return the scoreString
     */
    public String getScoreString() {
        return scoreString;
    }

    /**
     * @return the boardSizeString
     */
    public String getBoardSizeString() {
        return boardSizeString;
    }

    public int compareTo(Object o) {
        HiscoreScore other = (HiscoreScore) o;
        // The operands are reversed so that sorting puts the highest score first. Objects of other
        // types throw ClassCastException.
        return other.score.compareTo(this.score);
    }

    public String toString() {
        // This is the format fromString reads. Names must not contain ',' or ';', which separate
        // fields and table entries.
        return score + "," + name + "," + boardSize;
    }
    
    /**
     * Returns null for unparsable input. A missing name becomes a space and a missing board size
     * becomes 0, so "score" or "score,name" still loads.
     */
    public static HiscoreScore fromString(String s) {
        HiscoreScore hiscoreScore = null;
        try {
            String[] tokens = s.split(",");
            Integer score = new Integer(tokens[0]);
            String name = tokens.length > 1 ? tokens[1] : " ";
            int boardSize = tokens.length > 2 ? Integer.parseInt(tokens[2]) : 0;
            hiscoreScore = new HiscoreScore(score.intValue(), name, boardSize);
        }
        catch (Exception e) {
            // ignore
        }
        return hiscoreScore;
    }
    
}
