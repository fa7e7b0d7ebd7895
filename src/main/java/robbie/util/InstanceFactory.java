package robbie.util;

/**
 * 클래스 이름으로 인스턴스 객체를 생성하는 유틸리티.
 */
public class InstanceFactory {
    private InstanceFactory() {
    }

    /**
     * An instance of a given class is created with the default ClassLoader.
     */
    public static Object createInstance(String className) {
        return createInstance(className, null);
    }

    /**
     * An instance of a given class is created with a given ClassLoader (the default one when null).
     */
    public static Object createInstance(String className, ClassLoader loader) {
        try {
            Class clazz = (loader == null) ? Class.forName(className)
                    : Class.forName(className, true, loader);
            return clazz.getConstructor().newInstance();
        } catch (Exception ex) {
            throw new InstanceCreateFailureException(
                    "create instance failure. className=" + className, ex);
        }
    }
}
