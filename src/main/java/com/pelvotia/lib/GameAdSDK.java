/*
 * Passes ad requests to subclass hooks through a message: commit copies the inherited mOtherInfo
 * string map into a Bundle and posts it with sendMessage. handleMessage then routes that message
 * to commitInMainThread, which chooses OnVideoAd or OnAdInit from the AdType entry; both hooks are
 * empty here. notifyGameAdFinish hands an ad id straight to native code.
 */
package com.pelvotia.lib;

import android.os.Bundle;
import android.os.Message;

import java.util.Map;

/**
 * 广告功能
 */
public class GameAdSDK extends ISDK
{
	
	private final static int TrackEventMsg = 0x01;
	private final static int TrackEvenLabelMsg = 0x02;
	private final static int TrackEventLabelParametersMsg = 0x03;
	private final static int TrackEventCommit = 0x04;
	
	public GameAdSDK() 
	{
	
	}
	
	public void notifyGameAdFinish(String str)
	{
		didGameAdFinished(str);
	}
	
	@Override
	public boolean isDefault()
	{
		final String curClassName = this.getClass().getName();
		// True only when the runtime class is exactly com.pelvotia.lib.AdSDK, so a plain GameAdSDK
		// or any other subclass reports false.
		if (curClassName.equals("com.pelvotia.lib.AdSDK"))
			return true;
		return false;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		if (TrackEventMsg == msg.what)
		{
		}
		else if (TrackEvenLabelMsg == msg.what)
		{
		}
		else if (TrackEventLabelParametersMsg == msg.what)
		{
		}
		else if (TrackEventCommit == msg.what)
		{
			commitInMainThread(msg.getData());
		}
	}
	
	public void commit()
	{
		Message msg = Message.obtain();
		msg.what = TrackEventCommit;
		
		Bundle data = new Bundle();
		
		// The Bundle is filled at commit time, so later changes to mOtherInfo do not change the
		// message already posted.
		for(Map.Entry<String, String> entry : mOtherInfo.entrySet())
		{ 
			String key = entry.getKey();
			String val = entry.getValue();
			data.putString(key, val);
		}
		
		msg.setData(data);
		sendMessage(msg);
	}
	
	protected void commitInMainThread(Bundle data)
	{
		String adType = data.getString(GameAdInfo.AdType);
		
		// If AdType is missing, getString returns null and this equals call throws; an
		// unrecognised type falls through without calling either hook.
		if (adType.equals(GameAdInfo.Video))
		{
			OnVideoAd(data);
		}
		else if (adType.equals(GameAdInfo.AdInit))
		{
			OnAdInit(data);
		}
	}
	
	protected void OnVideoAd(Bundle data)
	{
		
	}
	
	protected void OnAdInit(Bundle data)
	{
		
	}
	
	public static native void didGameAdFinished(String adId);
}
