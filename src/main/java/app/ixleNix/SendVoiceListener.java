/*
 * Sends the voice message picked in the list to a contact. It finds the file the same way
 * PlayAudioListener does and reads the duration from the entry's content. It then closes the
 * dialog and has the activity load the friend list with a SendVoiceCallback, which receives the
 * chosen contact.
 */
package app.ixleNix;

import android.content.DialogInterface;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

final class SendVoiceListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;
	
	private final int[] choice;
	
	SendVoiceListener(MessageHandler owner, int[] choice){
		
		this.owner = owner;
		this.choice = choice;
	}
	
	@Override
	public final void onClick(DialogInterface di, int which) {
		
		//let the dialog close again
		try {
		  Field field = di.getClass().getSuperclass().getDeclaredField("mShowing");
		  field.setAccessible(true);
		  field.set(di, true);
		  } catch (Exception e) {}
		
		final HashMap<String, String> beanHashMap = owner.activity.resultList.get(choice[0]);
		final String imgId = beanHashMap.get("imgPath");
		
		final String hash = ShellHelper.hexHash(imgId);
		final String dir1 = hash.substring(0, 2);
		final String dir2 = hash.substring(2, 4);
		final String outPath = owner.activity.findExistingFile("/voice2/"+dir1+"/"+dir2+"/msg_"+imgId+".amr");
		if(outPath != null && new File(outPath).exists()){

			// content is split on colons and the second field is the duration, so "x:3000" gives
			// 3000. With no colon the duration stays 0, and a non-numeric second field makes
			// parseLong throw.
			final String[] split_content = beanHashMap.get("content").split(":");
			long duration = 0;
			if(split_content.length >= 2)
			  duration = Long.parseLong(split_content[1]);
			di.dismiss();
			// outPath, not imgPath, is passed on, so the later steps work with the file that was
			// actually found.
			owner.activity.loadFriendList(new SendVoiceCallback(this, owner.activity, outPath, duration));
		}
		else
		  owner.activity.showInfoDialog("语音文件未找到！");
	}
}
