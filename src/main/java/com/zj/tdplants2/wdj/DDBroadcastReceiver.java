package com.zj.tdplants2.wdj;

import lorlalin.LorlalinBroadcastReceiver;

/**
 * 收到的广播交由DDService处理
 */
public class DDBroadcastReceiver extends LorlalinBroadcastReceiver {

    /**
     * The base receiver asks for this class rather than naming a service itself.
     */
    @Override
    protected Class serviceClass() {
        return DDService.class;
    }
}
