/*
 * Creates one shared instance of each achievement and lists them all in one array. The instances
 * are static, so every caller sees the same objects. Several of them keep per-game state in
 * fields, such as run lengths, letter counts or the previous word. Calling reset on each one
 * between games clears that state; without it, counters carry over into the next game.
 */
package com.almera.worddrop.achievement;

/**
 * Only static fields; nothing here builds new instances after class load.
 */
public class Achievements {

	/**
	 * Created once when the class loads. Stateful achievements keep their counters in these single
	 * shared objects.
	 */
	public static final Achievement oneTonWord = new OneTonWord();
	public static final Achievement twoTonWord = new TwoTonWord();
	public static final Achievement threeTonWord = new ThreeTonWord();
	public static final Achievement fourTonWord = new FourTonWord();
	public static final Achievement quickStarter = new QuickStarter();
	public static final Achievement tripleZ = new TripleZ();
	public static final Achievement fourLetters = new FourLetters();
	public static final Achievement fiveLetters = new FiveLetters();
	public static final Achievement sixLetters = new SixLetters();
	public static final Achievement sevenLetters = new SevenLetters();
	public static final Achievement eightLetters = new EightLetters();
	public static final Achievement score1000 = new Score1000();
	public static final Achievement score2000 = new Score2000();
	public static final Achievement score5000 = new Score5000();
	public static final Achievement score10000 = new Score10000();
	public static final Achievement millionaire = new Millionaire();
	public static final Achievement fourByFour = new FourByFour();
	public static final Achievement fiveByFive = new FiveByFive();
	public static final Achievement keepQueuing = new KeepQueuing();
	public static final Achievement coolUnderPressure = new CoolUnderPressure();
	public static final Achievement chilledUnderPressure = new ChilledUnderPressure();
	public static final Achievement iceman = new Iceman();
	public static final Achievement bigFan = new BigFan();
	public static final Achievement turnItAround = new TurnItAround();
	public static final Achievement fromTheBrink = new FromTheBrink();
	public static final Achievement onARoll = new OnARoll();
	public static final Achievement rapidFire = new RapidFire();
	public static final Achievement twoEasy = new TwoEasy();
	public static final Achievement repeatYourself = new RepeatYourself();
	public static final Achievement noVowels = new NoVowels();

	/**
	 * Lists every field above exactly once, in declaration order, so code looping over it sees
	 * that order. A new achievement needs both a field and an entry here.
	 */
	public static final Achievement[] all = { oneTonWord, twoTonWord, threeTonWord, fourTonWord, quickStarter, tripleZ, fourLetters, fiveLetters, sixLetters, sevenLetters,
			eightLetters, score1000, score2000, score5000, score10000, millionaire, fourByFour, fiveByFive, keepQueuing, coolUnderPressure, chilledUnderPressure,
			iceman, bigFan, turnItAround, fromTheBrink, onARoll, rapidFire, twoEasy, repeatYourself, noVowels };

}
