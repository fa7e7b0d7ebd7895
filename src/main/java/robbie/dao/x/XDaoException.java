/*
 * Unchecked exception for this DAO package, whose four constructors mirror RuntimeException's,
 * optionally carrying a message and a cause.
 */
package robbie.dao.x;

public class XDaoException extends RuntimeException {

    public XDaoException() {
        super();
    }

    public XDaoException(String msg) {
        super(msg);
    }
    
    public XDaoException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public XDaoException(Throwable cause) {
        super(cause);
    }

}
