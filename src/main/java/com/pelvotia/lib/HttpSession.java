/*
 * Runs queued HTTP tasks one at a time on one background thread shared through getInstance. Call
 * init first to create the handler and start the thread; executeTask then attaches that handler
 * and queues the task. m_lock guards the queue and the id map. The worker peeks at the head,
 * performs it outside the lock, and pops it only if it is still mapped.
 */
package com.pelvotia.lib;

import android.util.SparseArray;

import java.util.LinkedList;
import java.util.Queue;

public class HttpSession extends Thread {

	private Object m_lock = null;
	private HttpSessionHandler m_hander = null;
			
	protected Queue<HttpTask> m_taskQueue; 
	/**
	 * Maps task ids to queued tasks; a task missing here has finished or was cancelled.
	 */
	protected SparseArray<HttpTask> m_mapTask;
	protected int m_taskId;
	
	private static HttpSession s_instance = null;   

    private HttpSession() {
    	m_taskQueue = new LinkedList<HttpTask>();
    	m_mapTask = new SparseArray<HttpTask>();
    	m_lock = new Object();
    	m_taskId = 0;
    }

    public static HttpSession getInstance() {   
        if (s_instance == null) {               
        	s_instance = new HttpSession();  
        }   

        return s_instance;  
    }    
    
    public void init() {
    	// The null check makes repeat calls harmless, since a Thread starts only once.
    	if (m_hander == null) { 
	    	m_hander = new HttpSessionHandler();
	    	start();
    	}
    }
    
    public void executeTask(HttpTask task) {
    	task.setHandler(m_hander); 
    	pushTask(task);
    }
    
    public void cancelTask(int taskId) {
    	
    	synchronized(m_lock) {   
    		HttpTask task = m_mapTask.get(taskId);
    		if (task == null) {
    			return;
    		}
    		m_mapTask.remove(taskId);
    		// Breaking right after remove stops the for-each loop from using its iterator after
    		// the queue changed.
    		for (HttpTask t : m_taskQueue) {
    			if (t == task) {
    				m_taskQueue.remove(t);
    				break;
    			}
    		}
    		task.didCancel();
    		task.getJavaHttp().disconnect();
		}  
    }
    
    public void cancelTask(HttpTask task) {
    	
    	synchronized(m_lock) {   
    		m_mapTask.remove(task.getTaskId());
    		for (HttpTask t : m_taskQueue) {
    			if (t == task) {
    				m_taskQueue.remove(t);
    				break;
    			}
    		}
    		task.didCancel();
    		task.getJavaHttp().disconnect();
		}  
    }
    
    public HttpSessionHandler getHandler() {
    	return m_hander;
    }
    
    @Override 
    public void run() {

        try {
            while(true) {

                HttpTask task;
                synchronized (m_lock) {
                    while ((task = frontTask()) == null) {
                        m_lock.wait();
                    }
                }

                task.perform();
                // A task cancelled during perform is already out of the queue, so popping here
                // would drop the next task instead.
                if (hasTask(task)) {
                    popTask();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } 

    }
 
    protected HttpTask frontTask() {

    	synchronized(m_lock) {   
    		HttpTask task = null;
    		if (!m_taskQueue.isEmpty()) {
    			task = m_taskQueue.peek();
    			task.setIsPerform(true);
    		}
    		return task;
		}   
    }
    
    protected void popTask() {
    	
    	synchronized(m_lock) {   
    		if (!m_taskQueue.isEmpty()) {
    			HttpTask task = m_taskQueue.poll();
        		int taskId = task.getTaskId();
        		m_mapTask.remove(taskId);
        	}
		}   

    }
    
    protected void pushTask(HttpTask task) {
       
    	synchronized(m_lock) {   
    		task.setTaskId(m_taskId);
    		m_taskQueue.add(task);
    		m_mapTask.put(m_taskId, task);
    		m_taskId = m_taskId + 1;
    		// The worker waits only on an empty queue, so a notify is needed only when the size
    		// goes from 0 to 1.
    		if (m_taskQueue.size() == 1) {
    			m_lock.notify();
    		}
		}   
    }
    
    public boolean hasTask(HttpTask task) {
    	synchronized(m_lock) {  
    		return m_mapTask.get(task.getTaskId()) != null;
		}   
    }
}
