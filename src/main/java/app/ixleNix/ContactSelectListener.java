package app.ixleNix;

import android.content.DialogInterface;

import java.util.HashMap;

final class ContactSelectListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;
	
	ContactSelectListener(MessageHandler owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		owner.activity.callback.onResult(new String[]{(String) ((HashMap<String, String>) owner.activity.resultList.get(arg1)).get("talker"), (String) ((HashMap<String, String>) owner.activity.resultList.get(arg1)).get("nickname")});
	}
}
