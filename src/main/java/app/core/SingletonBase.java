package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for singleton pattern implementation
 */
public abstract class SingletonBase {
    private static Map<String, SingletonBase> instances = Collections.synchronizedMap(new HashMap<>());

    /**
     * Returns the registered instance of the given class, or creates one with given constructor
     *
     * @param derivedClass class to create instance of.
     * @param constructorSignature constructor signature of derived class.
     * @param constructorArgs constructor arguments
     * (they have to have same order as signature has).
     * @param <T> type of instance.
     * @throws NoSuchMethodException when signature doesn't match with any public constructor of given
     * type.
     * @throws IllegalAccessException when the constructor of T can't be accessed.
     * @throws InvocationTargetException when the constructor of T throws.
     * @throws InstantiationException when T can't be instantiated.
     */
    public static <T extends SingletonBase> T
            getInstance(Class<T> derivedClass,
                        Class<?>[] constructorSignature,
                        Object[] constructorArgs)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException,
                InstantiationException
    {
        String key = derivedClass.getName();

        if (!instances.containsKey(key)) {
            synchronized (SingletonBase.instances) {
                if (!instances.containsKey(key)) {
                    Constructor<T> constructor = derivedClass.getConstructor(constructorSignature);

                    return constructor.newInstance(constructorArgs);
                }
            }
        }

        return (T) instances.get(key);
    }

    /**
     * Tries to register SingletonBase instance.
     *
     * @throws SingletonException if there is another instance of same type already created.
     */
    public SingletonBase() throws SingletonException {
        String className = getClass().getName();

        if (instances.containsKey(className)) {
            throw new SingletonException("Cannot construct instance" +
                    " for class " + className + ", since an instance already exists!");
        }
        else {
            synchronized (instances) {
                if (instances.containsKey(className)) {
                    throw new SingletonException("Cannot construct instance" +
                            " for class " + className + ", since an instance already exists!");
                }

                instances.put(className, this);
            }
        }
    }

    /**
     * Represents SingletonBase specific errors.
     */
    protected static class SingletonException extends Exception {
        private SingletonException(String message) { super(message); }
    }
}
