package app.ixleNix;

import android.content.DialogInterface;

/**
 * Stop button of the playback progress dialog. It closes the dialog and stops the shared
 * AudioTrack, ignoring any exception.
 */
final class StopAudioListener implements DialogInterface.OnClickListener {

	final PlayAudioListener owner;
	
	StopAudioListener(PlayAudioListener owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		try{
			
			owner.owner.activity.progressDialog.dismiss();
			owner.owner.activity.audioTrack.stop();
		}
		catch(Exception e){
			
		}
	}
}
