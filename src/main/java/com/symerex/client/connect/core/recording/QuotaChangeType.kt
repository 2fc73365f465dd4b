/*
 * Kind of recording quota change: none, an upgrade or a downgrade.
 */
package com.symerex.client.connect.core.recording

enum class QuotaChangeType { NONE, UPGRADE, DOWNGRADE }
