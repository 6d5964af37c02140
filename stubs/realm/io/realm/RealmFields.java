// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import io.realm.annotations.PrimaryKey;

/**
 * Reflection over the app's model classes: the persisted fields are the non-static, non-transient
 * Java fields declared below RealmObject, found by their Java names.
 */
final class RealmFields {

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Optional<Field>> KEYS = new ConcurrentHashMap<>();

    /** Sort weight of the chars Realm collates (0-591): base letter, then accent, then upper case first. */
    private static final int[] WEIGHTS = new int[592];

    static {
        for (char c = 0; c < WEIGHTS.length; c++) {
            String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
            char b = base.charAt(0);
            if (b < 128 && Character.isLetter(b)) {
                WEIGHTS[c] = Character.toLowerCase(b) * 8 + (base.length() > 1 ? 2 : 0)
                        + (Character.isLowerCase(c) ? 1 : 0);
            } else {
                WEIGHTS[c] = c * 8;
            }
        }
    }

    private RealmFields() {
    }

    /** Persisted fields of cls by name, superclass fields first. */
    static Map<String, Field> of(Class<?> cls) {
        Map<String, Field> fields = FIELDS.get(cls);
        if (fields == null) {
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            fields = new LinkedHashMap<>();
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    // Fields annotated @Ignore are still taken as persisted in this stub, unlike
                    // Realm, which does not store them.
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                        f.setAccessible(true);
                        fields.put(f.getName(), f);
                    }
                }
            }
            FIELDS.put(cls, fields);
        }
        return fields;
    }

    static Field field(Class<?> cls, String name) {
        Field f = of(cls).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                    + cls.getSimpleName() + "'.");
        }
        return f;
    }

    /** The @PrimaryKey field of cls, or null. */
    static Field primaryKey(Class<?> cls) {
        Optional<Field> key = KEYS.get(cls);
        if (key == null) {
            key = Optional.empty();
            for (Field f : of(cls).values()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    key = Optional.of(f);
                }
            }
            KEYS.put(cls, key);
        }
        return key.orElse(null);
    }

    /** Value of a field of a model object (or of the object a DynamicRealmObject wraps). */
    static Object value(Object obj, String name) {
        Object model = obj instanceof DynamicRealmObject ? ((DynamicRealmObject) obj).model : obj;
        return get(model, field(model.getClass(), name));
    }

    static Object get(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object obj, Field f, Object value) {
        try {
            f.set(obj, convert(value, f.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isModel(Object value) {
        return value instanceof RealmModel;
    }

    static boolean isModelType(Class<?> type) {
        return RealmModel.class.isAssignableFrom(type);
    }

    /** Element class of a RealmList field. */
    static Class<?> elementType(Field f) {
        return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
    }

    static <E> E newInstance(Class<E> cls) {
        try {
            Constructor<E> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + cls.getName(), e);
        }
    }

    /** Number values converted to the field's number type (an int key for a long field, ...). */
    static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == Long.class || type == long.class) return n.longValue();
        if (type == Integer.class || type == int.class) return n.intValue();
        if (type == Double.class || type == double.class) return n.doubleValue();
        if (type == Float.class || type == float.class) return n.floatValue();
        if (type == Short.class || type == short.class) return n.shortValue();
        if (type == Byte.class || type == byte.class) return n.byteValue();
        return value;
    }

    /** equalTo semantics: numbers compare across boxed types, strings case-sensitively. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    /** Sort order: null first, numbers by value, false before true, strings in Realm's collation. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof String && b instanceof String) {
            String s = (String) a;
            String t = (String) b;
            for (int i = 0; i < Math.min(s.length(), t.length()); i++) {
                int d = weight(s.charAt(i)) - weight(t.charAt(i));
                if (d != 0) {
                    return d;
                }
            }
            return s.length() - t.length();
        }
        return ((Comparable) a).compareTo(b);
    }

    private static int weight(char c) {
        return c < WEIGHTS.length ? WEIGHTS[c] : c * 8;
    }

    /** Detached deep copy of a model object, its links and lists (copyFromRealm). */
    @SuppressWarnings("unchecked")
    static <E> E copyOut(E src, Map<Object, Object> done) {
        Object known = done.get(src);
        if (known != null) {
            return (E) known;
        }
        E dst = (E) newInstance(src.getClass());
        done.put(src, dst);
        for (Field f : of(src.getClass()).values()) {
            Object v = get(src, f);
            if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) {
                    list.add(isModel(e) ? copyOut(e, done) : e);
                }
                v = list;
            } else if (isModel(v)) {
                v = copyOut(v, done);
            }
            set(dst, f, v);
        }
        return dst;
    }
}
