/*
 * Starts one in-memory LDAP directory on loopback for the whole class, holding two people whose
 * description values name their groups, and runs LdapAuth logins against it with simple and
 * DIGEST-MD5 binds. An interceptor rewrites domain-style bind names to people entries, and a SASL
 * handler runs DIGEST-MD5 over several bind rounds, keeping its state per connection. Each test
 * builds LdapAuth through auth and checks either the group returned or the refusal message through
 * assertRefused. The first test also waits, through openConnections, for every client connection
 * to close.
 */
package com.bellatix.evam.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.listener.InMemorySASLBindHandler;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.BindResult;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SimpleBindRequest;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.RealmCallback;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs LdapAuth against an in-memory directory server on loopback.
 */
public class LdapAuthTest {

    static final String PEOPLE = "ou=people,dc=example,dc=com";
    static final String HOST = "127.0.0.1";
    static InMemoryDirectoryServer server;
    static String url;

    /**
     * Binds as name@example.com reach the entry uid=name, as a domain controller maps them.
     */
    static class DomainNameBinds extends InMemoryOperationInterceptor {
        @Override
        public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) {
            SimpleBindRequest bind = request.getRequest();
            if (bind.getBindDN().endsWith("@example.com")) {
                String uid = bind.getBindDN().substring(0, bind.getBindDN().indexOf('@'));
                request.setRequest(new SimpleBindRequest("uid=" + uid + "," + PEOPLE, bind.getPassword().getValue()));
            }
        }
    }

    /**
     * DIGEST-MD5 through the JDK's own SASL server, checked against the entries' userPassword.
     */
    static class DigestMd5Binds extends InMemorySASLBindHandler {
        @Override
        public String getSASLMechanismName() {
            return "DIGEST-MD5";
        }

        /**
         * A CallbackHandler may throw only IOException or UnsupportedCallbackException, so the
         * directory's LDAPException is wrapped to be thrown from the lambda below.
         */
        static char[] password(InMemoryRequestHandler handler, String uid) throws IOException {
            try {
                return handler.getEntry("uid=" + uid + "," + PEOPLE).getAttributeValue("userPassword").toCharArray();
            } catch (LDAPException e) {
                throw new IOException(e);
            }
        }

        @Override
        public BindResult processSASLBind(InMemoryRequestHandler handler, int messageID, DN bindDN,
                ASN1OctetString credentials, List<Control> controls) {
            try {
                // The SASL server lives in the connection state between bind rounds; with no
                // credentials or no stored server this is a first round, so a new one is made and
                // stored.
                SaslServer sasl = (SaslServer) handler.getConnectionState().get("digest");
                if (credentials == null || sasl == null) {
                    // A one-element array lets the lambda keep the name from NameCallback for the
                    // PasswordCallback, so the name callback has to be handled before the password
                    // one.
                    String[] user = new String[1];
                    sasl = Sasl.createSaslServer("DIGEST-MD5", "ldap", HOST, null, callbacks -> {
                        for (Callback callback : callbacks) {
                            if (callback instanceof RealmCallback) {
                                ((RealmCallback) callback).setText(((RealmCallback) callback).getDefaultText());
                            } else if (callback instanceof NameCallback) {
                                user[0] = ((NameCallback) callback).getDefaultName();
                            } else if (callback instanceof PasswordCallback) {
                                ((PasswordCallback) callback).setPassword(password(handler, user[0]));
                            } else if (callback instanceof AuthorizeCallback) {
                                AuthorizeCallback authorize = (AuthorizeCallback) callback;
                                // Only a user acting as themself is authorized, e.g.
                                // authentication id ada with authorization id ada.
                                authorize.setAuthorized(authorize.getAuthenticationID().equals(authorize.getAuthorizationID()));
                            }
                        }
                    });
                    handler.getConnectionState().put("digest", sasl);
                }
                // An empty first response makes the server send its challenge, and a later round
                // evaluates the client's digest response.
                byte[] challenge = sasl.evaluateResponse(credentials == null ? new byte[0] : credentials.getValue());
                if (!sasl.isComplete()) {
                    // Not finished yet: the challenge goes back to the client, which must bind
                    // again on the same connection.
                    return new BindResult(messageID, ResultCode.SASL_BIND_IN_PROGRESS, null, null, null, null, new ASN1OctetString(challenge));
                }
                // Once the exchange is complete the stored server is dropped, so the next bind on
                // this connection starts anew, and the connection is bound as the authorized uid.
                handler.getConnectionState().remove("digest");
                handler.setAuthenticatedDN(new DN("uid=" + sasl.getAuthorizationID() + "," + PEOPLE));
                return new BindResult(messageID, ResultCode.SUCCESS, null, null, null, null,
                        challenge == null ? null : new ASN1OctetString(challenge));
            } catch (Exception e) {
                // Any failure, such as a digest computed from a wrong password, ends the bind as
                // invalid credentials.
                return new BindResult(messageID, ResultCode.INVALID_CREDENTIALS, e.getMessage(), null, null, null);
            }
        }
    }

    @BeforeClass
    public static void startDirectory() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // Port 0 lets the system pick a free port, read back after startListening; the same HOST
        // is the SASL server name.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("loopback", InetAddress.getByName(HOST), 0, null));
        config.addInMemoryOperationInterceptor(new DomainNameBinds());
        config.addSASLBindHandler(new DigestMd5Binds());
        server = new InMemoryDirectoryServer(config);
        // ada holds both grp-user and grp-admin, bob holds only grp-user, and ou=groups holds no
        // people.
        server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        server.add("dn: " + PEOPLE, "objectClass: organizationalUnit", "ou: people");
        server.add("dn: ou=groups,dc=example,dc=com", "objectClass: organizationalUnit", "ou: groups");
        server.add("dn: uid=ada," + PEOPLE, "objectClass: inetOrgPerson", "uid: ada", "cn: Ada", "sn: Lovelace",
                "mail: ada@example.com", "userPassword: secret", "description: grp-user", "description: grp-admin");
        server.add("dn: uid=bob," + PEOPLE, "objectClass: inetOrgPerson", "uid: bob", "cn: Bob", "sn: Builder",
                "mail: bob@example.com", "userPassword: builder", "description: grp-user");
        server.startListening();
        url = "ldap://" + HOST + ":" + server.getListenPort();
    }

    @AfterClass
    public static void stopDirectory() {
        server.shutDown(true);
    }

    /**
     * Fixes the url, the description attribute and the list admin,user; the tests vary the base,
     * user query, domain suffix, auth type and DN template.
     */
    static LdapAuth auth(String base, String userQuery, String domainSuffix, String authType, String dn) {
        return new LdapAuth(base, url, userQuery, "description", domainSuffix, "admin,user", authType, dn);
    }

    /**
     * The directory server reads each open client connection on a thread of its own. The poll
     * allocates little, so that no collection closes leaked connections while it waits.
     */
    static int openConnections() throws InterruptedException {
        // The array and counter are reused each round; after up to 500 polls of 10 ms, about five
        // seconds, the result is -1 when connections are still open.
        Thread[] threads = new Thread[100];
        for (int i = 0; i < 500; i++) {
            int open = 0;
            for (int t = Thread.enumerate(threads) - 1; t >= 0; t--) {
                if (threads[t].getName().startsWith("LDAPListener client connection reader")) {
                    open++;
                }
            }
            if (open == 0) {
                return 0;
            }
            Thread.sleep(10);
        }
        return -1;
    }

    /**
     * fail throws AssertionError, an Error, so the handler below does not catch it. Only the text
     * before the first colon is compared, e.g. javax.naming.AuthenticationException followed by a
     * colon and detail compares as javax.naming.AuthenticationException.
     */
    static void assertRefused(LdapAuth auth, String username, String password, String message) {
        try {
            auth.login(username, password);
            fail(username + " logged in");
        } catch (Exception e) {
            assertEquals(message, e.getMessage().replaceAll(":.*", ""));
        }
    }

    @Test
    public void simpleBindWithDnTemplateGivesFirstPrecedenceFound() throws Exception {
        LdapAuth auth = auth(PEOPLE, "uid", null, "simple", "uid=USERNAME," + PEOPLE);
        // ada has both groups and gets admin, the first of admin,user; bob has only grp-user and
        // gets user.
        assertEquals("admin", auth.login("ada", "secret"));
        assertEquals("user", auth.login("bob", "builder"));
        assertRefused(auth, "ada", "wrong", "javax.naming.AuthenticationException");
        assertRefused(auth, "ada", "", "Password must not be empty.");
        // With the groups branch as base no person is found, and login is expected to return null
        // rather than throw.
        assertNull(auth("ou=groups,dc=example,dc=com", "uid", null, "simple", "uid=USERNAME," + PEOPLE).login("ada", "secret"));
        assertEquals("connections left open", 0, openConnections());
    }

    @Test
    public void domainSuffixBindsAndSearchesAsSuffixedName() throws Exception {
        LdapAuth auth = auth(PEOPLE, "mail", "example.com", "simple", "null");
        assertEquals("user", auth.login("bob", "builder"));
        assertRefused(auth, "bob", "wrong", "javax.naming.AuthenticationException");
    }

    @Test
    public void digestMd5BindsWithBareUsername() throws Exception {
        // The DIGEST-MD5 NameCallback then carries the bare ada, which the password helper looks
        // up under people.
        LdapAuth auth = auth(PEOPLE, "uid", "example.com", "DIGEST-MD5", "uid=USERNAME," + PEOPLE);
        assertEquals("admin", auth.login("ada", "secret"));
        assertRefused(auth, "ada", "wrong", "javax.naming.AuthenticationException");
    }
}
