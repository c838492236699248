/*
 * Authenticates a user against an LDAP directory through JNDI and maps the user to one profile
 * name. login builds the bind environment from the auth type and either a domain suffix or a dn
 * template, and binds by opening an InitialDirContext. A failed bind throws before any search
 * runs. The open context then goes to getEvamProfileName, which searches for the user's entry and
 * picks a precedence token from its profile attribute. The context is closed afterwards on every
 * path.
 */
package com.bellatix.evam.sdk.auth;

import com.evam.utils.logging.ELogger;
import com.evam.utils.logging.ELoggerFactory;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.lang.StringUtils;

public class LdapAuth implements BasicAuth {

    private static final ELogger logger = ELoggerFactory.getLogger(LdapAuth.class);

    /**
     * Placeholder in the dn template; every occurrence is replaced, so "uid=USERNAME,ou=people"
     * with "alice" gives "uid=alice,ou=people".
     */
    private static String USERNAME = "USERNAME";

    private String base;
    private String userQuery;
    private String providerUrl;
    private String profileAttribute;
    private String domainSuffix;
    /**
     * Comma-separated tokens in priority order, matched against the profile attribute's values.
     */
    private String precedence;
    private String authType;
    private String dn;


	private static final String SIMPLE_AUTH_TYPE = "simple";
	private static final String DIGESTMD5_AUTH_TYPE = "DIGEST-MD5";
	private static final int COUNT_LIMIT = 10;

    public LdapAuth(String base, String providerUrl, String userQuery, String profileAttribute, String domainSuffix, String precedence, String authType, String dn) {
        this.base = base;
        this.providerUrl = providerUrl;
        this.userQuery = userQuery;
        this.profileAttribute = profileAttribute;
        this.domainSuffix = domainSuffix;
        this.precedence = precedence;
        this.authType = authType;
        this.dn = dn;
    }

    @Override
    public String login(String username, String password) throws Exception {

        // Null or empty passwords are rejected because an LDAP simple bind with an empty password
        // is an unauthenticated bind that servers can accept.
        if (StringUtils.isEmpty(password)) {

            throw new Exception("Password must not be empty.");

        }

        Hashtable env = new Hashtable();

		String security_principal = username;

		// With DIGEST-MD5 the raw username is the principal; neither suffix nor dn template is
		// applied.
		if (DIGESTMD5_AUTH_TYPE.equalsIgnoreCase(authType)) {

            env.put(Context.SECURITY_AUTHENTICATION, DIGESTMD5_AUTH_TYPE);

        } else {

			// The literal "null" counts as unset. A suffix wins over the dn template and also
			// changes the name used in the search filter ("alice" with suffix "corp" becomes
			// "alice@corp"), while the template changes only the bind principal.
			if (StringUtils.isNotBlank(domainSuffix) && !"null".equalsIgnoreCase(domainSuffix)){

				security_principal = username.concat("@").concat(domainSuffix);
	            username = username.concat("@").concat(domainSuffix);

			} else if (dn != null && !"null".equalsIgnoreCase(dn)) {
				
				security_principal = dn.replace(USERNAME, username);

			}
            env.put(Context.SECURITY_AUTHENTICATION, SIMPLE_AUTH_TYPE);
        }

        env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL,providerUrl);
        env.put(Context.SECURITY_PRINCIPAL,security_principal);
        env.put(Context.SECURITY_CREDENTIALS,password);
        // Read timeout in milliseconds: an unresponsive server fails the call after five seconds.
        env.put("com.sun.jndi.ldap.read.timeout", "5000");

        DirContext ctx = null;

        try {

            ctx = new InitialDirContext(env);

        } catch (Exception e) {

            throw new Exception(e);

        }


        try {

            return getEvamProfileName(username, ctx);

        } catch (Exception e) {

        	throw new Exception("Failed on attribute search: ", e);

		} finally {

            // Runs after the return value is computed or the wrapped exception is raised.
            ctx.close();

        }
    }

    private String getEvamProfileName(String username, DirContext ctx) throws Exception {

		SearchControls searchControls = new SearchControls();

		String[] returnedAttributes = {profileAttribute};

		searchControls.setReturningAttributes(returnedAttributes);
		searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		searchControls.setCountLimit(COUNT_LIMIT);

		// the username is passed as a filter argument so that JNDI escapes it
		NamingEnumeration<SearchResult> rs = ctx.search(base, userQuery + "={0}", new Object[] {username}, searchControls);

		if (rs.hasMore()) {

			SearchResult searchResult = rs.next();
			rs.close();

            // Tokens are not trimmed, so a space after a comma becomes part of the token.
            List<String> precedences = Arrays.asList(this.precedence.split(","));

            Attributes attributes = searchResult.getAttributes();

            String result = null;
            
            boolean found = false;

            // Tokens drive the outer loop, so token order decides. With "ADMIN,USER" and values
            // "grp-USER" and "grp-ADMIN", the result is "ADMIN". The test is a case-sensitive
            // substring match, and the method returns null when nothing matches. Only the first
            // search result is read.
            for (String precedence: precedences) {
                
                for (int i = 0; i < attributes.get(profileAttribute).size(); i++) {

                    String attribute = attributes.get(profileAttribute).get(i).toString();

                    if (attribute.contains(precedence)) {

                        result = precedence;

                        found = true;

                        break;

                    }

                }

                if (found)
					break;
             }


            return result;

        } else {

            logger.warn("Search for [" + userQuery + "=" + username + "] on base [" + base + "]" + " with attributes [" + profileAttribute + "] returned empty.");

            return null;

        }

    }

}
