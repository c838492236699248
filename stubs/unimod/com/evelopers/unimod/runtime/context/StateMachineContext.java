// Stand-in for UniMod's StateMachineContext (UniMod is served by no registry): only the members
// the SDK calls.
package com.evelopers.unimod.runtime.context;

public interface StateMachineContext {

    Context getEventContext();

    /**
     * Named parameters of one context.
     */
    interface Context {

        Object getParameter(String name);

        void setParameter(String name, Object value);
    }
}
