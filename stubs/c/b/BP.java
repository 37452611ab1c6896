// Billing stand-in for the payment SDK: it takes no money and answers unpaid. Every order is
// "NOTPAY" unless a test's own call to markPaid marked it paid.
package c.b;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BP {
  private static final Set<String> paid = ConcurrentHashMap.newKeySet();

  private BP() {}

  /** Hands the listener a new order id, then reports that the order was not paid. */
  public static void pay(String title, String description, float price, boolean alipay, PListener listener) {
    listener.orderId(UUID.randomUUID().toString().replace("-", ""));
    listener.fail(-1, "未支付");
  }

  public static void query(String orderId, QListener listener) {
    listener.succeed(paid.contains(orderId) ? "SUCCESS" : "NOTPAY");
  }

  /** The real SDK releases its hold on an abandoned order; this stand-in holds none. */
  public static void ForceFree() {
    return;
  }

  /** For tests only: marks the order paid. */
  public static void markPaid(String orderId) {
    paid.add(orderId);
  }
}
