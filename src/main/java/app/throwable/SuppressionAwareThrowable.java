/*
 * Records one throwable as suppressed by another, choosing the ThrowableSupport path or
 * Throwable.addSuppressed based on SdkVersion.value.
 */
package app.throwable;

import platform.ThrowableSupport;

import util.Preconditions;

public class SuppressionAwareThrowable extends ThrowableSupport {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        // Both arguments must be non-null, and both are checked before the version test.
        Preconditions.checkNotNullParameter(cause, "cause");
        Preconditions.checkNotNullParameter(exception, "exception");
        Integer sdkVersion = SdkVersion.value;
        // Below API 19 the base implementation is used.
        if (sdkVersion != null && sdkVersion.intValue() < 19) {
            super.addSuppressed(cause, exception);
            return;
        }
        // A null SdkVersion.value also lands here, so an unknown version takes the direct path.
        cause.addSuppressed(exception);
    }
}
