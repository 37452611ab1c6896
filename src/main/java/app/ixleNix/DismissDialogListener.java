package app.ixleNix;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;
	
	DismissDialogListener(MessageHandler owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		//let the dialog close again
		try{Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
		  field.setAccessible(true);
		  field.set(arg0, true);}
		catch(Exception e){}
		
		arg0.dismiss();
	}
}
