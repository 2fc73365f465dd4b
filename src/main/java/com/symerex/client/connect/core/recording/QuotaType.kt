package com.symerex.client.connect.core.recording

/**
 * Recording storage allowance, from least to most: the order is used to tell a downgrade from an
 * upgrade.
 */
enum class QuotaType { ZERO, FIXED, UNLIMITED }
