/*
 * Receives the result of querying an earlier payment order. A failed query shows a network error.
 * NOTPAY asks whether to abandon the order or query again. SUCCESS stores the license code,
 * enables the buttons and shows the paid UI. Any other state is ignored.
 */
package app.ixleNix;

import android.app.AlertDialog;

import c.b.QListener;

final class PayResultListener implements QListener {

	final mainSendVoiceAct activity;
	
	PayResultListener(mainSendVoiceAct activity){
		
		this.activity = activity;
	}
	
	@Override
	public final void fail(int code, String message) {
        
		activity.showInfoDialog("支付结果获取失败，请确保网络连接正常后重启程序！");
    }

	@Override
    public final void succeed(String state) {
		
		if(state.equals("NOTPAY")){//未支付
			
			// setCancelable(false) forces the user to choose either abandon or retry.
			new AlertDialog.Builder(activity).setCancelable(false)
			.setTitle("提示").setMessage("上一订单未支付成功，是否放弃？")
			.setNeutralButton("放弃", new AbandonOrderListener(this))
			.setPositiveButton("重新查询", new RetryQueryListener(this))
			.show();
		}
		else if(state.equals("SUCCESS")){//支付成功
			
			final String licenseCode = activity.readLicenseCode(activity);
			// The same license text goes to both the external directory and the internal files
			// directory, under one file name.
			ShellHelper.writeFile(activity.externalDir+activity.licenseFileName, licenseCode);
			ShellHelper.writeFile(activity.filesDir+activity.licenseFileName, licenseCode);
			activity.getButton.setEnabled(true);
			activity.getYyButton.setEnabled(true);
			activity.showInfoDialog("支付成功！感谢您的支持！");
			activity.showPaidUi();
		}
	}
}
