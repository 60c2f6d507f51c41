/*
 * Base voice-chat class whose instance methods are placeholders. Room, file, recording, speaker
 * and mic calls return -1, level getters return 0, result checks return false and setMode does
 * nothing, so a subclass has to override whatever it supports. The static native on* methods pass
 * status codes and results to native code. The three setters only store the app id, key and open
 * id in protected fields.
 */
package com.pelvotia.lib;

public class GameVoice extends ISDK
{
	public static native void onJoinRoom(int status, String pRoom, int serverID);
	
	public static native void onQuitRoom( int status, String pRoom);
	
	public static native void onMemberVoice(int[] pPropert, int nNum);
	
	public static native void onStatusUpdate(int status, String room, int serverID);
	
	public static native void onApplyMessageKey(int status);
	
	public static native void onUploadFile(int status, String fileid, String filePath);
	
	public static native void onDownloadFile(int status, String fileid, String filePath);
	
	public static native void onPlayRecordedFile(int status, String filePath);
	
	public static native void onSpeechToText(int status, String fileid, String text);
	
	public static native void onStreamSpeechToText(int status, int serial, String text);
	
	/**
	 * These are mutable static ints, not final, and some share a value: GvmMessages and GvmAnchor
	 * are both 0x01, and GvmTranslation and GvmAudience are both 0x02. A received value alone
	 * cannot tell which of a pair was meant.
	 */
	public static int GvmMessages = 0x01;
	public static int GvmAnchor = 0x01;
	
	public static int GvmTranslation = 0x02;
	public static int GvmAudience = 0x02;
	
	public static int GvmHIGHQUALITY = 0x04;
	
	/**
	 * GvmRealTime is zero, and GvmHIGHQUALITY at 0x04 is the only value held by a single constant.
	 */
	public static int GvmRealTime = 0x00;
	
	/* 实时语音 */
	public int joinNationalRoom(String pGameRoom, int nRoomType, int nDelay) { return -1; }

	public int joinTeamRoom(String pGameRoom, int nRoleType) { return -1; }

	public int joinFMRoom(String pGameRoom, int nRoleType) { return -1; }

	public int quitRoom(String pGameRoom, int nRoomType) { return -1; }

	/* 结果判断方法 */
	public boolean isVoiceSuccess(int errorCode) {	return false; }

	public boolean isCompleteSuccess(int errorCode) { return false; }

	@Override
	public boolean isDefault()
	{
		final String curClassName = this.getClass().getName();
		// Compares against this exact class name, so any subclass reports false, even one that
		// overrides nothing.
		if (curClassName.equals("com.pelvotia.lib.GameVoice"))
			return true;
		return false;
	}

	/* 语音消息功能 */
	public int applyMessageKey(int nValidityTime) { return -1; }

	/* 语音文件功能 */
	public int uploadRecordedFile(String pFilePath, int nVoiceTime) { return -1; }

	public int downloadRecordedFile(String pFileID, String pFilePath, int nVoiceTime) { return -1; }

	public int playRecordedFile(String pFilePath) { return -1; }

	public int setSpeakerVolume(int nVolume) { return -1; }

	// 开启扬声器
	public int openSpeaker() { return -1; }
	// 关闭扬声器
	public int closeSpeaker() { return -1; }
	// 开启麦克风
	public int openMic() { return -1; }
	// 关闭麦克风
	public int closeMic() { return -1; }
	// 开始录音
	public int startRecording(String pFilePath) { return -1; }
	// 停止录音
	public int stopRecording() { return -1; }
	// 停止播放录音
	public int stopPlayFile() { return -1; }
	// 测试麦克风
	public int testMic() { return -1; }
	// 获取扬声器音量大小
	public int getSpeakerLevel() { return 0; }
	// 获取麦克风音量大小
	public int getMicLevel(boolean isSpeaker) { return 0;}

	// 将语音转为文字
	public int speechToText(String pVoicePath, int nTimeoutInSec, int nMode) { return -1; }

	// 语音信息最大长度，单位 毫秒；
	public int setMaxMessageLength(int nMilliSec) { return -1; }
	public void setMode(int nMode) { return;}

	//对象属性
	protected boolean mIsDefault;
	protected String  mAppId;
	protected String  mAppKey;	
	protected String  mOpenID;
	
	//设置AppKey
	public void setAppKey(String appKey)
	{
		// Stored as given, with no check, so null or empty values pass through unchanged; the same
		// holds for the open id and app id setters below.
		mAppKey = appKey;
	}
	
	//设置OpenID
	public void setOpenId(String openId)
	{
		mOpenID = openId;
	}
	
	//设置AppId
	public void setAppId(String appid)
	{
		mAppId = appid;
	}

}
