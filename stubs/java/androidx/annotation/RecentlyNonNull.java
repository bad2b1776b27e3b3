// Stand-in for the annotation that Android's SDK jar carries (android.jar has it; no Maven artifact serves it).
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that is never null, as androidx.annotation.NonNull does. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {}
