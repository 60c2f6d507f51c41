/*
 * Carries task events from a worker onto the thread whose looper this handler is bound to, and
 * calls the task's callbacks there. The senders put the task in a message bundle, along with the
 * byte counts for progress. handleMessage reads them back and dispatches by message code.
 */
package com.pelvotia.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HttpSessionHandler extends Handler{

    public static final int HttpTaskFinish = 1; 
    public static final int HttpTaskProgress = 2; 
   
	/**
	 * The default constructor binds to the calling thread's looper, so the handler must be built
	 * on the thread that should run the callbacks.
	 */
	public HttpSessionHandler() {
		super();
	}
	
	public void sendFinishMsg(HttpTask task) {
		
	    Message msg = new Message(); 
	    msg.what = HttpTaskFinish; 
	    Bundle bundle = new Bundle(); 
	    bundle.putSerializable("task", task); 
	    msg.setData(bundle); 
	    this.sendMessage(msg); 
	}
	
	public void sendProgressMsg(HttpTask task, long curBytes, long totalBytes) {
		
        Message msg = new Message(); 
        msg.what = HttpTaskProgress; 
        Bundle bundle = new Bundle(); 
        bundle.putLong("curBytes", curBytes); 
        bundle.putLong("totalBytes", totalBytes); 
        bundle.putSerializable("task", task); 
        msg.setData(bundle); 
        
        this.sendMessage(msg);
	}

	@Override 
    public void handleMessage(Message msg) { 
	    
    	Bundle bundle = msg.peekData(); 
	    HttpTask task = (HttpTask)bundle.getSerializable("task"); 
	    // Messages without a task are dropped, and codes other than the two constants are ignored.
	    if (task == null) { 
	      return; 
	    } 
    
	    if (HttpTaskFinish == msg.what) { 
	      task.didTaskFinish();
	    } else if (HttpTaskProgress == msg.what) { 
	      task.didProgress(bundle.getLong("curBytes"), bundle.getLong("totalBytes"));
	    } 
	} 
}
