/*
 * Dialog button that starts payment with mode 1. SecondModeListener is the counterpart that passes
 * 0.
 */
package app.ixleNix;

import android.content.DialogInterface;

final class FirstModeListener implements DialogInterface.OnClickListener {

	final mainSendVoiceAct activity;
	
	FirstModeListener(mainSendVoiceAct activity){
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		activity.startPayment(1);
	}
}
