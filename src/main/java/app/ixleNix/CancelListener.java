/*
 * Cancel button of the cut dialog. The confirm and trial buttons clear the dialog's mShowing flag
 * to keep it open, so this sets the flag back to true and then dismisses the dialog.
 */
package app.ixleNix;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class CancelListener implements DialogInterface.OnClickListener {

	final CutDialogListener owner;
	
	CancelListener(CutDialogListener owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface di, int which) {
		
		//let the dialog close again
		try{Field field = di.getClass().getSuperclass().getDeclaredField("mShowing");
		  field.setAccessible(true);
		  field.set(di, true);}
		catch(Exception e){}
		
		di.dismiss();
	}
}
