package nfc.tag.core.device;

import rfid.iso15693.ConfigCommands;

/**
 * The link of a device to its tag: the command set addressed to the tag's UID.
 */
public class DeviceLink {

    private final ConfigCommands commands;

    public DeviceLink(ConfigCommands commands) {
        this.commands = commands;
    }
}
