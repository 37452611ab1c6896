package app.ixleNix;

import android.content.DialogInterface;

/**
 * Button in the unpaid-order dialog that asks the activity to query the pending order again.
 */
final class RetryQueryListener implements DialogInterface.OnClickListener {

	final PayResultListener owner;
	
	RetryQueryListener(PayResultListener owner){
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		owner.activity.queryPendingOrder();
	}
}
