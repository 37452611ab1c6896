/*
 * A background thread pushes decoded PCM bytes into the activity's AudioTrack. When the blocking
 * write returns, it posts message 9 to the activity.
 */
package app.ixleNix;

final class AudioWriteThread extends Thread {
	
	final PlayAudioListener owner;
	
	private final byte[] audioData;
	
	AudioWriteThread(PlayAudioListener owner, byte[] audioData) {
		
		this.owner = owner;
		this.audioData = audioData;
	}
	
	@Override
	public final void run(){
		
		owner.owner.activity.audioTrack.write(audioData, 0, audioData.length);
		owner.owner.activity.postMessage(9, null);
	}
}
