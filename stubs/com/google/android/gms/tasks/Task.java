// Stand-in for Google Play services tasks (com.google.android.gms.tasks): an already finished result or failure.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /**
     * The task is already finished: a successful one hands its result on at once.
     */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }
}
