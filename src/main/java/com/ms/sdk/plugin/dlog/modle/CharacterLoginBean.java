/*
 * Character login event; the character itself travels in the common params.
 */
package com.ms.sdk.plugin.dlog.modle;

public class CharacterLoginBean extends DlogBean {
    public CharacterLoginBean(String eventName) {
        super(eventName);
    }
}
