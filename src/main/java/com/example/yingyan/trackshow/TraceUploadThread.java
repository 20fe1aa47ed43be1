/*
 * A background loop redraws trace points until running is cleared. While uploading it draws every
 * new point, and otherwise it draws only the latest one.
 */
package com.example.yingyan.trackshow;

import android.os.Looper;

public class TraceUploadThread extends Thread {
	/**
	 * 运行标识
	 */
	protected boolean running = true;
	final TrackUploadFragment fragment;
	
	protected TraceUploadThread(TrackUploadFragment fragment){
	    this.fragment=fragment;
	}
	
	
	/**
	 * 获取当前工作模式下的轨迹追踪数据
	 */
	@Override
	public void run() {
		Looper.prepare();

		while (running) {
			
			if (fragment.uploading) {
				// 把新记录的点全部画上
				fragment.showAllNewPoints();
			} else {
				// 只画最新的一个点
				fragment.showLatestPoint();
			}
			
			try {
				// The interval is converted to milliseconds, so 5 seconds gives 5000. An interrupt
				// is only printed and the loop goes on, so the thread stops only when running is
				// false.
				Thread.sleep(fragment.uploadIntervalSeconds * 1000);
			} catch (InterruptedException e) {
				System.out.println("线程休眠失败");
			}
		}
		
		// The loop ends once the messages already queued have run.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
