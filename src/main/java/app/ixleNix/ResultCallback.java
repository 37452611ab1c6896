package app.ixleNix;

/**
 * Receives the friend chosen in a picker: {username, nickname}, or {talker, nickname}.
 */
abstract class ResultCallback {
  final mainSendVoiceAct activity;

  ResultCallback(mainSendVoiceAct activity) {
    this.activity = activity;
  }

  /**
   * The callbacks shown read only result[0], the username or talker.
   */
  public abstract void onResult(String[] result);
}
