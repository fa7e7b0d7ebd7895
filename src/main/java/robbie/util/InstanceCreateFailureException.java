/*
 * Unchecked exception signalling that creating an instance of some class failed; each constructor
 * forwards its message and cause to RuntimeException.
 */
package robbie.util;

/**
 * 특정 클래스의 인스턴스 객체를 생성하는 과정에서 발생한 예외
 */
public class InstanceCreateFailureException extends RuntimeException {
    public InstanceCreateFailureException() {
    }
    
    public InstanceCreateFailureException(String msg) {
        super(msg);
    }
    
    public InstanceCreateFailureException(String msg, Throwable cause) {
        super(msg, cause);
    }
    
    public InstanceCreateFailureException(Throwable cause) {
        super(cause);
    }
}
