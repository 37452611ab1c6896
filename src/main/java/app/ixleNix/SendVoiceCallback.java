/*
 * Runs after a contact is chosen for a voice send. It shows a progress dialog and prepares the
 * chat directory on the UI thread. It then hands the path, duration and contact result to
 * SendVoiceThread.
 */
package app.ixleNix;

final class SendVoiceCallback extends ResultCallback {

	final SendVoiceListener owner;
	
	private final String path;
	
	private final long duration;
	
	SendVoiceCallback(SendVoiceListener owner, mainSendVoiceAct activity, String path, long duration){
		
		super(activity);
		this.owner = owner;
		this.path = path;
		this.duration = duration;
	}
	
	@Override
	public final void onResult(final String[] result) {
		
		owner.owner.activity.progressDialog = ShellHelper.showProgress(owner.owner.activity, "正在插入微信...");
		owner.owner.activity.setupWxChatDir();
		new SendVoiceThread(this, path, duration, result).start();
	}
}
