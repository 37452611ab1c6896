/*
 * Plays part of the voice file with MediaPlayer so a cut can be checked before sending. It parses
 * "start length" like CutConfirmListener, but without filling in defaults. Playback begins at the
 * start second, StopPlayerThread stops it after length seconds, and a progress dialog button can
 * stop it earlier.
 */
package app.ixleNix;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.EditText;

import java.io.File;
import java.lang.reflect.Field;

final class TrialListenListener implements DialogInterface.OnClickListener {

	final CutDialogListener owner;
	
	private final String path;
	
	private final EditText cutText;
	
	TrialListenListener(CutDialogListener owner, String path, EditText cutText){
		
		this.owner = owner;
		this.path = path;
		this.cutText = cutText;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		//keep the dialog open after the click
		try{
			  Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			  field.setAccessible(true);
			  field.set(dialog, false);}
			catch (Exception e){}
		
		if(!(new File(path)).exists())
		  owner.activity.showInfoDialog("语音文件未找到！");
		else{
			String ctext = cutText.getText().toString();
			// No default is added before splitting, so empty input or a single number fails here,
			// unlike with the confirm button.
			String[] split_ctext = ctext.split(" ");
			if(split_ctext.length != 2)
			  owner.activity.showInfoDialog("格式错误！请输入 开始秒+空格+时长(如“46 50”)");
			else{
				int start = 0;
				int length = 60;
				try{
					start = Integer.parseInt(split_ctext[0]);
					length = Integer.parseInt(split_ctext[1]);}
				catch(Exception e){}
				// Negative starts are clamped to 0. The length is not capped at 60 here.
				if(start < 0)
				  start = 0;
				Log.d("gyh", start+"");
				MediaPlayer mp = new MediaPlayer();
				try{mp.setDataSource(path);
        mp.prepare();
        mp.start();
        // The position is in milliseconds, so a start of 46 seeks to 46000.
        mp.seekTo(start * 1000);
        // The timer starts now, so playback runs about length seconds from the seek point.
        new StopPlayerThread(this, length, mp).start();
        owner.activity.progressDialog = new ProgressDialog(owner.activity);
        owner.activity.progressDialog.setMessage("正在播放...");
        owner.activity.progressDialog.setCancelable(false);
        owner.activity.progressDialog.setButton("停止播放", new StopMediaListener(this, mp));
        owner.activity.progressDialog.show();}
				catch(Exception e){
					// If setDataSource, prepare or start fails, the player is released here
					// because no stop thread or button holds it yet.
					mp.release();
					Log.d("gyh", mainSendVoiceAct.stackTraceOf(e));
				}
			}
		}
	}
}
