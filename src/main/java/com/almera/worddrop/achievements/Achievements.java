/*
 * Keeps one shared instance of each achievement and maps stored display names back to those
 * instances. Every field is a static singleton, so any per-game state held inside a stateful
 * achievement lasts as long as the class does. The game therefore has to call clearState on each
 * entry of ALL before a new game starts. ALL fixes the order in which achievements are listed and
 * searched, and getByName walks that order to find an instance by name.
 */
package com.almera.worddrop.achievements;

public class Achievements {
    public static final Achievement ONE_TON_WORD = new OneTonWordAchievement();
    public static final Achievement TWO_TON_WORD = new TwoTonWordAchievement();
    public static final Achievement THREE_TON_WORD = new ThreeTonWordAchievement();
    public static final Achievement FOUR_TON_WORD = new FourTonWordAchievement();
    public static final Achievement QUICK_STARTER = new QuickStarterAchievement();
    public static final Achievement ZZZ = new ZedsAchievement();
    public static final Achievement FOUR_LETTERS = new FourLettersAchievement();
    public static final Achievement FIVE_LETTERS = new FiveLettersAchievement();
    public static final Achievement SIX_LETTERS = new SixLettersAchievement();
    public static final Achievement SEVEN_LETTERS = new SevenLettersAchievement();
    public static final Achievement EIGHT_LETTERS = new EightLettersAchievement();
    public static final Achievement SCORE_1000 = new Score1000Achievement();
    public static final Achievement SCORE_2000 = new Score2000Achievement();
    public static final Achievement SCORE_5000 = new Score5000Achievement();
    public static final Achievement SCORE_10000 = new Score10000Achievement();
    public static final Achievement MILLIONAIRE = new MillionaireAchievement();
    public static final Achievement FOUR_BY_FOUR = new FourByFourAchievement();
    public static final Achievement FIVE_BY_FIVE = new FiveByFiveAchievement();
    public static final Achievement KEEP_QUEUING = new KeepQueuingAchievement();
    public static final Achievement COOL_UNDER_PRESSURE = new CoolUnderPressureAchievement();
    public static final Achievement CHILLED_UNDER_PRESSURE = new ChilledUnderPressureAchievement();
    public static final Achievement ICEMAN = new IcemanAchievement();
    public static final Achievement BIG_FAN = new BigFanAchievement();
    public static final Achievement TURN_IT_AROUND = new TurnItAroundAchievement();
    public static final Achievement FROM_THE_BRINK = new FromTheBrinkAchievement();
    public static final Achievement ON_A_ROLL = new OnARollAchievement();
    public static final Achievement RAPID_FIRE = new RapidFireAchievement();
    public static final Achievement TWO_EASY = new TwoEasyAchievement();
    public static final Achievement REPEAT_YOURSELF = new RepeatYourselfAchievement();
    public static final Achievement VWLS = new VwlsAchievement();


    /**
     * Each instance above appears here once. A new achievement must be added both as a field and
     * to this array, or getByName and any loop over ALL will not see it.
     */
    public static final Achievement ALL[] = {
        ONE_TON_WORD,
        TWO_TON_WORD,
        THREE_TON_WORD,
        FOUR_TON_WORD,
        QUICK_STARTER,
        ZZZ,
        FOUR_LETTERS,
        FIVE_LETTERS,
        SIX_LETTERS,
        SEVEN_LETTERS,
        EIGHT_LETTERS,
        SCORE_1000,
        SCORE_2000,
        SCORE_5000,
        SCORE_10000,
        MILLIONAIRE,
        FOUR_BY_FOUR,
        FIVE_BY_FIVE,
        KEEP_QUEUING,
        COOL_UNDER_PRESSURE,
        CHILLED_UNDER_PRESSURE,
        ICEMAN,
        BIG_FAN,
        TURN_IT_AROUND,
        FROM_THE_BRINK,
        ON_A_ROLL,
        RAPID_FIRE,
        TWO_EASY,
        REPEAT_YOURSELF,
        VWLS
    };

    /**
     * Linear search for an exact, case-sensitive match against getName. It returns null when
     * nothing matches, and also when name is null, because equals(null) is false. If two
     * achievements share a name, the earlier entry in ALL wins.
     */
    public static Achievement getByName( String name ) {
        int i = 0;
        Achievement r = null;

        // The search stops at the first match; for example, "Big Fan" sits at index 22, so it is
        // found after 23 comparisons.
        while( i < ALL.length ) {
            if( ALL[i].getName().equals(name) ) {
                r = ALL[i];
                break;
            }
            i++;
        }

        return r;
    }
}
