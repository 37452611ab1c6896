package app.ixleNix;

import android.content.DialogInterface;
import android.media.MediaPlayer;

/**
 * Stop button for trial playback. It closes the progress dialog, then stops and releases the
 * MediaPlayer. Exceptions are ignored because StopPlayerThread may already have released the
 * player.
 */
final class StopMediaListener implements DialogInterface.OnClickListener {

	final TrialListenListener owner;
	
	private final MediaPlayer player;
	
	StopMediaListener(TrialListenListener owner, MediaPlayer player){
		
		this.owner = owner;
		this.player = player;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		try{
			
			owner.owner.activity.progressDialog.dismiss();
			player.stop();
			player.release();
		}
		catch(Exception e){
			
		}
	}
}
