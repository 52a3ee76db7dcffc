// Stand-in for ACF (co.aikar.commands.annotation.CatchUnknown): the method run for an unknown subcommand.
package co.aikar.commands.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CatchUnknown {
}
