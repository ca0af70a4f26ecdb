package com.zj.tdplants2.wdj;

import lorlalin.LorlalinApplication;

public class DDApplication extends LorlalinApplication {

    /**
     * Only calls super; all startup behaviour comes from LorlalinApplication.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
