/*
 * Asks for the make-money flag with true and checks that the callback hears true before the call
 * returns, since no looper is run, and that isShowAd is true afterwards.
 */
package com.evvalio.unlock.logic;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakeMoneyShowLogicTest {

    @Test
    public void callbackHearsTheSwitchesAreOn() {
        final boolean[] heard = new boolean[1];
        MakeMoneyShowLogic.getInstance().getShowMakeMoneyFlag(true, new MakeMoneyShowLogic.Callback() {
            @Override
            public void onComplete(boolean isShowMakeMoney) {
                heard[0] = isShowMakeMoney;
            }
        });
        assertTrue(heard[0]);
        assertTrue(MakeMoneyShowLogic.getInstance().isShowAd());
    }
}
