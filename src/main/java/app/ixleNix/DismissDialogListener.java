/*
 * Closes a dialog whose other buttons keep it open. mShowing is set back to true first, because
 * Dialog.dismiss does nothing while that flag is false.
 */
package app.ixleNix;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;
	
	DismissDialogListener(MessageHandler owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		//let the dialog close again
		try{Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
		  field.setAccessible(true);
		  field.set(dialog, true);}
		catch(Exception e){}
		
		dialog.dismiss();
	}
}
