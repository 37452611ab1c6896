/*
 * Opens the cut dialog for a voice file. It has a numeric text field and three buttons: confirm
 * sends the chosen range, trial plays it, and cancel closes the dialog. All three listeners reach
 * the activity through this object and share the same path and text field.
 */
package app.ixleNix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

final class CutDialogListener implements DialogInterface.OnClickListener {

	final mainSendVoiceAct activity;
	
	private final String path;
	
	CutDialogListener(mainSendVoiceAct activity, String path){
		
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		final EditText cutText = new EditText(activity);
		// Only digits and spaces can be typed, and the filter below caps input at 7 characters,
		// which is enough for "46 50".
		cutText.setKeyListener(DigitsKeyListener.getInstance("1234567890 "));
		cutText.setHint("开始秒+空格+时长(如“46 50”)");
		cutText.setFilters(new InputFilter[]{  
			    new InputFilter.LengthFilter(7)  
			   }); 
		AlertDialog.Builder cutDialog = new AlertDialog.Builder(activity)
		                           .setTitle("截取部分(可留空)")
		                           .setIcon(android.R.drawable.ic_dialog_info)		                           
		                           .setView(cutText)
		                           .setNeutralButton("确定", new CutConfirmListener(this, cutText, path))
		                           .setNegativeButton("取消", new CancelListener(this));
		// The trial button is added after the builder chain, but it is built the same way as the
		// other two buttons.
		cutDialog.setPositiveButton("试听", new TrialListenListener(this, path, cutText));
		cutDialog.show();
	}
}
