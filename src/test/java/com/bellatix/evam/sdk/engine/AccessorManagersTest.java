/*
 * Acts as the engine: it hands accessors to the SDK managers through their static init methods and
 * checks that each manager refuses getInstance before init and forwards calls after it. The
 * not-inited checks have to run before any init of the same manager in this JVM, since init is
 * static and nothing here resets it. The second test wires a name lookup and an in-memory H2 pool
 * accessor, then resolves connections both by pool name and by driver, url and credentials.
 */
package com.bellatix.evam.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellatix.evam.sdk.engine.db.DynamicConnectionPoolAccessor;
import com.bellatix.evam.sdk.engine.db.DynamicConnectionPoolAccessorManager;
import com.bellatix.evam.sdk.engine.db.dao.PhysicalConnectionDaoAccessorManager;
import com.bellatix.evam.sdk.engine.global.UsersAccessor;
import com.bellatix.evam.sdk.engine.global.UsersAccessorManager;
import com.bellatix.evam.sdk.engine.monitoring.MonitoringAccessor;
import com.bellatix.evam.sdk.engine.monitoring.MonitoringAccessorManager;
import com.bellatix.evam.sdk.outputaction.resource.EnginePropsAccessor;
import com.evam.utils.model.database.PhysicalConnection;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Plays the engine, which hands its accessors in through each manager's init.
 */
public class AccessorManagersTest {

    /**
     * Takes a Callable so getInstance method references fit. The message must start with the
     * manager's name followed by is not inited, and fail's AssertionError is not caught by the
     * Exception handler.
     */
    static void assertNotInited(String name, Callable<?> getInstance) {
        try {
            getInstance.call();
            fail(name + " was handed out before init");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(name + " is not inited"));
        }
    }

    @Test
    public void managersThrowBeforeInitAndForwardAfter() throws Exception {
        assertNotInited("UsersAccessorManager", UsersAccessorManager::getInstance);
        assertNotInited("MonitoringAccessorManager", MonitoringAccessorManager::getInstance);
        assertNotInited("EnginePropsAccessor", EnginePropsAccessor::getInstance);

        UsersAccessorManager.init(new UsersAccessor() {
            public void loadUsers() {
            }

            public boolean isAuthenticated(String username, String password) {
                return username.equals("ada") && password.equals("secret");
            }

            public boolean doesHavePrivilege(String username, Integer privilege) {
                return false;
            }
        });
        assertTrue(UsersAccessorManager.getInstance().isAuthenticated("ada", "secret"));

        // A proxy whose every method returns its own name, so getEventStat coming back as
        // getEventStat shows the call reached this accessor.
        MonitoringAccessorManager.init((MonitoringAccessor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MonitoringAccessor.class}, (proxy, method, args) -> method.getName()));
        assertEquals("getEventStat", MonitoringAccessorManager.getInstance().getEventStat());
        assertEquals("getTopologyMap", MonitoringAccessorManager.getInstance().getTopologyMap());

        Properties props = new Properties();
        // The property is set only after init, and the assertion still expects to read it through
        // the accessor.
        EnginePropsAccessor.init(() -> props);
        props.setProperty("numWorkers", "2");
        assertEquals("2", EnginePropsAccessor.getInstance().getEngineProps().getProperty("numWorkers"));
    }

    /**
     * A pool per registered PhysicalConnection; an unregistered one gets no connection.
     */
    static class Pools implements DynamicConnectionPoolAccessor {
        /**
         * Lookups rely on PhysicalConnection equality, which compares all five fields, so a
         * changed name or password counts as a different pool.
         */
        final Set<PhysicalConnection> registered = new HashSet<>();

        public void registerNewConnectionPool(PhysicalConnection physicalConnection) {
            registered.add(physicalConnection);
        }

        public Connection getConnection(PhysicalConnection pc) throws Exception {
            if (!registered.contains(pc)) {
                throw new Exception("No pool for " + pc);
            }
            // No real pooling: each call opens a new connection through DriverManager.
            return DriverManager.getConnection(pc.getUrl(), pc.getUser(), pc.getPassword());
        }

        public void unregisterConnectionPool(PhysicalConnection physicalConnection) {
            registered.remove(physicalConnection);
        }

        public boolean isPhysicalConnectionRegistered(PhysicalConnection physicalConnection) {
            return registered.contains(physicalConnection);
        }

        public List<PhysicalConnection> getRegisteredConnectionPoolNames() {
            return new ArrayList<>(registered);
        }

        public void physicalConnectionSynchronizationOff() {
        }

        public void physicalConnectionSynchronizationOn() {
        }
    }

    @Test
    public void connectionsResolveByNameAndByDriverUrlAndCredentials() throws Exception {
        PhysicalConnection reports = new PhysicalConnection("reports", org.h2.Driver.class, "jdbc:h2:mem:reports", "sa", "");
        // The name lookup knows only reports; any other name yields null.
        PhysicalConnectionDaoAccessorManager.init(name -> name.equals("reports") ? reports : null);
        DynamicConnectionPoolAccessorManager.init(new Pools());
        DynamicConnectionPoolAccessorManager manager = DynamicConnectionPoolAccessorManager.getInstance();

        manager.registerNewConnectionPool(reports);
        // By name, the manager is expected to go through the lookup to the PhysicalConnection and
        // then to Pools; try-with-resources closes the connection.
        try (Connection connection = manager.getConnection("reports")) {
            assertEquals("jdbc:h2:mem:reports", connection.getMetaData().getURL());
        }

        // Registers by driver class name, url and credentials, with Welcome as the name.
        manager.registerNewConnectionPool("Welcome", "org.h2.Driver", "jdbc:h2:mem:legacy", "sa", "");
        try (Connection connection = manager.getConnection("org.h2.Driver", "jdbc:h2:mem:legacy", "sa", "")) {
            assertEquals("jdbc:h2:mem:legacy", connection.getMetaData().getURL());
        }
        // The name here is the empty string, not Welcome, and Pools matches on all five fields, so
        // the registered pool must equal a PhysicalConnection with an empty name.
        assertTrue(manager.isPhysicalConnectionRegistered(
                new PhysicalConnection("", org.h2.Driver.class, "jdbc:h2:mem:legacy", "sa", "")));

        try {
            // An unknown driver class name must surface as ClassNotFoundException, which
            // Class.forName raises for a class not on the class path.
            manager.registerNewConnectionPool("Welcome", "no.such.Driver", "jdbc:none", "sa", "");
            fail("an unknown driver was registered");
        } catch (ClassNotFoundException expected) {
        }
    }
}
