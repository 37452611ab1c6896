/*
 * Checks the cut dialog's "start length" text. If the length is at most 60 seconds, it starts
 * sending the voice file with that range; otherwise it reports the problem and keeps the dialog
 * open.
 */
package app.ixleNix;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.reflect.Field;

final class CutConfirmListener implements DialogInterface.OnClickListener {

	final CutDialogListener owner;
	
	private final EditText input;
	
	private final String path;
	
	CutConfirmListener(CutDialogListener owner, EditText cutText, String path){
		
		this.owner = owner;
		this.input = cutText;
		this.path = path;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		//keep the dialog open while the input is checked
		try{
			  Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			  field.setAccessible(true);
			  field.set(dialog, false);}
			catch (Exception e){}
		
		String cutText = input.getText().toString();
		// Empty input becomes "0". A single number then gets " 60" added, so "46" becomes "46 60":
		// start at 46 seconds and take 60.
		if(cutText.equals(""))
		  cutText = "0";
		if(cutText.indexOf(" ") == -1)
		  cutText += " 60";
		String[] split_cutText = cutText.split(" ");
		// Input such as "46  50" splits into three parts and "46 " into one, so both show the
		// format error.
		if(split_cutText.length != 2)
		  owner.activity.showInfoDialog("格式错误！请输入 开始秒+空格+时长(如“46 50”)");
		else{
			int start = 0;
			int length = 60;
			try{start = Integer.parseInt(split_cutText[0]);
			    length = Integer.parseInt(split_cutText[1]);}
			catch(Exception e){length = 60;}
			//let the dialog close again, unless the length must be corrected
			try{Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			  field.setAccessible(true);
			  // The flag is true only for a valid length, so a length above 60 leaves the dialog
			  // open for the user to correct it.
			  field.set(dialog, length <= 60);}
			catch(Exception e){}
			if(length > 60)
			  owner.activity.showInfoDialog("长度最多支持60秒！请修改！");
			else
			  owner.activity.startVoiceSend(path, start, length);
		}
	}
}
