/*
 * Pairs a parameter with its parsed numeric value. The value is null when ResponseParser found the
 * all-ones or minimum "missing value" pattern for a non-bitwise parameter.
 */
package cz.garbevio.communication.bluetooth;

import cz.garbevio.communication.model.enums.XMParameters;

public class CommandValue {
    private XMParameters command;
    private Long value;

    public CommandValue(XMParameters command, Long value) {
        this.command = command;
        this.value = value;
    }

    public XMParameters getCommand() {
        return command;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "CommandValue{" +
                "command=" + command +
                ", value=" + value +
                '}';
    }
}
