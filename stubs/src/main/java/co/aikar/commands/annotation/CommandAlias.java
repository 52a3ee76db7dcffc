// Stand-in for ACF (co.aikar.commands.annotation.CommandAlias): the root command names, alternatives split on "|".
package co.aikar.commands.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CommandAlias {
  String value();
}
