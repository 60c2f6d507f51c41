/*
 * Base for one HTTP job: a subclass supplies perform and the callbacks, and start hands the task
 * to the shared HttpSession singleton, which runs it and can cancel it. The task holds the
 * request, then the response or an error. It also keeps a tag, an id and flags that the session
 * reads and sets. Each task builds its own JavaHttp bound to itself.
 */
package com.pelvotia.lib;

import java.io.Serializable;

public abstract class HttpTask implements Serializable {
     
	private static final long serialVersionUID = 1L;
	protected HttpSessionHandler m_handler;
	protected HttpRequest m_request;
    protected HttpResponse m_response;
    protected HttpError m_error;
    protected boolean m_usingCandidate = false;
    protected String m_tag;
    
    /**
     * Stays -1 until an id is assigned; start returns this value right after executeTask, so a
     * caller gets -1 if no id was set by then.
     */
    protected int m_taskId = -1;
    
    protected boolean m_isForJni = false;
    
    protected boolean m_isPerform = false;
    
    protected JavaHttp m_javaHttp;

    public abstract void perform();
    public abstract void didCancel();
    public abstract void didProgress(long curBytes, long totalBytes);
    public abstract void didTaskFinish();
    
    public HttpTask() {
    		m_javaHttp = new JavaHttp(this);
    }
    
    public void setTag(String tag) {
    	m_tag = tag;
    }
    
    /**
     * Returns false when either tag is null, so an untagged task never matches, not even a null
     * query.
     */
    public boolean isCurrentTag(String tag) {
    	if (tag != null && m_tag != null) {
    		return m_tag.equals(tag);
    	}
    	return false;
    }
    
    public int start(HttpRequest request) {
    	m_request = request;
    	HttpSession.getInstance().executeTask(this);
    	return m_taskId;
    }
    
    public void cancel() {
        HttpSession.getInstance().cancelTask(this);
    }
    
    protected void setIsPerform(boolean isPerform) {
        m_isPerform = isPerform;
    }
    
    protected boolean getIsPerfrom() {
        return m_isPerform;
    }
    
    public HttpRequest getRequest() {
    	return m_request;
    }
    
    public HttpResponse getResponse() {
    	return m_response;
    }
    
    public void setResponse(HttpResponse response) {
    	m_response = response;
    }
 
    public HttpError getError() {
    	return m_error;
    }
    
    public void setError(HttpError error) {
    	m_error = error;
    }
    
    /**
     * The description comes from the exception's localized message, which may be null, and no code
     * is set.
     */
    public void recordHttpError(Exception e) {
    	HttpError error = new HttpError();
    	error.setException(e);
    	String description = e.getLocalizedMessage();
    	error.setDescription(description);
    	setError(error);
    }
    
    /**
     * Replaces any earlier error, and no exception is attached.
     */
    public void recordHttpError(int code, String description) {
    	HttpError error = new HttpError();
    	error.setCode(code);
    	error.setDescription(description);
    	setError(error);
    }
    
    public int getTaskId() {
    		return m_taskId;
    }
    
    public void setTaskId(int id) {
        m_taskId = id;
    }
    
    public void setIsForJni(boolean isForJni) {
    		m_isForJni = isForJni;
    }
    
    public boolean isForJni() {
    		return m_isForJni;
    }
    
    protected HttpSessionHandler getHandler() {
    		return m_handler;
    }
    
    protected void setHandler(HttpSessionHandler handler) {
	    	m_handler = handler;
	}
    
    protected JavaHttp getJavaHttp() {
    	return m_javaHttp;
    }
    
    public boolean isUsingCandidate() {
    		return m_usingCandidate;
    }
}
