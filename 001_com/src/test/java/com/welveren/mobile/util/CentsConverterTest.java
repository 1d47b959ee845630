package com.welveren.mobile.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/** Recharge amounts: the server gives cents, the screens show yuan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CentsConverterTest {

    @Test
    public void centsBecomeYuan() {
        assertEquals("15.5", CentsConverter.centsToYuanTrimmed("1550"));
        assertEquals("15", CentsConverter.centsToYuanTrimmed("1500"));
        assertEquals("0.05", CentsConverter.centsToYuanFormatted("5"));
        assertEquals("", CentsConverter.centsToYuanFormatted(null));
        assertEquals("1500", CentsConverter.yuanToCents("15"));
    }
}
