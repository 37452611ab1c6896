/*
 * Drives the sponsor payment through the main screen's buttons and dialogs. Each test starts by
 * placing an order from the pay dialog, and the order is reported unpaid. The test then either
 * gives the order up, or marks it paid and checks the licence files and the UI.
 */
package app.ixleNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import c.b.BP;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
  private mainSendVoiceAct activity;
  private AlertDialog notPaid;

  /** payBt, then "支付宝": the stand-in takes no money, so the order is reported unpaid. */
  @Before public void pay() throws Exception {
    activity = Robolectric.setupActivity(mainSendVoiceAct.class);
    activity.findViewById(R.id.payBt).performClick();
    TestSupport.click(TestSupport.waitForDialog("请选择支付方式"), AlertDialog.BUTTON_POSITIVE);
    notPaid = TestSupport.waitForDialog("提示");
    assertEquals("上一订单未支付成功，是否放弃？", TestSupport.message(notPaid));
    // The lookup of the pending order disables both main actions.
    assertFalse(activity.getButton.isEnabled());
    assertFalse(activity.getYyButton.isEnabled());
  }

  @Test public void abandonsOrQueriesTheUnpaidOrderAgain() throws Exception {
    // The positive choice leads to a new prompt with the same text, because the order is still
    // unpaid.
    TestSupport.click(notPaid, AlertDialog.BUTTON_POSITIVE);
    AlertDialog again = TestSupport.waitForDialog("提示");
    assertNotSame(notPaid, again);
    assertEquals("上一订单未支付成功，是否放弃？", TestSupport.message(again));
    // The neutral choice drops the order: the saved id is cleared, the buttons come back and no
    // licence exists.
    TestSupport.click(again, AlertDialog.BUTTON_NEUTRAL);
    assertNull(activity.prefs.getString("payorderId", null));
    assertTrue(activity.getButton.isEnabled());
    assertTrue(activity.getYyButton.isEnabled());
    assertFalse(activity.isLicensed());
  }

  @Test public void paidOrderWritesTheLicence() throws Exception {
    // Forced visible, so the GONE check below proves that the paid UI ran.
    activity.findViewById(R.id.payBt).setVisibility(View.VISIBLE);
    BP.markPaid(activity.prefs.getString("payorderId", null));
    TestSupport.click(notPaid, AlertDialog.BUTTON_POSITIVE);
    assertEquals("支付成功！感谢您的支持！", TestSupport.message(TestSupport.waitForDialog("提示")));
    assertTrue(new File(activity.externalDir + activity.licenseFileName).isFile());
    // Removing the files-dir copy still leaves the external one, and either copy alone makes
    // isLicensed true.
    assertTrue(new File(activity.filesDir + activity.licenseFileName).delete());
    assertTrue(activity.isLicensed());
    assertFalse(activity.adsVisible);
    assertEquals(View.GONE, activity.findViewById(R.id.payBt).getVisibility());

    // With the files-dir copy gone, a licence holding another device's hash no longer matches this
    // device's code.
    ShellHelper.writeFile(activity.externalDir + activity.licenseFileName, ShellHelper.hexHash("another device"));
    assertFalse(activity.isLicensed());
  }
}
