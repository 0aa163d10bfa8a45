/*
 * Maps each primitive class to its wrapper in a table filled at class load, which wrap reads;
 * newInstance forwards to reflective construction.
 */
package libs.kotlin.anko.reflection;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtils {



	/**
	 * Covers all nine primitive classes, void included.
	 */
	public final static Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<>();
	static {
		PRIMITIVE_TO_WRAPPER.put(boolean.class, Boolean.class);
		PRIMITIVE_TO_WRAPPER.put(byte.class, Byte.class);
		PRIMITIVE_TO_WRAPPER.put(char.class, Character.class);
		PRIMITIVE_TO_WRAPPER.put(double.class, Double.class);
		PRIMITIVE_TO_WRAPPER.put(float.class, Float.class);
		PRIMITIVE_TO_WRAPPER.put(int.class, Integer.class);
		PRIMITIVE_TO_WRAPPER.put(long.class, Long.class);
		PRIMITIVE_TO_WRAPPER.put(short.class, Short.class);
		PRIMITIVE_TO_WRAPPER.put(void.class, Void.class);

	}



	/**
	 * int.class yields Integer.class; String.class comes back unchanged, so a primitive never maps
	 * to null.
	 */
	public static <T> Class<T> wrap(Class<T> primitiveType) {
		return primitiveType.isPrimitive()
						? (Class<T>) PRIMITIVE_TO_WRAPPER.get(primitiveType)
						: primitiveType;
	}


	/**
	 * Passes args as the whole varargs array; construction failures propagate as exceptions.
	 */
	public static <T> T newInstance(Constructor<T> constructor, Object[] args) throws Exception {
		return constructor.newInstance(args);
	}
}
