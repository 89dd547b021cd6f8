/*
 * Finds fields and methods by name with getDeclaredField and getDeclaredMethods, walking from a
 * class up its superclass chain and making each match accessible before use. Field lookups need
 * only the exact name. invoke also checks each candidate's parameters against the runtime types of
 * the arguments.
 */
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers for reaching hidden framework fields and methods. Fields and methods are
 * looked up by name through the object's class and its superclasses, private ones included.
 */
public class ReflectUtils {

    private ReflectUtils() {
    }

    /** The value of the field declared by the given class, read from target. */
    public static Object getDeclaredField(Object target, Class<?> declaringClass, String name)
            throws NoSuchFieldException, IllegalAccessException {
        // Looks only in declaringClass and not in its superclasses, so a field hidden by a
        // same-named subclass field can still be reached; pass a null target for a static field.
        Field field = declaringClass.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        // The search starts at target's runtime class, so a subclass field shadows a superclass
        // field of the same name.
        return findField(target.getClass(), name).get(target);
    }

    public static void setField(Object target, String name, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        findField(target.getClass(), name).set(target, value);
    }

    public static Object getStaticField(String className, String name)
            throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        // Class.forName loads and initializes the class if needed, and null is the target because
        // the field is static.
        return findField(Class.forName(className), name).get(null);
    }

    /**
     * Calls the first method with this name and as many parameters as args whose parameter types
     * accept the args. Throws IllegalArgumentException when there is none.
     */
    public static Object invoke(Object target, String name, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        // Methods of the class itself come before inherited ones. Among several accepting
        // overloads in one class, the one picked depends on getDeclaredMethods order, which Java
        // leaves unspecified.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new IllegalArgumentException("no method " + name + " on " + target.getClass().getName());
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        // A null argument fits any reference parameter but no primitive one. Boxed values match
        // primitives only of their own kind: invoke(obj, "m", 5) matches m(int) through wrap, but
        // not m(long), since Long.isInstance of an Integer is false.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
            if (args[i] == null && types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        // char is the only primitive left once the others are tested, since void never appears as
        // a parameter type.
        return Character.class;
    }
}
