// Stand-in for UniMod's StateMachineContextImpl (UniMod is served by no registry): an event
// context that keeps its parameters in a map.
package com.evelopers.unimod.runtime.context;

import java.util.HashMap;
import java.util.Map;

public class StateMachineContextImpl implements StateMachineContext {

    private final Context eventContext = new MapContext();

    public static StateMachineContextImpl create() {
        return new StateMachineContextImpl();
    }

    @Override
    public Context getEventContext() {
        return eventContext;
    }

    private static class MapContext implements Context {

        private final Map<String, Object> parameters = new HashMap<>();

        @Override
        public Object getParameter(String name) {
            return parameters.get(name);
        }

        @Override
        public void setParameter(String name, Object value) {
            parameters.put(name, value);
        }
    }
}
