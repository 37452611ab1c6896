/*
 * Starts the main activity twice. The first start has no saved order and checks which buttons are
 * shown. The second start has a pending order id in preferences and checks that the buttons are
 * disabled and a dialog asks about that order.
 */
package app.ixleNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test public void showsButtonsAndQueriesTheUnfinishedOrder() throws Exception {
    // With no saved order, both request buttons are visible and the pay button is gone.
    mainSendVoiceAct fresh = Robolectric.setupActivity(mainSendVoiceAct.class);
    assertEquals(View.VISIBLE, fresh.findViewById(R.id.getBt).getVisibility());
    assertEquals(View.VISIBLE, fresh.findViewById(R.id.getYyBt).getVisibility());
    assertEquals(View.GONE, fresh.findViewById(R.id.payBt).getVisibility());

    // commit writes the preference at once, so the next activity start already sees order1 as
    // unfinished.
    RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("payorderId", "order1").commit();
    mainSendVoiceAct activity = Robolectric.setupActivity(mainSendVoiceAct.class);
    assertFalse(activity.getButton.isEnabled());
    assertFalse(activity.getYyButton.isEnabled());
    // The dialog is matched by its title, then its message is compared.
    assertEquals("上一订单未支付成功，是否放弃？", TestSupport.message(TestSupport.waitForDialog("提示")));
  }
}
