package cz.garbevio.communication.bluetooth.command;

import cz.garbevio.communication.bluetooth.uart.CommandWaitFor;
import cz.garbevio.communication.model.enums.XMParameters;

public class RawCommand extends Command {
    private XMParameters xmParameters;

    /**
     * @param bytes        Payload of the command.
     * @param xmParameters Parameter the command belongs to.
     * @param waitFor      Specifies, what the command should wait for in uart service.
     */
    public RawCommand(byte[] bytes, XMParameters xmParameters, CommandWaitFor waitFor) {
        super(bytes, waitFor);
        this.xmParameters = xmParameters;
    }

    @Override
    public String toString() {
        return "RawCommand{" +
                "xmParameters=" + xmParameters +
                "} " + super.toString();
    }
}
