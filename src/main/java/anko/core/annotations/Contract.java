/*
 * Declares a method-only annotation with a string value and a pure flag; CLASS retention means
 * runtime reflection cannot read it.
 */
package anko.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Contract {
  String value() default "";
  boolean pure() default false;
}
