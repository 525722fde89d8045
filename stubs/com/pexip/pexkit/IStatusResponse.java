// Stand-in for Pexip's PexKit SDK (not served by any registry): the answer to one request,
// delivered on the main looper.
package com.pexip.pexkit;

public class IStatusResponse {
    public void response(ServiceResponse status) {
    }
}
