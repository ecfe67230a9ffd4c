// Stand-in for Google Play services' Task (sign-in services are not rebuilt here): an already finished task.
package com.google.android.gms.tasks;

public abstract class Task<T> {
    /** The result, or the task's failure thrown as exceptionType. */
    public abstract <X extends Throwable> T getResult(Class<X> exceptionType) throws X;
}
