/*
 * Route strings for protocol setup, status and display, all under the protocol prefix except the
 * last two.
 */
package com.ms.sdk.constant.path;

public class ProtocolPath {
    public static final String ROUTE_PROTOCOL_INIT_CONFIG = "protocol/initConfig";
    public static final String ROUTE_PROTOCOL_UPDATE_STATUS = "protocol/updateStatus";
    public static final String ROUTE_PROTOCOL_CHECKED = "protocol/syncProtocolChecked";
    public static final String ROUTE_PROTOCOL_SAVE_STATUS = "protocol/saveProtocolStatus";
    public static final String ROUTE_PROTOCOL_SHOW = "protocol/showProtocol";
    /**
     * These two nest the protocol path under an extra initGreenChannel segment, giving three parts
     * instead of two.
     */
    public static final String ROUTE_PROTOCOL_SHOW_DIALOG = "initGreenChannel/protocol/showProtocols";
    public static final String ROUTE_SHOW_AGE_TIPS = "initGreenChannel/protocol/showAgeTips";

}
