/*
 * Reads the talker and nickname at the tapped index of the activity's result list and passes them,
 * in that order, to the activity's pending callback.
 */
package app.ixleNix;

import android.content.DialogInterface;

final class ContactSelectListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;
	
	ContactSelectListener(MessageHandler owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		owner.activity.callback.onResult(new String[]{owner.activity.resultList.get(which).get("talker"), owner.activity.resultList.get(which).get("nickname")});
	}
}
