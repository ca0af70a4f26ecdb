package com.zj.tdplants2.wdj;

import android.content.Intent;

import lorlalin.LorlalinServiceWithoutNet;

public class DDService extends LorlalinServiceWithoutNet {

    @Override
    public void onStart(Intent intent, int startId) {
        // Supplies this package's activity class and icon to the base start handling.
        onStart(intent, startId, DDActivity.class, R.drawable.icon);
    }
}
