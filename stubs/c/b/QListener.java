// Stand-in for the payment SDK's order-query listener (the real SDK can't be had here).
package c.b;

public interface QListener {
  /** The order's state: "SUCCESS" when paid, "NOTPAY" when not. */
  void succeed(String state);

  void fail(int code, String message);
}
