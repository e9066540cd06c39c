/*
 * Game view whose startViewGame hook creates the Mang level manager and a new Animation, storing
 * both in Global's shared statics.
 */
package com.jalralia.bubblechick;

import android.content.Context;

import com.dalvevex.arbgameengine.ArbViewGame;

public class ViewGame extends ArbViewGame
  {

	public ViewGame(Context context) 
		{
		super(context);
		}

	@Override
	public void startViewGame(Context context) 
		{
		 Global.mag=new Mang(context);
		 Global.animation=new Animation();
		}
	

	}
