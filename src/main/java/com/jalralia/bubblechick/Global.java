/*
 * Empty subclass that exposes the engine's inherited shared static state to this game.
 */
package com.jalralia.bubblechick;

import com.dalvevex.arbgameengine.ArbGlobalGame;

public class Global extends ArbGlobalGame
 {
	
}
