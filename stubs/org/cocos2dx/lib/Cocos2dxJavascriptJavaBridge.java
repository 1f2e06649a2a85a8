// Stand-in for the Cocos engine's JS bridge: with no JS engine here, it keeps each script that
// Java hands to JS, in order.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = new ArrayList<>();

    public static synchronized int evalString(String value) {
        evaluated.add(value);
        return 0;
    }

    public static synchronized List<String> getEvaluated() {
        return new ArrayList<>(evaluated);
    }
}
