// Stand-in for the Facebook SDK's GraphResponse (sign-in services are not rebuilt here): callers only receive it.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
