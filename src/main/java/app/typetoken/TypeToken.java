/*
 * Holds a Java generic type, passed in directly or read from an anonymous subclass's superclass
 * argument, in Gson's canonical form together with its raw class. Both constructors canonicalize
 * the type, derive the raw class and hash it once. equals compares canonical types structurally,
 * so tokens made either way for the same type are equal.
 */
package app.typetoken;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 表示泛型类型的类型令牌。
 *
 * <p>通过创建子类捕获父类的类型参数，例如：
 *
 * <pre>{@code
 * TypeToken<List<String>> stringListType = new TypeToken<List<String>>() {};
 * }</pre>
 *
 * @param <T> 令牌所表示的类型
 */
public class TypeToken<T> {

    /**
     * 为给定的类创建类型令牌。
     */
    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<T>(type);
    }

    /**
     * 为给定的 {@code type} 创建类型令牌。
     */
    public static TypeToken<?> ofType(Type type) {
        return new TypeToken<Object>(type);
    }

    public final Type runtimeType;

    public final Class<? super T> rawType;

    public final int cachedHash;

    /**
     * 为给定的 {@code type} 创建类型令牌。
     */
    public TypeToken(Type type) {
        this.runtimeType = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        // The unchecked cast holds because getRawType returns the erasure, e.g. Map for
        // Map<String, Integer>.
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.runtimeType);
        this.cachedHash = runtimeType.hashCode();
    }

    /**
     * 从子类的泛型父类中捕获类型参数 {@code T}。
     */
    public TypeToken() {
        // Works only in a subclass that fixes T: new TypeToken<List<String>>() {} captures
        // List<String> with raw type List.
        this.runtimeType = getSuperclassTypeArgument(this.getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.runtimeType);
        this.cachedHash = runtimeType.hashCode();
    }

    public static Type getSuperclassTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A plain Class superclass means no argument was supplied, as for a direct new
        // TypeToken<String>() whose superclass is Object, so construction fails here.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * Returns the raw (non-generic) type for this type.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Returns the type this type token represents.
     */
    public final Type getType() {
        return runtimeType;
    }


    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TypeToken) {
            TypeToken<?> that = (TypeToken<?>) o;
            return $Gson$Types.equals(this.runtimeType, that.runtimeType);
        }
        return false;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(runtimeType);
    }

}
