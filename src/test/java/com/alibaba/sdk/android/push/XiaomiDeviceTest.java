/*
 * Runs MiPushRegister and HuaWeiRegister under Robolectric with the brand set to "Xiaomi" and
 * checks which service intents they start. Registering with Xiaomi must wait until the package
 * com.xiaomi.xmsf is installed at version 105 or later. Unregistering starts its request without
 * the package being installed, and the Huawei register must start nothing on this brand.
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

/** Jobs 7 and 8, on a device whose brand is "Xiaomi"; the register classes read the brand once. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiDeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setBrand() {
        ShadowBuild.setBrand("Xiaomi");
    }

    /**
     * The test relies on a second install under the same package name replacing the first, which
     * lets it raise the version from 104 to 105 in place.
     */
    private void installXmsf(int versionCode) {
        PackageInfo xmsf = new PackageInfo();
        xmsf.packageName = "com.xiaomi.xmsf";
        xmsf.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(xmsf);
    }

    @Test
    public void miPushRegistersOnlyWithXmsfAt105OrMore() {
        // The first call runs with no xmsf installed and the second with version 104; neither may
        // start a service, and peek checks this without removing anything from the queue.
        MiPushRegister.register(app, "id", "key");
        installXmsf(104);
        MiPushRegister.register(app, "id", "key");
        assertNull(shadowOf(app).peekNextStartedService());

        // At 105, the lowest accepted version, one REGISTER request is expected, carrying the id
        // and key passed in.
        installXmsf(105);
        MiPushRegister.register(app, "id", "key");
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("com.xiaomi.mipush.REGISTER", request.getAction());
        assertEquals("com.xiaomi.xmsf", request.getPackage());
        assertEquals("id", request.getStringExtra("app_id"));
        assertEquals("key", request.getStringExtra("app_key"));
    }

    @Test
    public void miPushUnregisters() {
        // No xmsf is installed in this test, yet the request is still addressed to that package.
        MiPushRegister.unregister(app);

        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("com.xiaomi.mipush.UNREGISTER", request.getAction());
        assertEquals("com.xiaomi.xmsf", request.getPackage());
    }

    @Test
    public void huaweiRegisterSkipsOtherBrand() throws InterruptedException {
        HuaWeiRegister.register(app);
        // Waits 300 ms so that a request sent from another thread, as the Honor test expects one
        // to be, would already be in the queue.
        Thread.sleep(300);
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
