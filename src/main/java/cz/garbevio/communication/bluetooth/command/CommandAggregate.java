package cz.garbevio.communication.bluetooth.command;

import cz.garbevio.communication.bluetooth.uart.CommandWaitFor;

/**
 * Command that wraps multiple {@link RawCommand}s that all wait for the same thing.
 */
public class CommandAggregate extends Command {
    /**
     * @param bytes   Concatenated bytes of multiple commands.
     * @param waitFor Specifies, what the command should wait for in uart service.
     */
    public CommandAggregate(byte[] bytes, CommandWaitFor waitFor) {
        super(bytes, waitFor);
    }
}
