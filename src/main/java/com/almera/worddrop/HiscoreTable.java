/*
 * Keeps HiscoreScore entries sorted with the highest score first and trims the list to maxLength
 * after each insertion. It converts the table to and from a semicolon-separated string whose
 * entries use HiscoreScore's own format.
 */
package com.almera.worddrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entries of top scores.
 */
public class HiscoreTable {
    
    private String title;
    
    /**
     * A raw list of HiscoreScore objects, kept sorted by addScore.
     */
    private List scoreList = new ArrayList();
    
    private int maxLength = 10;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addScore(int score, String name, int boardSize) {
        addScore(new HiscoreScore(score, name, boardSize));
    }
    
    public void addScore(HiscoreScore hiscoreScore) {
        scoreList.add(hiscoreScore);
        // HiscoreScore.compareTo orders by descending score, so index 0 is the best entry. The
        // sort is stable, so a new score equal to an existing one lands after it.
        Collections.sort(scoreList);
        // With 10 entries and maxLength 10, an eleventh insert sorts and then removes index 10,
        // dropping the lowest. The loop also trims a longer list left by setScoreList or by a
        // lowered maxLength.
        if (scoreList.size() > maxLength) {
            int diff = scoreList.size() - maxLength;
            for (int i = 0; i < diff; i++) {
                scoreList.remove(maxLength);
            }
        }
    }
    
    public List getScoreList() {
        return scoreList;
    }
    
    public void setScoreList(List scoreList) {
        this.scoreList = scoreList;
    }

    /**
     * @return the maxLength
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * @param maxLength the maxLength to set
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
    
    public int getLowestScore() {
        // This relies on the descending order, so the last entry is the lowest. An empty list
        // makes get(-1) throw.
        HiscoreScore lowest = (HiscoreScore) scoreList.get(scoreList.size() - 1);
        return lowest.getScore();
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        HiscoreScore score;
        for (int i = 0; i < scoreList.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            score = (HiscoreScore) scoreList.get(i);
            sb.append(score.toString());
        }
        return sb.toString();
    }
    
    public static HiscoreTable fromString(String s) {
        HiscoreTable hiscoreTable = null;
        try {
            String[] tokens = s.split(";");
            hiscoreTable = new HiscoreTable();
            HiscoreScore hiscoreScore;
            for (int i = 0; i < tokens.length; i++) {
                // An unparsable token gives a null entry. Once the sort compares it, it throws,
                // and the catch then returns null for the whole table.
                hiscoreScore = HiscoreScore.fromString(tokens[i]);
                hiscoreTable.addScore(hiscoreScore);
            }
        }
        catch (Exception e) {
            hiscoreTable = null;
        }
        return hiscoreTable;
    }
    
    public static HiscoreTable getEmptyHiscoreTable() {
        HiscoreTable hiscoreTable = new HiscoreTable();
        // Seeds ten placeholder entries scoring 100 to 1000, each with a blank name and board size
        // 0, which displays as an empty size string.
        for (int i = 1; i <= 10; i++) {
            hiscoreTable.addScore(i * 100, " ", 0);
        }
        return hiscoreTable;
    }

}
