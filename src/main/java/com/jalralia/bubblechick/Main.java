package com.jalralia.bubblechick;

import android.os.Bundle;

import com.dalvevex.arbgameengine.ArbActivityGame;

public class Main extends ArbActivityGame  {

		/**
		 * Builds a fresh ViewGame bound to this activity and makes it the whole content view.
		 */
		@Override
	public void startActivityGame() 
		{
		ViewGame view= new ViewGame(this);	
		setContentView(view);
		}
	
	/**
	 * TypeGame.startSetting must run before super.onCreate, so the package-specific settings are
	 * in place when the base activity initialises.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) 
      	{
    	// Settings must be in place before the engine initialises the activity
    	TypeGame.startSetting(this);
    	super.onCreate(savedInstanceState);   	
      	}
	
}
