package app.ixleNix;

import android.content.DialogInterface;

final class SecondModeListener implements DialogInterface.OnClickListener {

	final mainSendVoiceAct activity;
	
	SecondModeListener(mainSendVoiceAct activity){
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		activity.startPayment(0);
	}
}
