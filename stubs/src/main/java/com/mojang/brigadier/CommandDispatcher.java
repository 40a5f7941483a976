// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.*;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.literal(), command.command());
    }

    public int execute(String input, S source) {
        // Looks the whole input up as one literal; Brigadier parses it instead.
        return commands.get(input).run(new CommandContext<>(source));
    }
}
