package cz.garbevio.communication.bluetooth.command;

import cz.garbevio.communication.bluetooth.uart.CommandWaitFor;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for commands aggregation.
 */
public class CommandAggregateBuilder {
    private CommandWaitFor waitFor;
    private List<RawCommand> commands = new ArrayList<>();
    private boolean built = false;

    /**
     * @return Total length of aggregation payload.
     */
    private int totalLength() {
        int len = 0;
        for (RawCommand command : commands) {
            len += command.getBytes().length;
        }
        return len;
    }

    /**
     * Concatenates the bytes of all added commands.
     *
     * @return Concatenated bytes of all commands.
     */
    private byte[] concatenateBytes() {
        byte[] bytes = new byte[totalLength()];
        int currentIndex = 0;
        for (RawCommand command : commands) {
            byte[] commandBytes = command.getBytes();
            System.arraycopy(commandBytes, 0, bytes, currentIndex, commandBytes.length);
            currentIndex += commandBytes.length;
        }
        return bytes;
    }

    /**
     * Adds new command to list of commands for bytes concatenation.
     *
     * @param command Command to be added.
     * @return True if the command waits for the same thing as the already added ones and was added, false otherwise.
     */
    public boolean addCommand(RawCommand command) {
        if (built) {
            throw new IllegalStateException("Builder's build method has been already called.");
        }
        if (waitFor == null) {
            waitFor = command.getWaitFor();
        } else if (command.getWaitFor() != waitFor) {
            return false;
        }
        commands.add(command);
        return true;
    }

    /**
     * Builds up the final aggregate command by concatenating all added commands.
     *
     * @return {@link CommandAggregate}
     */
    public CommandAggregate build() {
        if (built) {
            throw new IllegalStateException("Builder's build method has been already called.");
        }
        built = true;
        Timber.v("%s Building command aggregate.", "CommandAggregateBuilder");
        return new CommandAggregate(concatenateBytes(), waitFor);
    }
}
