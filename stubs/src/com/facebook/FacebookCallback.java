// Stand-in for the Facebook SDK's FacebookCallback (sign-in services are not rebuilt here): the outcome of a login.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
