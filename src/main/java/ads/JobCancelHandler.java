/*
 * Copies the outcome of a finished job into the future held by a FutureCompleter. invoke receives
 * the throwable the job ended with, or null on normal completion: a CancellationException cancels
 * the future, any other throwable fails it, and null makes it read the job's final state and set
 * that as the value. Whenever the future accepts the outcome, the completer drops its tag, future
 * and cancellation references.
 */
package ads;

import callbacks.FractionResult;

import functions.FunctionBase;

import futures.BaseFuture;
import futures.DelegateFuture;
import futures.FutureCompleter;
import futures.FutureHandle;

import java.util.concurrent.CancellationException;

import jobs.FailedState;
import jobs.PendingState;
import jobs.PendingStateBox;
import jobs.StatefulTask;
import jobs.Task;

import results.VoidResult;

public final class JobCancelHandler extends FunctionBase implements FractionResult {
    public final Task job;
    public final FutureCompleter owner;

    public JobCancelHandler(FutureCompleter owner, StatefulTask job) {
        super(1);
        this.owner = owner;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        FutureCompleter completer = this.owner;
        if (cause != null) {
            if (cause instanceof CancellationException) {
                // attemptedSetting is set before the future is touched, so it is true even when
                // the future is gone or refuses the outcome.
                completer.attemptedSetting = true;
                FutureHandle future = completer.future;
                if (future != null) {
                    // cancel(true) requests interruption; the references are cleared only if this
                    // call is the one that cancelled the future.
                    boolean cancelled = future.delegate.cancel(true);
                    if (cancelled) {
                        completer.tag = null;
                        completer.future = null;
                        completer.cancellation = null;
                    }
                }
            } else {
                completer.attemptedSetting = true;
                FutureHandle future = completer.future;
                if (future != null) {
                    boolean failed = future.delegate.setException(cause);
                    if (failed) {
                        completer.tag = null;
                        completer.future = null;
                        completer.cancellation = null;
                    }
                }
            }
        } else {
            Object state = ((StatefulTask) this.job).getState();
            // A PendingState is rejected with IllegalStateException at the end; a FailedState
            // rethrows its stored cause unchanged and unchecked.
            if (!(state instanceof PendingState)) {
                if (state instanceof FailedState) throw sneakyThrow(((FailedState) state).cause);
                PendingStateBox box;
                // A PendingStateBox is unwrapped to the state it holds; if that inner state is
                // null, the box itself stays as the value.
                if (state instanceof PendingStateBox) box = (PendingStateBox) state;
                else box = null;
                if (box != null) {
                    PendingState boxedState = box.state;
                    if (boxedState != null) {
                        state = boxedState;
                    }
                }
                completer.attemptedSetting = true;
                FutureHandle future = completer.future;
                if (future != null) {
                    DelegateFuture delegate = future.delegate;
                    Object result;
                    // A null state becomes the nullValue sentinel because the compare-and-set
                    // below expects null as the current value, so a real null result must differ
                    // from it.
                    if (state == null) result = BaseFuture.nullValue;
                    else result = state;
                    // The value is installed only if the delegate still holds null, so a future
                    // already set elsewhere is left as it is; BaseFuture.complete and the clearing
                    // run only after a successful swap.
                    if (BaseFuture.atomicHelper.casValue(delegate, null, result)) {
                        BaseFuture.complete(delegate);
                        completer.tag = null;
                        completer.future = null;
                        completer.cancellation = null;
                    }
                }
            } else {
                throw new IllegalStateException("This job has not completed yet".toString());
            }
        }
        return VoidResult.INSTANCE;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
