package com.pdragon.common.ct;

import com.pdragon.common.UserApp;

public class CtUrlHelper {

    /**
     * The id of the app's own resource of that type ("drawable", "string", ...) and name, 0 when
     * there is none.
     */
    public static int getIdByName(String type, String name) {
        UserApp app = UserApp.curApp();
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
