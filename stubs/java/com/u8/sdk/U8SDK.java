// Stand-in for the U8 aggregation SDK's core (no registry serves it): it logs each notice that the
// channel hands it under one tag and keeps it in order in notices, in place of passing it to the game.
package com.u8.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class U8SDK {
    private static final U8SDK instance = new U8SDK();

    public final List<String> notices = new ArrayList<>();
    private Context context;

    public static U8SDK getInstance() {
        return instance;
    }

    /** Set by whoever starts the SDK (the game, or a test in its place). */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void onResult(int code, String msg) {
        notice("onResult " + code + " " + msg);
    }

    public void onLogout() {
        notice("onLogout");
    }

    public void AntiAddictionPromptWindow(String title, String content, String button) {
        notice("AntiAddictionPromptWindow " + title + " " + content);
    }

    public void ExitGamePopupWindow(String title, String content, String button) {
        notice("ExitGamePopupWindow " + title + " " + content);
    }

    private void notice(String text) {
        Log.i("U8SDK", text);
        notices.add(text);
    }
}
