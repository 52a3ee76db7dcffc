// Stand-in for ACF (co.aikar.commands.BaseCommand): the class a command extends; its annotated methods are the handlers.
package co.aikar.commands;

public abstract class BaseCommand {
}
