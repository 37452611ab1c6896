/*
 * Stores the index of the tapped list item in a one-element array. PlayAudioListener and
 * SendVoiceListener read that index.
 */
package app.ixleNix;

import android.content.DialogInterface;

final class ChoiceListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;
	
	private final int[] choice;
	
	ChoiceListener(MessageHandler owner, int[] choice){
		
		this.owner = owner;
		this.choice = choice;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		choice[0] = which;
	}
}
