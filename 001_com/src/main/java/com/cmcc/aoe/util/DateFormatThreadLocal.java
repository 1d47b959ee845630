/*
 * Gives each thread its own lazily created SimpleDateFormat for one pattern, since
 * SimpleDateFormat keeps mutable state between calls.
 */
package com.cmcc.aoe.util;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal {
    final String pattern;

    DateFormatThreadLocal(final String pattern) {
        this.pattern = pattern;
    }

    @Override
    protected final Object initialValue() {
        return new SimpleDateFormat(pattern);
    }
}
