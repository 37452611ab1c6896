package app.ixleNix;

import android.content.DialogInterface;

final class ContactSelectListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;
	
	ContactSelectListener(MessageHandler owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		owner.activity.callback.onResult(new String[]{owner.activity.resultList.get(arg1).get("talker"), owner.activity.resultList.get(arg1).get("nickname")});
	}
}
