/*
 * Level manager that lets the engine show a level, then resets Const.secondsCount to 4000 when
 * Global.isGameForm is set and to 2000 otherwise.
 */
package com.jalralia.bubblechick;

import android.content.Context;

import com.dalvevex.arbgameengine.ArbManagerGame;

public class Mang extends ArbManagerGame
{

    public Mang(Context context) 
     {
    	super(context);
	    }
     
    @Override
	public void showLevel(int index) 
     {
    	super.showLevel(index);
    	if(Global.isGameForm)Const. secondsCount=4000;else Const. secondsCount=2000;
    }


}
