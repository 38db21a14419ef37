/*
 * Method annotation kept at run time, so reflection can read its HTTP method, an optional path
 * defaulting to empty, and a body flag defaulting to false.
 */
package app.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HttpRequest {
    // 请求方法
    String method();

    boolean hasBody() default false;

    // 请求路径
    String path() default "";
}
