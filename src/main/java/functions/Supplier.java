package functions;

/** A deferred action or value; being a Kotlin {@code () -> T}, Kotlin code can call and pass it as one. */
public interface Supplier<T> extends kotlin.jvm.functions.Function0<T> {
}
