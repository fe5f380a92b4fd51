package cz.garbevio.communication.bluetooth.command;

import cz.garbevio.communication.bluetooth.uart.CommandWaitFor;

public class EncryptedCommand extends Command {
    /**
     * @param bytes   Already encrypted payload of the command.
     * @param waitFor Specifies, what the command should wait for in uart service.
     */
    public EncryptedCommand(byte[] bytes, CommandWaitFor waitFor) {
        super(bytes, waitFor);
    }

    @Override
    public String toString() {
        return "EncryptedCommand{} " + super.toString();
    }
}
