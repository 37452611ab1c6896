/*
 * Handles giving up an unpaid earlier order. It deletes the stored order id, calls BP.ForceFree
 * and turns both action buttons back on.
 */
package app.ixleNix;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import c.b.BP;

final class AbandonOrderListener implements DialogInterface.OnClickListener {

	final PayResultListener owner;
	
	AbandonOrderListener(PayResultListener owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		final SharedPreferences.Editor editor = owner.activity.prefs.edit();
		editor.remove("payorderId");
		// commit writes the removal synchronously, so the order id is gone before the buttons can
		// be used again.
		editor.commit();
		BP.ForceFree();
		owner.activity.getButton.setEnabled(true);
		owner.activity.getYyButton.setEnabled(true);
	}
}
