/*
 * Builds one shared sound controller on demand, loading a fixed list of raw sound resources, and
 * tears it down on request. The create path checks and sets the instance field under the class
 * lock; stopThread releases the controller and clears the field under the same lock.
 */
package com.valtetec.hoaqua;

import android.app.Activity;
import android.content.Context;

import com.lanvovan.Controller;

public class SoundManager
	extends com.lanvovan.SoundManager
{
	
	private static volatile Controller instance = null;
	
	
	private SoundManager(Context context)
	{
		
		
		load(context, new int[]
		{
			R.raw.slice_strawberry,
			R.raw.slice_pear,
			R.raw.slice_kiwifriut,
			R.raw.slice_apple,
			R.raw.slice_banana,
			R.raw.slice_watermelon,
			R.raw.slice_tomato,
			R.raw.wield_normal_middle,
			R.raw.wield_normal_high,
			R.raw.wield_reverse_middle,
			R.raw.wield_reverse_high,
			R.raw.shoot,
			R.raw.buring,
			R.raw.combo,
			R.raw.super_combo,
			R.raw.fruit_fallout,
			R.raw.gameover,
			R.raw.slice_bomb,
			R.raw.stageup
		});	
	}
	
	
	public static Controller getInstance(
			Activity context,
			boolean create)
	{
		
		Controller result;
		
		
		
		// With create false, the result comes from the parameterless getInstance rather than from
		// the instance field.
		if (create)
		{
			synchronized (SoundManager.class)
			{
				if(instance == null)
				{
					if (instance == null)
					{
						// init sound manager
						instance = new SoundManager(context);
					}
									
				}
				result = instance;
			}
		}
		else
		{
			result = getInstance();
		}
		return result;
	}
	

	public static void stopThread()
	{
		synchronized (SoundManager.class)
		{
			if (instance != null)
			{
				instance.release();
			}

			// Clearing the field lets a later create call build and load a fresh manager.
			instance = null;
		}
	}
}
