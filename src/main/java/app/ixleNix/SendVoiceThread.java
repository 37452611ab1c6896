/*
 * Worker thread that wraps one voice file and its duration into a single-entry list. It asks the
 * activity to insert that list as voice messages for the contact id in result[0], and ignores any
 * exception.
 */
package app.ixleNix;

import java.util.ArrayList;

final class SendVoiceThread extends Thread {

	final SendVoiceCallback owner;
	
	private final String path;
	
	private final long duration;
	
	private final String[] result;
	
	SendVoiceThread(SendVoiceCallback owner, String path, long duration, String[] result){
	
		this.owner = owner;
		this.path = path;
		this.duration = duration;
		this.result = result;
	}
	
	@Override
	public final void run() {
		
		try {
		  ArrayList<Object[]> voicePaths = new ArrayList<Object[]>();
		  // Each entry is a pair of path and duration, with the long boxed to Long.
		  voicePaths.add(new Object[]{path, duration});
		  owner.owner.owner.activity.insertVoiceMessages(result[0], voicePaths, false);}
		catch(Exception e){}
	}
}
