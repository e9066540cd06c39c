/*
 * String code constants on top of the engine's message class; each constant's value is the
 * three-digit suffix of its own name.
 */
package com.jalralia.bubblechick;

import com.dalvevex.arbgameengine.ArbMessageGame;

public class Meg extends ArbMessageGame
  {
	
	/**
	 * Values are zero-padded strings, so "000" and "0" differ, and comparisons need equals rather
	 * than ==.
	 */
	public static final String Error000="000";
	public static final String Error001="001";
	public static final String Error002="002";
	public static final String Error003="003";
	public static final String Error004="004";
	public static final String Error005="005";
	public static final String Error006="006";
	public static final String Error007="007";
	public static final String Error008="008";
	public static final String Error009="009";
	public static final String Error010="010";
	public static final String Error011="011";
	public static final String Error012="012";
	public static final String Error020="020";
	public static final String Error021="021";
	public static final String Error022="022";
	public static final String Error024="024";
	
  }
