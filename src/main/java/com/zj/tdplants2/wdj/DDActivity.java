package com.zj.tdplants2.wdj;

import android.os.Bundle;

import lorlalin.LorlalinActivity;

/**
 * 应用主Activity
 */
public class DDActivity extends LorlalinActivity {

    static {
        // 加载libcocosdenshion.so
        System.loadLibrary("cocosdenshion");
        // 加载libgame.so
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle icicle) {
        // These ids must be set before super.onCreate, which inflates layoutId and looks up both
        // views.
        layoutId = R.layout.game_demo;
        glViewId = R.id.game_gl_surfaceview;
        glViewTextId = R.id.textField;

        super.onCreate(icicle);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
