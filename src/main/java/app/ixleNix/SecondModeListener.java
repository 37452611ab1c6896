package app.ixleNix;

import android.content.DialogInterface;

/**
 * Dialog button that starts payment in mode 0, where FirstModeListener passes 1.
 */
final class SecondModeListener implements DialogInterface.OnClickListener {

	final mainSendVoiceAct activity;
	
	SecondModeListener(mainSendVoiceAct activity){
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		activity.startPayment(0);
	}
}
