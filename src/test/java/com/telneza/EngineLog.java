package com.telneza;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What reached the engine stand-in in this test: each native logs its name and arguments. */
public final class EngineLog {
    public static List<String> calls() {
        return ShadowLog.getLogsForTag("gl2jni").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static List<String> calls(String name) {
        return calls().stream().filter(call -> call.startsWith(name)).collect(Collectors.toList());
    }
}
