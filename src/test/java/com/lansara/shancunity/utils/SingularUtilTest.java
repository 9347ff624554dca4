/*
 * Checks that SingularUtil starts the Singular module only for a non-empty singular_sdk_key, by
 * counting log lines tagged SingularHelper.
 */
package com.lansara.shancunity.utils;

import static org.junit.Assert.assertEquals;

import com.lansara.core.ScApp;
import com.lansara.example.ExampleApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class SingularUtilTest {
    @Test
    public void keyStartsTheModuleAndAnEmptyKeyDoesNothing() throws Exception {
        // ExampleApp.onCreate ran SingularUtil with the example's key.
        assertEquals(1, ShadowLog.getLogsForTag("SingularHelper").size());
        ScApp.getPlatformInfo().put("singular_sdk_key", "");
        // The count staying at one after a blank key shows SingularHelper.init, which logs once
        // per call, was not reached.
        SingularUtil.init(RuntimeEnvironment.getApplication());
        assertEquals(1, ShadowLog.getLogsForTag("SingularHelper").size());
    }
}
