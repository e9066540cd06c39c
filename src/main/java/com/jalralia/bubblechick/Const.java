/*
 * Game-wide numeric constants layered on the engine's constant class; only colCount is mutable,
 * and TypeGame.startSetting overwrites it with 9 at startup.
 */
package com.jalralia.bubblechick;

import com.dalvevex.arbgameengine.ArbConstGame;

public class Const extends ArbConstGame
 {
    public static int colCount=10;
    public static final int ballCount=7;
    public static final int pointCount =250000;
    public static final int rowMax=100;
    public static final int explosionCount=8;
    public static final int cubicCount=8;
    public static final int helloCount=12;
    public static final int maxNext=25;
    public static final int colorStype=0xff8ca6ce;
    
	}
