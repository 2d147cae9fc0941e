// Stand-in for the user-centre SDK's launcher: answers nt://sdk-user/login and refreshtoken (no sign-in service: a local user).
package com.lanrovan.android.loginregistersdk;

import android.app.Activity;

import com.lanrovan.android.neutron.NeutronServiceLauncher;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;
import com.lanrovan.dijin.base.bean.BaseEvent;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class UserCenterLauncher extends NeutronServiceLauncher {

    @Target("sdk-user_login_0_1")
    public void login(Activity activity, Params params, INeutronCallBack callBack) {
        UserManager.getInstance().login(new User(1, "local user"), UUID.randomUUID().toString(), UUID.randomUUID().toString());
        EventBus.getDefault().post(new BaseEvent("EVENT_USER_LOGIN", null));
        callBack.onDone("{}");
    }

    @Target("sdk-user_refreshtoken_0_1")
    public void refreshToken(Activity activity, Params params, INeutronCallBack callBack) {
        UserManager manager = UserManager.getInstance();
        if (manager.isLogin()) {
            manager.login(manager.getUser(), UUID.randomUUID().toString(), manager.getRefreshToken());
        }
        callBack.onDone("{}");
    }
}
