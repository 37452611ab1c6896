package app.ixleNix;

import c.b.PListener;

final class OrderListener implements PListener {
  final mainSendVoiceAct activity;

  OrderListener(mainSendVoiceAct activity) {
    this.activity = activity;
  }

  /** Keeps the order id, so that an unfinished order is queried again at the next start. */
  @Override public final void orderId(String orderId) {
    activity.prefs.edit().putString("payorderId", orderId).commit();
  }

  /**
   * Success and failure both query the saved order, so the query decides the outcome, not this
   * callback.
   */
  @Override public final void succeed() {
    activity.queryPendingOrder();
  }

  @Override public final void fail(int code, String message) {
    activity.queryPendingOrder();
  }
}
