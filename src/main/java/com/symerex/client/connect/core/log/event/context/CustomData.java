/*
 * Adds nothing to LogPayload; it only gives custom data a type.
 */
package com.symerex.client.connect.core.log.event.context;

import app.core.common.base.feature.logging.LogPayload;

public class CustomData extends LogPayload {
}
