/*
 * Timer thread that ends trial playback by sleeping for the given number of seconds, then stopping
 * and releasing the player.
 */
package app.ixleNix;

import android.media.MediaPlayer;

final class StopPlayerThread extends Thread {

	final TrialListenListener owner;
	
	private final MediaPlayer player;
	
	private final int seconds;
	
	StopPlayerThread(TrialListenListener owner, int seconds, MediaPlayer player){
	
		this.owner = owner;
		this.seconds = seconds;
		this.player = player;
	}
	
	@Override
	public final void run() {
		
		try {
			// The conversion to milliseconds is int arithmetic, so 50 seconds sleeps 50000 ms.
			sleep(seconds * 1000);
			player.stop();
			player.release();
		} catch(Exception e){}
	}
}
