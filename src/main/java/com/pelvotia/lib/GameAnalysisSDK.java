/*
 * Base analytics module that turns tracking and commit requests into messages on its own queue and
 * handles them in handleMessage. commit snapshots mOtherInfo into a Bundle; commitInMainThread
 * then dispatches on the commit-type entry to one overridable On* hook, with unknown types going
 * to OnCustomEvent. The hooks here have empty bodies, so subclasses supply the reporting.
 */
package com.pelvotia.lib;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据分析模块
 */
public class GameAnalysisSDK extends ISDK
{
	 
	/**
	 * Message codes; each request method sets one as msg.what and handleMessage branches on it.
	 */
	private final static int TrackEventMsg = 0x01;
	private final static int TrackEvenLabelMsg = 0x02;
	private final static int TrackEventLabelParametersMsg = 0x03;
	private final static int TrackEventCommit = 0x04;
	
	@Override
	public boolean isDefault()
	{
		// True only when the runtime class is exactly com.pelvotia.lib.AnalysisSDK, so this class
		// and any other subclass report false.
		final String curClassName = this.getClass().getName();
		if (curClassName.equals("com.pelvotia.lib.AnalysisSDK"))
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
	
	protected void trackEventInGLThread(java.lang.String eventId)
	{
		Message msg = Message.obtain();
		msg.what = TrackEventMsg;
		
		Bundle data = new Bundle();
		data.putString("event", eventId);
		msg.setData(data);
		sendMessage(msg);
	}

	protected void trackEventLabelInGLThread(java.lang.String eventId, java.lang.String label)
	{
		Message msg = Message.obtain();
		msg.what = TrackEvenLabelMsg;
		
		Bundle data = new Bundle();
		data.putString("event", eventId);
		data.putString("label", label);
		msg.setData(data);
		sendMessage(msg);
	}
	
	protected void trackEventLabelParameterInGLThread(java.lang.String eventId, java.lang.String label, HashMap<String,String> parameter)
	{
		Message msg = Message.obtain();
		msg.what = TrackEventLabelParametersMsg;
		
		Bundle data = new Bundle();
		data.putString("event", eventId);
		data.putString("label", label);
		// The HashMap travels as a Serializable under the "parameter" key.
		data.putSerializable("parameter", parameter);
		msg.setData(data);
		sendMessage(msg);
	}
	
	public void commit()
	{
		Message msg = Message.obtain();
		msg.what = TrackEventCommit;
		
		Bundle data = new Bundle();
		
		// Copies mOtherInfo at call time, so changes made after commit do not affect this message.
		for(Map.Entry<String, String> entry : mOtherInfo.entrySet())
		{ 
			String key = entry.getKey();
			String val = entry.getValue();
			data.putString(key, val);
		}
		msg.setData(data);
		sendMessage(msg);
	}
	
	public void doLogout()
	{
		
	}
	
	protected void commitInMainThread(Bundle data)
	{
		// mOtherInfo must hold AnalysisParamCommitType: if it is absent the value is null and the
		// equals call below throws.
		String analysisType = data.getString(GAOtherInfo.AnalysisParamCommitType);
		System.out.println("GameAnalysisSDK 数据报道: " + analysisType);
		
		if (analysisType.equals(GAOtherInfo.AnalysisTypeRegister))
		{
			OnRegisterEvent(data);
		}
		else if (analysisType.equals(GAOtherInfo.AnalysisTypeLogin))
		{
			OnLoginEvent(data);
		}
		else if (analysisType.equals(GAOtherInfo.AnalysisTypeRoleLvUp))
		{
			OnLevelUpEvent(data);
		}
		else if (analysisType.equals(GAOtherInfo.AnalysisTypeVipLvUp))
		{
			OnVipLvUpEvent(data);
		}
		else if (analysisType.equals(GAOtherInfo.AnalysisTypeLogout))
		{
			OnLogoutEvent(data);
		}
		else
		{
			// Any type not matched above, such as a custom event name, is passed on together with
			// the whole bundle.
			OnCustomEvent(analysisType, data);
		}
	}
	
	protected void OnRegisterEvent(Bundle data)
	{
		
	}
	
	protected void OnLoginEvent(Bundle data)
	{
		
	}
	
	protected void OnLevelUpEvent(Bundle data)
	{
		
	}
	
	protected void OnVipLvUpEvent(Bundle data)
	{
		
	}
	
	protected void OnLogoutEvent(Bundle data)
	{
		
	}
	
	protected void OnCustomEvent(String eventType, Bundle data)
	{
		
	}
}
