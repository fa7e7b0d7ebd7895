package robbie.util;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * JNDI 유틸리티 라이브러리.
 */
public class JndiUtil {
    private JndiUtil() {
    }

    /**
     * A value bound to a given JNDI name is looked up as a given type.
     */
    public static Object getJNDIValue(String name, Class type) throws NamingException {
        InitialContext context = new InitialContext();
        try {
            return type.cast(context.lookup(name));
        } finally {
            context.close();
        }
    }
}
