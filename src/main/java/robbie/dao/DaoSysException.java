/*
 * Unchecked exception for unexpected DAO failures, letting wrapped non-SQL exceptions escape
 * without being declared.
 */
package robbie.dao;

/**
 *DAO関係の予期しない例外
 */
public class DaoSysException extends RuntimeException {

    public DaoSysException() {
    }

    public DaoSysException(String msg) {
        super(msg);
    }

    public DaoSysException(Throwable cause) {
        super(cause);
    }

    public DaoSysException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
