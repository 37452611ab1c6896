// Stand-in for the payment SDK's payment listener (the real SDK can't be had here).
package c.b;

public interface PListener {
  /** The new order's id, handed on before the payment starts. */
  void orderId(String orderId);

  void succeed();

  void fail(int code, String message);
}
