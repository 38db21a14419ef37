/*
 * Runtime-visible parameter annotation naming a request parameter; encoded defaults to false, so
 * values count as not yet encoded unless marked.
 */
package app.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NamedParam {
    // 参数名称
    String value();

    boolean encoded() default false;
}
