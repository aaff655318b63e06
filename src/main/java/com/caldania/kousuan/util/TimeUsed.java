/*
 * Runs a stopwatch on a background thread. On each pass the thread adds 13 ms to a shared static
 * counter and sleeps 13 ms. It sends the count to the handler as message 0, formatted mm:ss:SSS.
 */
package com.caldania.kousuan.util;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUsed {

	
	/**
	 * Because the counter is static, all instances share one count and each new instance resets it
	 * to zero.
	 */
	private static int runtime = 0;
	Handler handler ;
	TimeRunnable runnable = new TimeRunnable();
	
	public TimeUsed(Handler handler ) {
		runtime = 0;
		this.handler = handler;
	}
	
	private class TimeRunnable implements Runnable {
		volatile boolean isRun;
		public void setRun(boolean isRun) {
			this.isRun = isRun;
		}

		@Override
		public void run() {			
			while (isRun) {
				TimeUsed.runtime = TimeUsed.runtime + 13;		
				SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:SSS");
				Date date = new Date(runtime);
				
				Message msg = new Message();
				msg.what = 0;
				msg.obj = formatter.format(date);
				handler.sendMessage(msg);
				try {
					Thread.sleep(13);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	
	public static int getRuntime(){
		return runtime;
	}   
    public void timeStop(){
    	if(runnable != null){
    		runnable.setRun(false);
    	}
    		
    }
    public void timeStart(){
    	runnable.setRun(true);
    	// Each call starts a new thread on the same runnable; timeStop lets the loop end after its
    	// current sleep.
    	new Thread(runnable).start();
    }

}
