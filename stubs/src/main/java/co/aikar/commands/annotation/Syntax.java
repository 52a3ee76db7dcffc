// Stand-in for ACF (co.aikar.commands.annotation.Syntax): the argument syntax shown in the usage message.
package co.aikar.commands.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Syntax {
  String value();
}
