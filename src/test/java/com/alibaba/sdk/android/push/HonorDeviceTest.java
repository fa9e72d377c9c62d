/*
 * Runs HuaWeiRegister and MiPushRegister under Robolectric with the device brand set to "HONOR"
 * and checks which push service each one asks to start. The Huawei register is expected to send
 * its token request from another thread, so that test polls the queue of started services. The
 * Xiaomi register is expected to start nothing, even with the Xiaomi service installed at an
 * accepted version.
 */
package com.alibaba.sdk.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Job 6, on a device whose brand is "HONOR"; the register classes read the brand once. */
@RunWith(RobolectricTestRunner.class)
public class HonorDeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setBrand() {
        // Runs before each test, so the brand is in place before either register class is first
        // touched.
        ShadowBuild.setBrand("HONOR");
    }

    @Test
    public void huaweiRegisterAsksForTokenOnAnotherThread() throws InterruptedException {
        HuaWeiRegister.register(app);

        Intent request = null;
        // Polls up to 100 times at 50 ms, about 5 seconds in all, because the request is started
        // on another thread; if it never arrives, request stays null and the next line throws a
        // NullPointerException instead of failing an assertion.
        for (int i = 0; i < 100 && request == null; i++) {
            Thread.sleep(50);
            request = shadowOf(app).peekNextStartedService();
        }
        assertEquals("com.huawei.android.push.intent.REGISTER", request.getAction());
        assertEquals("com.huawei.android.pushagent", request.getPackage());
        assertEquals(app.getPackageName(), request.getStringExtra("pkg_name"));
    }

    @Test
    public void miPushRegisterSkipsOtherBrand() {
        // xmsf is installed at 105, the version XiaomiDeviceTest shows is accepted, so only the
        // brand can explain why nothing is started.
        PackageInfo xmsf = new PackageInfo();
        xmsf.packageName = "com.xiaomi.xmsf";
        xmsf.versionCode = 105;
        shadowOf(app.getPackageManager()).installPackage(xmsf);

        MiPushRegister.register(app, "id", "key");
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
