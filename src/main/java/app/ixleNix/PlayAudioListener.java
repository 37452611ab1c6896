/*
 * Plays the voice message picked in the list. The entry's imgPath is hashed, and the first two and
 * next two characters of the hash name nested folders under voice2. The file found there is
 * decoded from SILK to PCM, and AudioWriteThread streams it to a 16 kHz mono 16-bit AudioTrack. A
 * progress dialog with a stop button stays up meanwhile.
 */
package app.ixleNix;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;

final class PlayAudioListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;
	
	private final int[] choice;
	
	PlayAudioListener(MessageHandler owner, int[] choice){
		
		this.owner = owner;
		this.choice = choice;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		//keep the dialog open after the click
		try{Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
		  field.setAccessible(true);
		  field.set(dialog, false);}
		catch(Exception e){}
		
		// choice[0] is the index last stored by ChoiceListener for this list.
		final String imgId = owner.activity.resultList.get(choice[0]).get("imgPath");
		final String hash = ShellHelper.hexHash(imgId);
		final String dir1 = hash.substring(0, 2);
		final String dir2 = hash.substring(2, 4);
		// For a hash starting "ab12", the path looked up is /voice2/ab/12/msg_<imgPath>.amr.
		final String outPath = owner.activity.findExistingFile("/voice2/"+dir1+"/"+dir2+"/msg_"+imgId+".amr");
		if(outPath != null && new File(outPath).exists()){
			
			try {//播放
				final byte[] audioData = VoiceCodec.decodeSilk(outPath);
			    final int bs = AudioTrack.getMinBufferSize(16000, android.media.AudioFormat.CHANNEL_OUT_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT);
			    // In MODE_STREAM the minimum buffer is enough, because the writer thread keeps
			    // feeding it. play() is called first, so sound starts as soon as data arrives.
			    owner.activity.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, android.media.AudioFormat.CHANNEL_OUT_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, bs, AudioTrack.MODE_STREAM);
			    owner.activity.audioTrack.play();
			    owner.activity.progressDialog = new ProgressDialog(owner.activity);
			    owner.activity.progressDialog.setMessage("正在播放...");
			    owner.activity.progressDialog.setCancelable(false);
			    owner.activity.progressDialog.setButton("停止播放", new StopAudioListener(this));
			    owner.activity.progressDialog.show();
			    // AudioTrack.write blocks until all data is queued, so it runs off the UI thread.
			    new AudioWriteThread(this, audioData).start();
			} catch(Exception e){
				
				// Decode or setup failures are only logged, and the user sees no message.
				Log.d("gyh", mainSendVoiceAct.stackTraceOf(e));
			}
		}
		else
		  owner.activity.showInfoDialog("语音文件未找到！");
	}
}
