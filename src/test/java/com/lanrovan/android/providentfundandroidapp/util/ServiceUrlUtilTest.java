/*
 * Tests the service URL stored under "GJJ_SERVICE_URL": it is fetched at start, fetched again for
 * the stored city when a "localCity" BaseEvent is posted or getLatestServiceUrl is called, and
 * opened by the jumToServiceUrl call. The checks wait on the stored value, since fetches finish in
 * the background.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.content.Intent;

import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.activity.MainActivity;
import com.lanrovan.dijin.base.bean.BaseEvent;
import com.lanrovan.dijin.base.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceUrlUtilTest extends AppTestBase {

    private String stored() {
        return (String) SPUtil.get(app(), "GJJ_SERVICE_URL", "");
    }

    private String jump(MainActivity main) {
        // Drains activities started earlier, so the next read sees only the one started by the
        // jump.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        NeutronBridge.call("nt://provident-fund-androidapp/jumToServiceUrl", "{}", main, null);
        // Throws NullPointerException if the jump started nothing.
        return shadowOf(app()).getNextStartedActivity().getDataString();
    }

    @Test
    public void serviceUrlFollowsTheStoredCityAndOpensOnJump() throws Exception {
        await("service url at start", () -> "https://chat.example.com/robot".equals(stored()));
        MainActivity main = open(MainActivity.class, new Intent());

        SPUtil.put(app(), "cityname", "杭州");
        EventBus.getDefault().post(new BaseEvent("localCity", null));
        await("city service url", () -> "https://chat.example.com/robot?city=hangzhou".equals(stored()));
        assertEquals("https://chat.example.com/robot?city=hangzhou", jump(main));
        // A city change is also logged under "Skyline" with the city as JSON.
        assertTrue(ShadowLog.getLogsForTag("Skyline").stream().anyMatch(i -> i.msg.contains("butlerbtn {\"wjf_location_city\":\"杭州\"}")));

        SPUtil.put(app(), "cityname", "北京");
        NeutronBridge.call("nt://provident-fund-androidapp/getLatestServiceUrl", "{}", main, null);
        await("latest service url", () -> "https://chat.example.com/robot?city=beijing".equals(stored()));

        // With nothing stored, the jump is expected to fall back to a fixed chat page.
        SPUtil.put(app(), "GJJ_SERVICE_URL", "");
        assertTrue(jump(main).startsWith("https://chat.example/chat/chatClient/chatbox.jsp"));
    }
}
