package org.jz.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.BeanUtil;
import org.robolectric.RobolectricTestRunner;
import org.zn.reward.utils.AESEncryptUtil_reward;

import java.net.URLDecoder;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WireAndStoreTest {

    @Test
    public void requestValuesSurviveTheWireBothWays() throws Exception {
        String plain = "{\"imei\":\"86753090\",\"nick\":\"名字\"}";
        String rewardWire = AESEncryptUtil_reward.encoderByDES(plain);
        String baseWire = AESEncryptUtil.encoderByDES(plain);
        assertNotEquals(plain, rewardWire);
        assertNotEquals("the two keys differ", rewardWire, baseWire);
        // the server reads the URL-decoded form; a response comes back unencoded
        assertEquals(plain, AESEncryptUtil_reward.decoderByDES(URLDecoder.decode(rewardWire, "UTF-8")));
        assertEquals(plain, AESEncryptUtil.decoderByDES(URLDecoder.decode(baseWire, "UTF-8")));
        // a value that is not cipher text comes back as it was
        assertEquals("plain", AESEncryptUtil.decoderByDES("plain"));
    }

    @Test
    public void beanUtilKeepsSavedBeanForLaterRead() {
        SpaceApp.mApplication = RuntimeEnvironment.getApplication();
        ArrayList<String> list = new ArrayList<>();
        list.add("item");
        BeanUtil.getInstance().saveBean(list, "key_test_list");
        assertEquals(list, BeanUtil.getInstance().getBean("key_test_list"));
        BeanUtil.getInstance().saveBean(null, "key_test_list");
        assertNull(BeanUtil.getInstance().getBean("key_test_list"));
    }
}
