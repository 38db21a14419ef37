/*
 * Runtime-visible parameter annotation holding just a name, without the encoded flag that
 * NamedParam adds.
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
public @interface ValueParam {
    // 参数名称
    String value();
}
