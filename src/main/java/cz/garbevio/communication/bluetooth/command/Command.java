package cz.garbevio.communication.bluetooth.command;

import cz.garbevio.communication.bluetooth.uart.CommandWaitFor;

import app.util.ByteUtils;

import java.io.Serializable;

public abstract class Command implements Serializable {
    private static final long serialVersionUID = 1795157820438677170L;

    /**
     * A byte array of command's payload.
     */
    private final byte[] bytes;

    /**
     * What the command waits for in the uart service.
     */
    private CommandWaitFor waitFor;

    /**
     * @param bytes   Payload of the command.
     * @param waitFor Specifies, what the command should wait for in uart service.
     */
    public Command(byte[] bytes, CommandWaitFor waitFor) {
        this.bytes = bytes;
        this.waitFor = waitFor;
    }

    /**
     * Returns the unaltered payload of the command.
     *
     * @return Payload of the command.
     */
    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Returns the parameter specified in the constructor.
     *
     * @return Defines the operation that the command should wait for in the uart service.
     */
    public CommandWaitFor getWaitFor() {
        return waitFor;
    }

    @Override
    public String toString() {
        return "Command{" +
                "bytes=" + ByteUtils.bytesToHex(bytes) +
                ", waitFor=" + waitFor +
                '}';
    }
}
