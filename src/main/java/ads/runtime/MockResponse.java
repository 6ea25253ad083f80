/*
 * Runtime-visible annotation naming an asset file and an HTTP code, which defaults to 200.
 */
package ads.runtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MockResponse {
    String assetsName();

    int code() default 200;
}
