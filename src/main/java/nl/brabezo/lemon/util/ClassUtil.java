package nl.brabezo.lemon.util;

import java.util.Arrays;
import java.util.List;

import nl.brabezo.lemon.functional.Predicate;

public final class ClassUtil {
    /**
     * Returns whether or not an interface is implemented by this class,
     * but also when a superclass of this class is implementing it.
     * @param clazz The class
     * @param interfaceClass The class of the interface that may be implemented
     * @return True if the interface is implemented, else false
     */
    public static boolean isInterfaceImplemented(Class clazz, Class interfaceClass) {
        // Only directly declared interfaces are checked at each level, so an interface inherited
        // through another interface is not found.
        boolean isImplemented = false;

        if (interfaceClass.isInterface()) {
            while(clazz != null && !isImplemented) {
                Class[] interfaceClasses = clazz.getInterfaces();

                isImplemented = ArrayUtil.contains(interfaceClasses, interfaceClass);

                if (!isImplemented) {
                    clazz = clazz.getSuperclass();
                }
            }
        }

        return isImplemented;
    }

    /**
     * Attempts to cast an object to a certain type if it's possible.
     * @param obj The object that will be used
     * @param cl The class to cast to
     * @param <T> The type to cast to
     * @return The casted object, or null if it couldn't be casted
     */
    public static <T> T cast(Object obj, Class<T> cl) {
        if(obj == null) {
            return null;
        } else if (cl.isAssignableFrom(obj.getClass())) {
            return (T) obj;
        } else {
            return null;
        }
    }

    /**
     * Returns the parent class that used this class
     * Don't call this method from inside a lambda
     * @param <P> The parent class type
     * @return The parent class that made use of this class
     * @throws Exception When the parent class cannot be located
     */
    public static <P> Class<P> getCaller() throws Exception {
        return getCallerAt(1);
    }

    /**
     * Returns a class further up the call stack
     * Don't call this method from inside a lambda
     * Increase the steps if you wrap this method into another method,
     * in order to go back a frame in the call stack.
     *
     * @param steps The number of additional frames to go back in the call stack
     * @param <P> The parent class type
     * */
    public static <P> Class<P> getCallerAt(int steps) throws Exception {
        // Finds the first ClassUtil frame. Index +1 is the method that called into ClassUtil, +2
        // is its caller, and steps goes further up. For example, getCaller passes 1 to skip its
        // own frame.
        final String baseClassName = ClassUtil.class.getName();

        List<StackTraceElement> stack = Arrays.asList(Thread.currentThread().getStackTrace());

        int baseClassIndex = ListUtil.indexWhere(stack, new Predicate<StackTraceElement>() {
            @Override
            public boolean test(StackTraceElement o) {
                return o.getClassName().equals(baseClassName);
            }
        });

        // If the stack is too shallow this throws IndexOutOfBoundsException. If no ClassUtil frame
        // is found, the index is -1-based.
        String className = stack.get(baseClassIndex + 2 + steps).getClassName();

        // A lambda or anonymous class on the stack gives a synthetic class name, which is why the
        // docs warn against it.
        return (Class<P>) Class.forName(className);
    }
}
