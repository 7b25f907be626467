package com.draleno.module.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PreferenceUtilsTest {

    @Test
    public void storedObjectsAndPlainValuesComeBack() {
        PreferenceUtils.putObject("key_bind_city_car_struct_data", new ArrayList<>(Arrays.asList("4.2米", "6.8米")));
        PreferenceUtils.putObject("key_rate_config", new String[]{"0.6", "0.8"});
        PreferenceUtils.putString("330100", "http://logo/a.png");

        assertEquals(Arrays.asList("4.2米", "6.8米"), PreferenceUtils.getList("key_bind_city_car_struct_data", null));
        assertEquals("0.8", ((String[]) PreferenceUtils.getObject("key_rate_config"))[1]);
        assertEquals("http://logo/a.png", PreferenceUtils.getObject("330100"));

        List<String> none = new ArrayList<>();
        assertSame(none, PreferenceUtils.getList("missing", none));
        PreferenceUtils.remove("key_rate_config");
        assertNull(PreferenceUtils.getObject("key_rate_config"));
    }

    @Test
    public void sharesItsFileWithSaveDataUtil() {
        SaveDataUtil.putBoolean("push.multi.enable", true);
        assertEquals(true, PreferenceUtils.getBoolean("push.multi.enable", false));
    }
}
