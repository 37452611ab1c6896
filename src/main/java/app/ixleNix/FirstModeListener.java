package app.ixleNix;

import android.content.DialogInterface;

final class FirstModeListener implements DialogInterface.OnClickListener {

	final mainSendVoiceAct activity;
	
	FirstModeListener(mainSendVoiceAct activity){
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		activity.startPayment(1);
	}
}
