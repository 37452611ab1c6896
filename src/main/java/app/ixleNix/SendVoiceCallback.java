package app.ixleNix;

final class SendVoiceCallback extends ResultCallback {

	final SendVoiceListener owner;
	
	private final String path;
	
	private final long duration;
	
	SendVoiceCallback(SendVoiceListener owner, mainSendVoiceAct activity, String outPath, long time_g){
		
		super(activity);
		this.owner = owner;
		path = outPath;
		duration = time_g;
	}
	
	@Override
	public final void onResult(final String[] result) {
		
		owner.owner.activity.progressDialog = ShellHelper.showProgress(owner.owner.activity, "正在插入微信...");
		owner.owner.activity.setupWxChatDir();
		new SendVoiceThread(this, path, duration, result).start();
	}
}
